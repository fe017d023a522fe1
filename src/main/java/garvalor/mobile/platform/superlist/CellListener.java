/*
 * Handles touch gestures for superlist cells and keeps the list's shared view state. onTouch feeds
 * events to a GestureDetector. Taps are counted and resolved by a delayed tapTask: one tap clicks,
 * highlights a header or highlights a row; two taps zoom the first column or toggle a bar graph.
 * Scrolls and flings move the header's and every row's HorizontalScrollView together, with fling
 * decay driven by a Dynamic. A long press on the header opens a sort dialog. setSuperListView must
 * run before any gesture, and onClickACellView must set the touched cell before its taps resolve.
 */
package garvalor.mobile.platform.superlist;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;

import garvalor.mobile.platform.superlist.SuperListColumn.UFBIDataType;
import garvalor.mobile.platform.superlist.SuperListColumn.UFBISortOrder;
import garvalor.mobile.platform.superlist.SuperListColumn.UFBISortType;
import garvalor.mobile.platform.superlist.util.Dynamic;

class CellListener implements View.OnTouchListener, GestureDetector.OnGestureListener {
	static final String TAG = "CellListener";

	/**
	 * Position of the cell last passed to onClickACellView. Row 0 is the header and data rows
	 * start at 1.
	 */
	private int mCol = -1, mRow = -1;
	private View mView = null;
	private SuperListListener mListener = null;
	private SuperlistView superListView = null;

	private boolean isFirstColZoomed = false;
	/**
	 * The header's horizontal offset after the last scroll; finalScroll reapplies it to every row.
	 */
	private int rowScrollX = 0;
	private int rowWidth = -1;

	/**
	 * -1 marks "not computed"; the double-tap toggle resets it when the bar graph is turned off.
	 */
	private float barGraphMaxValue = -1;
	private float barGraphMaxPos = 0;
	private float barGraphMaxNeg = 0;
	private boolean isGraphFromMid = false;
	private float barGraphMidRatio = 0;
	private float middleValue = 0;
	/**
	 * -1 means no column shows a bar graph.
	 */
	private int barGraphCol = -1;
	private boolean enableHighlight = false;
	private int hlColor = Color.BLUE;
	private int hlCol = -1;

	private int mSortCol = -1;
	private UFBISortOrder mSortOrder = UFBISortOrder.ORDER_ORIGIN;

	/**
	 * Counts taps inside one TASK_DELAY window. Scroll, fling and long press reset it so those
	 * gestures never count as taps.
	 */
	private int mTapCount = 0;
	private static int TASK_DELAY = 200;
	private boolean isTapTaskRunning = false;

	private Handler handler = new Handler();

	private Runnable tapTask = new Runnable() {
		@Override
		public void run() {
			if (mTapCount == 1) {
				// Data-row clicks report data row mRow - 1, because row 0 is the header. The
				// bar-graph column is skipped.
				if (mRow > 0 && mListener != null && mCol != barGraphCol) {
					mListener.onClickAtCell(superListView.dataRow(mRow - 1), mCol);
				}
				if (mRow == 0 && mCol != 0) {
					hlCol = mCol;
					superListView.hlHeader(mCol);
				}
				if (mRow >= 1 && enableHighlight) {
					superListView.hlRow(mRow);
				}
			} else if (mTapCount == 2) {
				if (mCol == 0 && mRow > 0) {
					superListView.zoomFirstCol();
				}
				// A double tap on any numeric data cell toggles the graph. With none active, that
				// column is chosen. Otherwise the graph is cleared even when a different column is
				// tapped: with barGraphCol 3, a double tap on column 5 sets it to -1.
				if (mCol > 0 && mRow > 0 && ((CellView) mView).getCell().getDataType() == UFBIDataType.TYPE_NUMBER) {
					if (barGraphCol == -1) {
						barGraphCol = mCol;
					} else {
						barGraphCol = -1;
						barGraphMaxValue = -1;
						isGraphFromMid = false;
					}
					superListView.barGraph();
				}
			}

			// Resets the counter and flag so the next tap opens a new window.
			mTapCount = 0;
			isTapTaskRunning = false;
			handler.removeCallbacks(tapTask);
		}
	};

	/**
	 * Snaps the header and all rows to rowScrollX once the delay started by syncInterrupt ends.
	 */
	private Runnable finalScroll = new Runnable() {
		@Override
		public void run() {
			mHeaderView.getHScrollView().scrollTo(getRowScrollX(), 0);
			for (int index = 0; index < mDataView.getChildCount(); index++) {
				((RowView) mDataView.getChildAt(index)).getHScrollView().scrollTo(getRowScrollX(), 0);
			}
			handler.removeCallbacks(finalScroll);
		}
	};

