/*
 * Builds a clickable two-line row in code. Each line is a small gray key followed by a larger
 * black value. The two lines stack in a column that takes all width left of a fixed arrow icon.
 * setValue fills all four texts at once.
 */
package wa.android.libs.row4itemview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import wa.android.common.R;

/**
 * A clickable list row of two lines, each a key and its value, with an arrow at the right end.
 */
public class WARow4Item extends LinearLayout {

	/**
	 * These are raw pixels, since text sizes are set with COMPLEX_UNIT_PX and padding is in pixels
	 * too, so they do not scale with screen density.
	 */
	private static final int PADDING = 12;
	private static final int TEXT_SIZE_KEY = 20;
	private static final int TEXT_SIZE_VALUE = 24;

	private TextView firstKey;
	private TextView firstValue;
	private TextView secondKey;
	private TextView secondValue;

	public WARow4Item(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setPadding(PADDING, PADDING, PADDING, PADDING);
		// Makes the row accept touches even before any listener is attached.
		setClickable(true);

		LinearLayout lines = new LinearLayout(context);
		lines.setOrientation(LinearLayout.VERTICAL);
		firstKey = new TextView(context);
		firstValue = new TextView(context);
		secondKey = new TextView(context);
		secondValue = new TextView(context);
		lines.addView(line(context, firstKey, firstValue));
		lines.addView(line(context, secondKey, secondValue));
		// Zero width with weight 1 gives the text column all width left after the arrow, which
		// keeps the arrow at the right edge.
		addView(lines, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		ImageView arrow = new ImageView(context);
		arrow.setImageResource(R.drawable.wadetail_row_array);
		addView(arrow);
	}

	/**
	 * Styles the given views and places them side by side. Because these are the same views as the
	 * fields, setValue writes straight into what is shown.
	 */
	private static LinearLayout line(Context context, TextView key, TextView value) {
		LinearLayout line = new LinearLayout(context);
		line.setOrientation(LinearLayout.HORIZONTAL);
		line.setGravity(Gravity.CENTER_VERTICAL);
		key.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE_KEY);
		key.setTextColor(Color.rgb(100, 100, 100));
		value.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE_VALUE);
		value.setTextColor(Color.BLACK);
		// Left padding keeps the value from touching its key.
		value.setPadding(PADDING, 0, 0, 0);
		line.addView(key);
		line.addView(value);
		return line;
	}

	public void setValue(String firstKey, String firstValue, String secondKey, String secondValue) {
		this.firstKey.setText(firstKey);
		this.firstValue.setText(firstValue);
		this.secondKey.setText(secondKey);
		this.secondValue.setText(secondValue);
	}
}
