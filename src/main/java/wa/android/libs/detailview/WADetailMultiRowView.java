/*
 * Builds one row of a detail screen as a horizontal LinearLayout whose children depend on its
 * RowType: name, separator, value and icon views; a single text; an index with a name and an
 * arrow; or a caller-supplied view. Each constructor records the type and context and calls
 * initial(), which chooses a narrow or wide set of pixel sizes from the screen width and sets the
 * row's padding. The setters only store data. confirm() reads that data when the view is first
 * attached, so it must be set before then. For phone, tel and mail rows the whole row becomes
 * clickable and passes the value to OnIconClickedActions.
 */
package wa.android.libs.detailview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import junit.framework.Assert;

import wa.android.common.R;
import wa.android.libs.groupview.OnIconClickedActions;

/**
 * Detail row laid out horizontally, whose child views depend on the RowType and are built when the
 * row is first attached.
 */
public class WADetailMultiRowView extends WADetailRowView {

	public WADetailMultiRowView(Context context, View customView) {
		super(context, customView);

		// This class's field initializers run only after super(...) returns, which resets
		// customView to null, so the fields are assigned here, and before initial(), which reads
		// type and context.
		this.customView = customView;
		this.type = WADetailRowView.RowType.CUSTOMIZE;
		this.context = context;

		initial();
	}

	public WADetailMultiRowView(Context context, WADetailRowView.RowType type) {
		super(context, type);

		// As above, type and context must be set before initial() runs.
		this.type = type;
		this.context = context;

		initial();
	}

	// 480
	private static final int ROW_HEIGHT_480 = 60;

	/**
	 * Narrow set, in raw pixels. Most text sizes are applied with COMPLEX_UNIT_PX and widths
	 * through setWidth or LayoutParams, and none of them is scaled by density.
	 */
	private static final int ROW_PADDING_LEFT_480 = 12;
	private static final int ROW_PADDING_TOP_480 = 12;
	private static final int ROW_PADDING_RIGHT_480 = 12;
	private static final int ROW_PADDING_BOTTOM_480 = 12;

	private static final int ROW_TEXT_PADDING_LEFT_480 = 20;
	private static final int ROW_TEXT_PADDING_RIGHT_480 = 20;
	private static final int ROW_TEXT_PADDING_TOP_480 = 22;
	private static final int ROW_TEXT_PADDING_BOTTOM_480 = 22;

	private static final int CONTENT_TEXT_SIZE_480 = 22;

	private static final int TEXT_SIZE_NAME_480 = 20;
	private static final int TEXT_SIZE_VALUE_480 = 24;
	private static final int TEXT_SIZE_COLON_480 = 20;
	private static final int TEXT_SIZE_TEXT_480 = 20;

	private static final int ROW_WIDTH_480 = 442;

	private static final int inc_INDEX_WIDTH_480 = 34;
	private static final int inc_INDEX_MARGIN_LEFT_480 = 2;
	private static final int inc_NAME_WIDTH_480 = 320;
	private static final int inc_NAME_MARGIN_LEFT_480 = 12;
	private static final int inc_ARRAY_MARGIN_LEFT_480 = 8;

	private static final int ncv_NAME_WIDTH_480 = 140;
	private static final int ncv_NAME_PADDING_LEFT_480 = 19;
	private static final int ncv_C_WIDTH_480 = 20;

	private static final int ncvi_NAME_WIDTH_480 = 120;
	private static final int ncvi_VALUE_WIDTH_480 = 220;

	// 720
	private static final int ROW_HEIGHT_720 = 88;

	/**
	 * Wide set, about one and a half times the narrow values: row height 60 becomes 88 and name
	 * text 20 becomes 30.
	 */
	private static final int ROW_PADDING_LEFT_720 = 18;
	private static final int ROW_PADDING_TOP_720 = 18;
	private static final int ROW_PADDING_RIGHT_720 = 18;
	private static final int ROW_PADDING_BOTTOM_720 = 18;

	private static final int ROW_TEXT_PADDING_LEFT_720 = 30;
	private static final int ROW_TEXT_PADDING_RIGHT_720 = 30;
	private static final int ROW_TEXT_PADDING_TOP_720 = 33;
	private static final int ROW_TEXT_PADDING_BOTTOM_720 = 33;

	private static final int CONTENT_TEXT_SIZE_720 = 33;

