/*
 * Stacks rows vertically on white, putting a one-pixel gray line before every row added through
 * addRow except the first.
 */
package wa.android.libs.groupview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A white block of rows stacked vertically, with a thin line between two rows.
 */
public class WAGroupView extends LinearLayout {

	private static final int SEPARATOR_COLOR = Color.rgb(210, 210, 210);

	public WAGroupView(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(Color.WHITE);
	}

	public void addRow(View row) {
		// The line goes in only when a child already exists, so n rows give n-1 lines; three rows
		// make five children.
		if (getChildCount() > 0) {
			View separator = new View(getContext());
			separator.setBackgroundColor(SEPARATOR_COLOR);
			addView(separator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}
}