	private RowView mHeaderView;
	private DataListView mDataView;

	private GestureDetector mGestureDetector = new GestureDetector(this);

	Dynamic mDynamic;
	private Runnable mDynamicsRunnable;
	private static final float VELOCITY_TOLERANCE = 0.5f, POSITION_TOLERANCE = 0.4f;

	public CellListener() {
		super();

	}

	public void setDynamic(Dynamic dynamics) {
		// Carries the old dynamic's position and velocity into the new one so a running fling goes
		// on.
		if (mDynamic != null) {
			dynamics.setState(mDynamic.getPosition(), mDynamic.getVelocity(), AnimationUtils.currentAnimationTimeMillis());
		}
		mDynamic = dynamics;
	}

	public void onClickACellView(CellView v) {
		mView = v;
		int[] pos = ((CellView) mView).getPosition();
		mRow = pos[0];
		mCol = pos[1];
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			
		}else if(event.getAction() == MotionEvent.ACTION_MOVE){
			
		}

		// For a scroll view the event is also left to the view itself by returning false. Other
		// views consume it as the detector decides.
		if (v instanceof HorizontalScrollView) {
			mGestureDetector.onTouchEvent(event);
			return false;
		} else {
			return mGestureDetector.onTouchEvent(event);
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Stops any running fling. Only a header touch claims the down event.
		superListView.removeCallbacks(mDynamicsRunnable);
		return mRow == 0;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		mTapCount = 0;
		Log.d(TAG, String.format("==== velocityX: %f ====", velocityX));
		// Built once, then reused. Each frame moves by velocity times 0.016 s times 5: a velocity
		// of 1000 gives distanceX -80. It reposts every 16 ms until at rest.
		if (mDynamicsRunnable == null) {
			mDynamicsRunnable = new Runnable() {
				@Override
				public void run() {
					if (mDynamic != null) {
						mDynamic.update(AnimationUtils.currentAnimationTimeMillis());
						// Null events are fine because onScroll reads only the distances. With
						// distanceY 0 the ratio is infinite, so the horizontal branch runs; with
						// both distances 0 it is NaN, and nothing scrolls.
						onScroll(null, null, -(int) (mDynamic.getVelocity() * 0.016f * 5), 0);
						if (!mDynamic.isAtRest(VELOCITY_TOLERANCE, POSITION_TOLERANCE)) {
							superListView.postDelayed(this, 16);
						}
					}
				}
			};
		}
		// Only flings that are mostly horizontal start the decay, from position 0.
		if (mDynamic != null && Math.abs(velocityX) / Math.abs(velocityY) > 1) {
			mDynamic.setState(0, velocityX, AnimationUtils.currentAnimationTimeMillis());
			superListView.post(mDynamicsRunnable);
		}

		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		mTapCount = 0;

		// Long press acts only on the header, and sorting is offered unless the sort type is
		// SORT_NONE.
		if (mRow == 0) {
			superListView.unHlHeader();

			if (superListView.getSortType() != UFBISortType.SORT_NONE) {
				final String[] orders = { "升序", "降序", "原序" };

				AlertDialog.Builder builder = new AlertDialog.Builder(superListView.getContext());
				builder.setTitle(String.format("按照%s排序", ((CellView) mView).getCell().getValue()));
				builder.setItems(orders, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						mSortCol = mCol;
						// The index follows the order of the array: 0 is ascending, 1 descending,
						// 2 original order.
						switch (which) {
						case 0:
							mSortOrder = UFBISortOrder.ORDER_ASC;
							break;
						case 1:
							mSortOrder = UFBISortOrder.ORDER_DESC;
							break;
						case 2:
							mSortOrder = UFBISortOrder.ORDER_ORIGIN;
							break;

						default:
							break;
						}
						// SORT_AUTO sorts inside the view. SORT_MANUAL passes sorting to the
						// listener, then calls sortData with ORDER_ORIGIN.
						if (superListView.getSortType() == UFBISortType.SORT_AUTO) {
							superListView.sortData(mSortOrder, mCol);
						} else if (superListView.getSortType() == UFBISortType.SORT_MANUAL
								&& superListView.getSuperListListener() != null) {
							superListView.getSuperListListener().sortSuperList(superListView, mSortCol, mSortOrder);
							superListView.sortData(UFBISortOrder.ORDER_ORIGIN, mSortCol);
						}
					}

				});

				builder.show();
			}
		}

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		mTapCount = 0;
		// Scrolls only when horizontal motion dominates and no header column is highlighted. The
		// header's resulting scrollX is stored for realignment.
		if (Math.abs(distanceX) / Math.abs(distanceY) > 1.0f && superListView.getHlCol() == -1) {
			for (int index = 0; index < mDataView.getChildCount(); index++) {
				((RowView)mDataView.getChildAt(index)).getHScrollView().scrollBy((int)distanceX, 0);
			}
			mHeaderView.getHScrollView().scrollBy((int)distanceX, 0);
			rowScrollX = mHeaderView.getHScrollView().getScrollX();
			return true;
		}
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		mTapCount++;
		// The first tap posts tapTask; later taps within 200 ms only raise the count.
		if (!isTapTaskRunning) {
			handler.postDelayed(tapTask, TASK_DELAY);
			isTapTaskRunning = true;
		}

		return true;
	}

	public void setListener(SuperListListener listener) {
		this.mListener = listener;
	}

	public SuperListListener getListener() {
		return this.mListener;
	}

	/**
	 * Caches the header and data views that the scroll code dereferences.
	 */
	public void setSuperListView(SuperlistView superListView) {
		this.superListView = superListView;
		mHeaderView = superListView.getHeaderView();
		mDataView = superListView.getDataView();
	}

	public int getRowScrollX() {
		return this.rowScrollX;
	}

	/**
	 * Forwards the raw event to every row and the header, then schedules finalScroll to realign
	 * them after 200 ms.
	 */
	void syncInterrupt(MotionEvent event) {
		for (int index = 0; index < mDataView.getChildCount(); index++) {
			((RowView) mDataView.getChildAt(index)).getHScrollView().onTouchEvent(event);
		}
		mHeaderView.getHScrollView().onTouchEvent(event);
		handler.postDelayed(finalScroll, TASK_DELAY);

	}

	boolean isFirstColZoomed() {
		return isFirstColZoomed;
	}

	void zoomFirstCol() {
		isFirstColZoomed = true;
	}

	void unZoomFirstCol() {
		isFirstColZoomed = false;
	}

	int getRowWidth() {
		return rowWidth;
	}

	void setRowWidth(int rowWidth) {
		this.rowWidth = rowWidth;
	}

	float getBarGraphMaxValue() {
		return barGraphMaxValue;
	}

	void setBarGraphMaxValue(float barGraphMaxValue) {
		this.barGraphMaxValue = barGraphMaxValue;
	}

	float getMiddleValue() {
		return middleValue;
	}

	void setMiddleValue(float middleValue) {
		this.middleValue = middleValue;
	}

	int getBarGraphCol() {
		return barGraphCol;
	}

	/**
	 * Passing -1 restores the "no graph" state that the double-tap toggle checks.
	 */
	void setBarGraphCol(int barGraphCol) {
		this.barGraphCol = barGraphCol;
	}

	boolean isEnableHighlight() {
		return enableHighlight;
	}

	void setEnableHighlight(boolean enableHighlight) {
		this.enableHighlight = enableHighlight;
	}

	int getHlColor() {
		return hlColor;
	}

	void setHlColor(int hlColor) {
		this.hlColor = hlColor;
	}

	int getSortCol() {
		return mSortCol;
	}

	UFBISortOrder getSortOrder() {
		return this.mSortOrder;
	}

	public boolean isGraphFromMid() {
		return isGraphFromMid;
	}

	public void setGraphFromMid(boolean isGraphFromMid) {
		this.isGraphFromMid = isGraphFromMid;
	}

	int getHlCol() {
		return hlCol;
	}

	void setBarGraphMidRatio(float barGraphMidRatio) {
		this.barGraphMidRatio = barGraphMidRatio;
	}

	float getBarGraphMidRatio() {
		return this.barGraphMidRatio;
	}

	float getBarGraphMaxPos() {
		return barGraphMaxPos;
	}

	void setBarGraphMaxPos(float barGraphMaxPos) {
		this.barGraphMaxPos = barGraphMaxPos;
	}

	float getBarGraphMaxNeg() {
		return barGraphMaxNeg;
	}

	void setBarGraphMaxNeg(float barGraphMaxNeg) {
		this.barGraphMaxNeg = barGraphMaxNeg;
	}
}