	private static final int TEXT_SIZE_NAME_720 = 30;
	private static final int TEXT_SIZE_VALUE_720 = 36;
	private static final int TEXT_SIZE_COLON_720 = 30;
	private static final int TEXT_SIZE_TEXT_720 = 30;

	private static final int ROW_WIDTH_720 = 642;
	private static final int inc_INDEX_WIDTH_720 = 48;
	private static final int inc_INDEX_MARGIN_LEFT_720 = 3;
	private static final int inc_NAME_WIDTH_720 = 540;
	private static final int inc_NAME_MARGIN_LEFT_720 = 18;
	private static final int inc_ARRAY_MARGIN_LEFT_720 = 14;

	private static final int ncv_NAME_WIDTH_720 = 210;
	private static final int ncv_NAME_PADDING_LEFT_720 = 29;
	private static final int ncv_C_WIDTH_720 = 30;

	private static final int ncvi_NAME_WIDTH_720 = 180;
	private static final int ncvi_VALUE_WIDTH_720 = 360;

	/**
	 * Each row's own sizes: the 480 set, which initial() switches to the 720 set on a wide screen.
	 */
	private int TEXT_SIZE_NAME = WADetailMultiRowView.TEXT_SIZE_NAME_480;
	private int TEXT_SIZE_VALUE = WADetailMultiRowView.TEXT_SIZE_VALUE_480;
	private int TEXT_SIZE_COLON = WADetailMultiRowView.TEXT_SIZE_COLON_480;
	private int TEXT_SIZE_TEXT = WADetailMultiRowView.TEXT_SIZE_TEXT_480;

	private int CONTENT_TEXT_SIZE = WADetailMultiRowView.CONTENT_TEXT_SIZE_480;

	private int ROW_HEIGHT = WADetailMultiRowView.ROW_HEIGHT_480;
	private int ROW_PADDING_LEFT = WADetailMultiRowView.ROW_PADDING_LEFT_480;
	private int ROW_PADDING_TOP = WADetailMultiRowView.ROW_PADDING_TOP_480;
	private int ROW_PADDING_RIGHT = WADetailMultiRowView.ROW_PADDING_RIGHT_480;
	private int ROW_PADDING_BOTTOM = WADetailMultiRowView.ROW_PADDING_BOTTOM_480;

	private int ROW_TEXT_PADDING_LEFT = WADetailMultiRowView.ROW_TEXT_PADDING_LEFT_480;
	private int ROW_TEXT_PADDING_RIGHT = WADetailMultiRowView.ROW_TEXT_PADDING_RIGHT_480;
	private int ROW_TEXT_PADDING_TOP = WADetailMultiRowView.ROW_TEXT_PADDING_TOP_480;
	private int ROW_TEXT_PADDING_BOTTOM = WADetailMultiRowView.ROW_TEXT_PADDING_BOTTOM_480;

	private int inc_INDEX_WIDTH = WADetailMultiRowView.inc_INDEX_WIDTH_480;
	private int inc_NAME_WIDTH = WADetailMultiRowView.inc_NAME_WIDTH_480;
	private int inc_INDEX_MARGIN_LEFT = WADetailMultiRowView.inc_INDEX_MARGIN_LEFT_480;
	private int inc_NAME_MARGIN_LEFT = WADetailMultiRowView.inc_NAME_MARGIN_LEFT_480;
	private int inc_ARRAY_MARGIN_LEFT = WADetailMultiRowView.inc_ARRAY_MARGIN_LEFT_480;

	private int ncv_NAME_WIDTH = WADetailMultiRowView.ncv_NAME_WIDTH_480;
	private int ncv_NAME_PADDING_LEFT = WADetailMultiRowView.ncv_NAME_PADDING_LEFT_480;
	private int ncv_C_WIDTH = WADetailMultiRowView.ncv_C_WIDTH_480;

	private int ncvi_NAME_WIDTH = WADetailMultiRowView.ncvi_NAME_WIDTH_480;
	private int ncvi_VALUE_WIDTH = WADetailMultiRowView.ncvi_VALUE_WIDTH_480;

	/**
	 * Icon view for the icon and clickable types. confirm() replaces it with a new ImageView, and
	 * setIconResID can also replace it.
	 */
	private View customView = null;
	private View iconView = null;

	private String index = null;
	private String name = null;
	private String value = null;
	/**
	 * -1 means no icon resource was given; setOnIconClickListener asserts that it has changed.
	 */
	private int iconResID = -1;
	private String iconDes = null;
	private RowType type;
	private Context context;

