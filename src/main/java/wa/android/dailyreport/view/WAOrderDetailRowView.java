/*
 * Builds one horizontal row in code: a right-aligned gray name of fixed width, a colon, and a
 * value taking the remaining width. All sizes are in pixels, taken from a WAOrderRowStyle made for
 * each row. The row type is fixed at construction and only decides whether a trailing icon is
 * added. Afterwards setName and setValue change only the texts.
 */
package wa.android.dailyreport.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import wa.android.dailyreport.R;

/**
 * Row of the order detail: name, colon and value sized by WAOrderRowStyle, with an arrow for a
 * row that opens more and a mobile icon for a row that calls.
 */
public class WAOrderDetailRowView extends LinearLayout
{
	public enum RowType
	{
		NAME_C_VALUE, NAME_C_VALUE_ICON, NAME_C_VALUE_ICON_MOBILE
	}

	private TextView nameTextView;
	private TextView valueTextView;

	public WAOrderDetailRowView(Context context, RowType type)
	{
		super(context);
		WAOrderRowStyle style = new WAOrderRowStyle(context);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setPadding(style.getRowPaddingLeft(), style.getRowPaddingTop(), style.getRowPaddingRight(), style.getRowPaddingBottom());

		nameTextView = new TextView(context);
		nameTextView.setWidth(style.getNameWidth());
		nameTextView.setPadding(style.getNamePaddingLeft(), 0, 0, 0);
		nameTextView.setGravity(Gravity.RIGHT);
		// COMPLEX_UNIT_PX makes the style's sizes raw pixels instead of scaled sp units.
		nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getNameTextSize());
		nameTextView.setTextColor(style.getColorgray());

		TextView cTextView = new TextView(context);
		cTextView.setText(" : ");
		cTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getColonTextSize());
		cTextView.setTextColor(style.getColorgray());

		valueTextView = new TextView(context);
		valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getValueTextSize());
		valueTextView.setPadding(0, 0, style.getNamePaddingRight(), 0);

		addView(nameTextView);
		addView(cTextView);
		// Zero width with weight 1 gives the value all space left after the name, colon and any
		// icon, so a long value wraps instead of pushing the icon off the row.
		addView(valueTextView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		// NAME_C_VALUE gets no icon, NAME_C_VALUE_ICON gets the arrow, and
		// NAME_C_VALUE_ICON_MOBILE gets the mobile icon. No click listener is set on the icon
		// here.
		if (type != RowType.NAME_C_VALUE)
		{
			ImageView iconView = new ImageView(context);
			iconView.setImageResource(type == RowType.NAME_C_VALUE_ICON_MOBILE ? R.drawable.wadetail_row_mobile : R.drawable.wadetail_row_array);
			addView(iconView);
		}
	}

	public void setName(String name)
	{
		nameTextView.setText(name);
	}

	public void setValue(String value)
	{
		valueTextView.setText(value);
	}

	/**
	 * Hides the value, for rows whose number is not to be shown.
	 */
	public void setIshideNum(boolean ishideNum)
	{
		// INVISIBLE keeps the value's space, so the icon stays at the row's right end instead of
		// sliding left.
		valueTextView.setVisibility(ishideNum ? View.INVISIBLE : View.VISIBLE);
	}
}
