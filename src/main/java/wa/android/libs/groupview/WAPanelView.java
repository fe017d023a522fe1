package wa.android.libs.groupview;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The page of a detail screen: its groups one below the other on a gray ground, with a gap
 * around each.
 */
public class WAPanelView extends LinearLayout {

	/**
	 * In raw pixels.
	 */
	private static final int GAP = 12;

	public WAPanelView(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(Color.rgb(235, 235, 235));
		// No top padding, since each group's top margin gives the gap above it. GAP 12 leaves 12
		// px between groups and at the sides and bottom.
		setPadding(GAP, 0, GAP, GAP);
	}

	public void addGroup(WAGroupView group) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.topMargin = GAP;
		addView(group, params);
	}
}