	private void initial() {
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int width = windowManager.getDefaultDisplay().getWidth();
		// Width in pixels of the default display. A value of 640 or more selects the wide set, so
		// a 720-wide screen gets row height 88 while a 600-wide one keeps 60.
		if (width >= 640) {
			ROW_HEIGHT = WADetailMultiRowView.ROW_HEIGHT_720;

			TEXT_SIZE_NAME = WADetailMultiRowView.TEXT_SIZE_NAME_720;
			TEXT_SIZE_VALUE = WADetailMultiRowView.TEXT_SIZE_VALUE_720;
			TEXT_SIZE_COLON = WADetailMultiRowView.TEXT_SIZE_COLON_720;
			TEXT_SIZE_TEXT = WADetailMultiRowView.TEXT_SIZE_TEXT_720;

			ROW_PADDING_LEFT = WADetailMultiRowView.ROW_PADDING_LEFT_720;
			ROW_PADDING_TOP = WADetailMultiRowView.ROW_PADDING_TOP_720;
			ROW_PADDING_RIGHT = WADetailMultiRowView.ROW_PADDING_RIGHT_720;
			ROW_PADDING_BOTTOM = WADetailMultiRowView.ROW_PADDING_BOTTOM_720;

			inc_INDEX_WIDTH = WADetailMultiRowView.inc_INDEX_WIDTH_720;
			inc_NAME_WIDTH = WADetailMultiRowView.inc_NAME_WIDTH_720;
			inc_INDEX_MARGIN_LEFT = WADetailMultiRowView.inc_INDEX_MARGIN_LEFT_720;
			inc_NAME_MARGIN_LEFT = WADetailMultiRowView.inc_NAME_MARGIN_LEFT_720;
			inc_ARRAY_MARGIN_LEFT = WADetailMultiRowView.inc_ARRAY_MARGIN_LEFT_720;

			ncv_NAME_WIDTH = WADetailMultiRowView.ncv_NAME_WIDTH_720;
			ncv_NAME_PADDING_LEFT = WADetailMultiRowView.ncv_NAME_PADDING_LEFT_720;
			ncv_C_WIDTH = WADetailMultiRowView.ncv_C_WIDTH_720;

			ncvi_NAME_WIDTH = WADetailMultiRowView.ncvi_NAME_WIDTH_720;
			ncvi_VALUE_WIDTH = WADetailMultiRowView.ncvi_VALUE_WIDTH_720;

			ROW_TEXT_PADDING_LEFT = WADetailMultiRowView.ROW_TEXT_PADDING_LEFT_720;
			ROW_TEXT_PADDING_RIGHT = WADetailMultiRowView.ROW_TEXT_PADDING_RIGHT_720;
			ROW_TEXT_PADDING_TOP = WADetailMultiRowView.ROW_TEXT_PADDING_TOP_720;
			ROW_TEXT_PADDING_BOTTOM = WADetailMultiRowView.ROW_TEXT_PADDING_BOTTOM_720;

			CONTENT_TEXT_SIZE = WADetailMultiRowView.CONTENT_TEXT_SIZE_720;
		}

		// Orientation, gravity and padding are set now; the child views are only created later, in
		// confirm(), on first attach.
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		// Text and custom rows also get top and bottom padding. The other types get none there;
		// the icon and name-colon-value rows take their height from the separator's ROW_HEIGHT
		// instead.
		if (type == WADetailRowView.RowType.TEXT || type == WADetailRowView.RowType.CUSTOMIZE) {
			LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			setLayoutParams(rowLayoutParams);

			this.setPadding(ROW_PADDING_LEFT, ROW_PADDING_TOP, ROW_PADDING_RIGHT, ROW_PADDING_BOTTOM);
		} else {
			LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			setLayoutParams(rowLayoutParams);

			this.setPadding(ROW_PADDING_LEFT, 0, ROW_PADDING_RIGHT, 0);
		}

	}

	@Override
	public RowType getRowType() {
		return type;
	}

	/**
	 * Builds the row's child views when the view is first attached; a later attach keeps them, and
	 * WADetailRowView's attach, seeing them, adds none.
	 */
	@Override
	protected void onAttachedToWindow() {
		if (getChildCount() == 0)
			confirm();
		super.onAttachedToWindow();
	}

