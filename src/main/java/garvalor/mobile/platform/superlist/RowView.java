/*
 * Builds one table row: a first-column cell that stays outside scrolling, followed by a horizontal
 * scroll view holding the other cells in a LinearLayout. setList binds the row's cells, creating
 * the cell views on the first call and rebinding them later. It then sizes the first column and
 * the scroll area from the listener's zoom state, row width and bar graph column. setRowIndex
 * gives each cell the row number and its column index. The scroll position comes from the
 * listener's shared offset, and touches seen on the scroll area are passed to the listener.
 */
package garvalor.mobile.platform.superlist;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

class RowView extends LinearLayout {
	static final String TAG = "RowView";
	static final int DEFAULT_WIDTH = 120;
	static final int DEFAULT_HEIGHT = 80;
	private CellListener mCellListener;
	public CellView mFirstCol = null;
	private List<SuperListCell> mList = null;
	/**
	 * Cell views in column order, with the first column at index 0. The list is created once by
	 * setList and reused after that.
	 */
	private List<CellView> childrenList = null;
	private HorizontalScrollView hScrollView = null;
	private LinearLayout dataRow = null;
	private int rowIndex = -1; // -1 until a row index is set

	public RowView(Context context, CellListener cellListener) {
		super(context);
		mCellListener = cellListener;
		// Its own onTouchEvent handles nothing. Touches seen while intercepting go to the listener
		// through syncInterrupt, and the position is set with scrollTo from the listener's offset.
		hScrollView = new HorizontalScrollView(getContext()) {
			@Override
			public boolean onTouchEvent(MotionEvent ev) {
				return false;
			}
			@Override
			public boolean onInterceptTouchEvent(MotionEvent ev) {
				Log.d(TAG, "Intercepted!");
				mCellListener.syncInterrupt(ev);
				return super.onInterceptTouchEvent(ev);
			}
		};
		hScrollView.setHorizontalScrollBarEnabled(false);
		dataRow = new LinearLayout(getContext());
		// The first cell sits outside the scroll view, so it stays in place while the other
		// columns scroll.
		mFirstCol = new CellView(getContext(), mCellListener);
		this.addView(mFirstCol, new LinearLayout.LayoutParams(
				DEFAULT_WIDTH, LayoutParams.MATCH_PARENT));
		this.addView(hScrollView, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		hScrollView.addView(dataRow, new LinearLayout.LayoutParams(
				 LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * The row height comes from the first cell; a row cleared by a null or empty list has no
	 * height. The width is shared with the listener for later layout.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(parentWidth,
				(mList == null || mList.isEmpty()) ? 0 : mList.get(0).getHeight());
		mCellListener.setRowWidth(parentWidth);
	}

	void setList(List<SuperListCell> list) {
		mList = list;
		// A null or empty list clears the row: it binds no cells, and onMeasure gives it no height.
		if (mList == null || mList.isEmpty())
			return;
		// Later lists are bound to the existing views by index, so each must have no more cells
		// than the first list had.
		if (childrenList != null) {
			for (int i = 0; i < mList.size(); i++) {
				childrenList.get(i).setCell(mList.get(i));
			}
		} else {
			boolean isFirst = true;
			childrenList = new ArrayList<CellView>(mList.size());
			for (SuperListCell value : mList) {
				if (isFirst) {
					mFirstCol.setCell(value);
					childrenList.add(mFirstCol);
					isFirst = false;
					LayoutParams cellLpms = (LayoutParams) mFirstCol
							.getLayoutParams();
					LayoutParams hScrollViewLpms = (LayoutParams) hScrollView
							.getLayoutParams();
					// When zoomed, the first column and the scroll area each take half the
					// measured width. Otherwise the first column takes its cell's width and the
					// scroll area the rest; a 480-pixel row with a 120-pixel first cell gives the
					// scroll area 360.
					if (mCellListener.isFirstColZoomed()) {
						cellLpms.width = Math.round(this.getMeasuredWidth() / 2);
						cellLpms.height = value.getHeight();
						hScrollViewLpms.width = Math.round(this
								.getMeasuredWidth() / 2);
						hScrollViewLpms.height = value.getHeight();
					} else {
						cellLpms.width = value.getWidth();
						cellLpms.height = value.getHeight();
						hScrollViewLpms.width = this.getMeasuredWidth()
								- value.getWidth();
						hScrollViewLpms.height = value.getHeight();
					}
					mFirstCol.setLayoutParams(cellLpms);
					hScrollView.setLayoutParams(hScrollViewLpms);
					continue;
				}
				
				CellView cell = new CellView(getContext(), mCellListener);
				cell.setCell(value);
				childrenList.add(cell);
				dataRow.addView(cell, new LinearLayout.LayoutParams(value
						.getWidth(), value.getHeight()));

			}
		}
		// The cells are numbered before they draw, since CellView reads its row and column in
		// onDraw.
		setChildrenPosition();
		// Re-apply the layout parameters using the row width from the listener

		LayoutParams cellLpms = (LayoutParams) mFirstCol.getLayoutParams();
		LayoutParams hLpms = (LayoutParams) hScrollView.getLayoutParams();

		if (mCellListener.isFirstColZoomed()) {
			// Uses the width that onMeasure stored through the listener, not this view's measured
			// width.
			cellLpms.width = Math.round(mCellListener.getRowWidth() / 2);
		} else {
			cellLpms.width = mList.get(0).getWidth();
		}
		// With a bar graph column, every other scrolling column shrinks to width 0. The bar column
		// fills the space beside the first column, so a 480-pixel row with a 120-pixel first
		// column gives the bar 360.
		if (mCellListener.getBarGraphCol() != -1) {
			for (int i = 1; i < childrenList.size(); i++) {
				CellView cell = childrenList.get(i);
				ViewGroup.LayoutParams lparams = cell.getLayoutParams();
				if (i != mCellListener.getBarGraphCol()) {
					lparams.width = 0;
				} else {
					lparams.width = mCellListener.getRowWidth()
							- mFirstCol.getLayoutParams().width;
				}
				cell.setLayoutParams(lparams);
			}
		}
		hLpms.width = LayoutParams.MATCH_PARENT;
		mFirstCol.setLayoutParams(cellLpms);
		hScrollView.setLayoutParams(hLpms);
		// Puts back the shared horizontal offset so a reused row lines up with the others.
		hScrollView.scrollTo(mCellListener.getRowScrollX(), 0);
	}

	HorizontalScrollView getHScrollView() {
		return hScrollView;
	}

	List<CellView> getChildrenList() {
		return childrenList;
	}

	void setRowIndex(int row) {
		this.rowIndex = row;
		setChildrenPosition();
	}
	
	int getRowIndex() {
		return this.rowIndex;
	}
	
	private void setChildrenPosition() {
		int columnIndex = 0;
		if (childrenList != null)
			for (CellView child : childrenList) {
				child.setPosition(this.rowIndex, columnIndex++);
			}
	}
	
	/**
	 * Walks childrenList, so it must be called after setList has created the cell views.
	 */
	void hlRow(boolean isHl) {
		for (CellView child : childrenList) {
			if (isHl != true)
				child.unHighLight();
			else 
				child.highLight();
		}
	}
}
