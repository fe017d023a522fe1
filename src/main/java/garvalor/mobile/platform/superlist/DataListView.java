package garvalor.mobile.platform.superlist;

import android.content.Context;
import android.graphics.Color;
import android.widget.ListView;

/**
 * The scrolling list of data rows; every child is a RowView. Its touches go to the shared
 * CellListener, so rows get taps, sideways drags and flings.
 */
class DataListView extends ListView {
	private CellListener mCellListener;

	public DataListView(Context context, CellListener cellListener) {
		super(context);
		mCellListener = cellListener;
		// The cells paint their own backgrounds.
		setDivider(null);
		// A transparent hint keeps the list from filling scrolled rows with a solid colour over
		// the cells' own backgrounds.
		setCacheColorHint(Color.TRANSPARENT);
		// All touches on the list go through the shared listener before the list sees them.
		setOnTouchListener(cellListener);
	}

	/**
	 * New rows can only be scrolled once laid out, so each row is set to the shared offset here.
	 */
	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		// Every child must be a RowView, or the cast throws.
		for (int i = 0; i < getChildCount(); i++) {
			((RowView) getChildAt(i)).getHScrollView().scrollTo(mCellListener.getRowScrollX(), 0);
		}
	}
}