	/**
	 * Creates and adds the child views for the current type; the values it reads are those set at
	 * the moment of the first attach.
	 */
	private void confirm() {
		LinearLayout.LayoutParams layoutParams = null;

		// Gray is used for names, separators and plain text; value and index views keep the
		// TextView default color.
		int colorGray = Color.rgb(100, 100, 100);

		switch (type) {
		// The three contact types use the same name, " : ", value, icon layout as the plain icon
		// type and differ only in the inner switch below.
		case NAME_C_VALUE_ICON_MOBILE:
		case NAME_C_VALUE_ICON_TEL:
		case NAME_C_VALUE_ICON_MAIL:
		case NAME_C_VALUE_ICON: {
			// get views
			TextView nameTextView = new TextView(context);
			TextView valueTextView = new TextView(context);
			TextView cTextView = new TextView(context);
			iconView = new ImageView(context);

			// set attrs
			cTextView.setTextColor(colorGray);
			cTextView.setText(" : ");
			// setHeight gives the separator exactly ROW_HEIGHT pixels, so the row is at least that
			// tall.
			cTextView.setHeight(ROW_HEIGHT);

			// layout- nameview
			nameTextView.setWidth(ncvi_NAME_WIDTH);
			nameTextView.setGravity(Gravity.RIGHT);
			nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE_NAME);
			nameTextView.setText(name);
			nameTextView.setTextColor(colorGray);

			valueTextView.setWidth(ncvi_VALUE_WIDTH);
			valueTextView.setGravity(Gravity.LEFT);
			valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE_VALUE);
			valueTextView.setText(value);
			// layout-iconview
			layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(inc_ARRAY_MARGIN_LEFT, 0, 0, 0);

			iconView.setLayoutParams(layoutParams);

			switch (type) {
			case NAME_C_VALUE_ICON_MOBILE:
				((ImageView) iconView).setImageResource(R.drawable.wadetail_row_mobile);
				// The listener goes on the whole row, not just the icon, and only when value is
				// not exactly the empty string. The listener reads the value field at click time,
				// so a later setValue changes the number that is dialled or mailed.
				if (!"".equals(value)) {
					this.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							System.out.println(" mobile icon");
							OnIconClickedActions.onMobileIconClicked(context, value);
						}
					});
				}
				break;
			case NAME_C_VALUE_ICON_TEL:
				((ImageView) iconView).setImageResource(R.drawable.wadetail_row_tel);
				if (!"".equals(value)) {
					this.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							System.out.println(" tel icon");
							OnIconClickedActions.onTelIconClicked(context, value);
						}
					});
				}
				break;
			case NAME_C_VALUE_ICON_MAIL:
				((ImageView) iconView).setImageResource(R.drawable.wadetail_row_email);
				if (!"".equals(value)) {
					this.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							System.out.println(" mail icon");
							OnIconClickedActions.onMailIconClicked(context, value);
						}
					});
				}
				break;
			// The plain icon row overrides the name width and padding with the ncv settings,
			// blanks the separator and shows an arrow, and sets no listener of its own.
			case NAME_C_VALUE_ICON:
				nameTextView.setWidth(ncv_NAME_WIDTH);
				nameTextView.setPadding(ncv_NAME_PADDING_LEFT, 0, 0, 0);
				nameTextView.setGravity(Gravity.RIGHT);

				cTextView.setText("   ");

				((ImageView) iconView).setImageResource(R.drawable.wadetail_row_array);
				break;
			}
			// add
			addView(nameTextView);
			addView(cTextView);
			addView(valueTextView);
			addView(iconView);
			break;
		}
		case TEXT: {
			TextView textTextView = new TextView(context);

			textTextView.setGravity(Gravity.CENTER_VERTICAL);
			textTextView.setTextColor(colorGray);
			textTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CONTENT_TEXT_SIZE);

			textTextView.setPadding(ROW_TEXT_PADDING_LEFT, ROW_TEXT_PADDING_TOP, ROW_TEXT_PADDING_RIGHT,
					ROW_TEXT_PADDING_BOTTOM);

			textTextView.setText(value);

			addView(textTextView);
			break;
		}
		case NAME_C_VALUE: {
			TextView nameTextView = new TextView(context);
			TextView valueTextView = new TextView(context);
			TextView cTextView = new TextView(context);

			// Without a unit argument this size is in scaled sp, unlike the pixel sizes of the
			// other views.
			cTextView.setTextSize(TEXT_SIZE_COLON);
			cTextView.setHeight(ROW_HEIGHT);
			// With no name, a three-space separator fills the gap. With a name, the separator is
			// empty and only its width ncv_C_WIDTH spaces the columns.
			if (name == null || "".equalsIgnoreCase(name)) {
				cTextView.setText("   ");
			} else {
				cTextView.setText("");
			}
			cTextView.setWidth(ncv_C_WIDTH);
			cTextView.setTextColor(colorGray);

			// layout
			nameTextView.setWidth(ncv_NAME_WIDTH);
			nameTextView.setPadding(ncv_NAME_PADDING_LEFT, 0, 0, 0);
			nameTextView.setGravity(Gravity.RIGHT);

			nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE_NAME);
			nameTextView.setText(name);
			nameTextView.setTextColor(colorGray);

			// Unlike in the icon types, the value gets no fixed width here, so it is only as wide
			// as its text.
			valueTextView.setGravity(Gravity.LEFT);
			valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE_VALUE);
			valueTextView.setText(value);
			// add
			addView(nameTextView);
			addView(cTextView);
			addView(valueTextView);
			break;
		}
		case INDEX_NAME_CLICKABLE: {
			// get view
			TextView indexTextView = new TextView(context);
			TextView nameTextView = new TextView(context);
			TextView cTextView = new TextView(context);
			cTextView.setTextSize(TEXT_SIZE_COLON);
			iconView = new ImageView(context);
			// layout- indexview
			layoutParams = new LinearLayout.LayoutParams(inc_INDEX_WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(inc_INDEX_MARGIN_LEFT, 0, 0, 0);

			indexTextView.setLayoutParams(layoutParams);
			indexTextView.setGravity(Gravity.RIGHT);
			indexTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE_NAME);
			indexTextView.setText(index);

			// layout -nameview
			layoutParams = new LinearLayout.LayoutParams(inc_NAME_WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(inc_NAME_MARGIN_LEFT, 0, 0, 0);

			// A long name is cut to one line ending in an ellipsis, so it cannot grow past
			// inc_NAME_WIDTH and push the arrow to the right.
			nameTextView.setSingleLine();
			nameTextView.setEllipsize(TextUtils.TruncateAt.END);

			nameTextView.setLayoutParams(layoutParams);
			nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE_NAME);
			nameTextView.setText(name);

			// layout-iconview
			layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(inc_ARRAY_MARGIN_LEFT, 0, 0, 0);

			iconView.setLayoutParams(layoutParams);
			((ImageView) iconView).setImageResource(R.drawable.wadetail_row_array);

			// add

			addView(indexTextView);
			addView(nameTextView);
			addView(iconView);
			addView(cTextView);
			break;
		}
		case CUSTOMIZE: {
			// Adds whatever customView holds at first attach, so setCustomView has to be called
			// before the row is attached.
			addView(customView);
			break;
		}
		}
	}

	@Override
	public void setOnIconClickListener(View.OnClickListener onIconClickListener) {
		// Requires setIconResID to have been called with a value other than -1; otherwise junit's
		// Assert throws AssertionFailedError.
		Assert.assertTrue(iconResID != -1);
	}

	@Override
	public void setOnRowClickListener(View.OnClickListener onRowClickListener) {
		// Applies to the whole row. For phone, tel and mail rows with a non-empty value, confirm()
		// sets its own listener at first attach, which replaces any listener set here before then.
		this.setOnClickListener(onRowClickListener);
	}

	@Override
	public View getCustomView() {
		return customView;
	}

	@Override
	public void setCustomView(View customView) {
		this.customView = customView;
	}

	@Override
	public String getIndex() {
		return index;
	}

	@Override
	public void setIndex(String index) {
		this.index = index;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public void setValue(String value) {
		// The value is only stored. A change after the first attach does not update the shown
		// text, although the contact-row click listeners do read the new value.
		this.value = value;
	}

	@Override
	public int getIconResID() {
		return iconResID;
	}

	@Override
	public void setIconResID(int iconResID) {
		this.iconResID = iconResID;

		// Only a positive resource id puts a plain View with that background into iconView; 0 or a
		// negative id leaves iconView unchanged.
		if (iconResID > 0) {
			iconView = new View(context);
			iconView.setBackgroundResource(iconResID);
		}

	}

	@Override
	public String getIconDes() {
		return iconDes;
	}

	@Override
	public void setIconDes(String iconDes) {
		this.iconDes = iconDes;
	}
}
