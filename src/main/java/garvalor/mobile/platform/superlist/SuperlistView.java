/*
 * Shows a table as a header row above a list of data rows, both driven by one shared CellListener
 * that also handles touches. setData turns column definitions and string rows into SuperListCell
 * rows. It splits off the header and gives the body rows to a SuperListAdapter. Later operations
 * (sorting, first-column zoom, header column highlight, row highlight and bar graph) change that
 * state and then refresh the affected views, mostly by re-setting the adapter or the header list.
 * The header's horizontal scroll is kept in step with the offset the CellListener reports, and
 * setData must succeed before the other operations run.
 */
package garvalor.mobile.platform.superlist;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import garvalor.mobile.platform.superlist.util.SimpleDynamic;

public class SuperlistView extends LinearLayout {
	private static String TAG = "UFBISuperlistView";
	private SuperListListener mListener;
	
	/**
	 * the whole data list<br>
	 * mList.get(0) : header line<br>
	 * mList.get(1)-mList.get(num-1) : data lines<br>
	 */
	private List<List<SuperListCell>> mList = null;
	
	/**
	 * the header line
	 */
	private List<SuperListCell> headerLine = null;
	
	/**
	 * the data lines array
	 */
	private List<List<SuperListCell>> dataList = null;
	
	/**
	 * the original data lines array
	 */
	private List<List<SuperListCell>> originDataList = null;
	
	/**
	 * Built by setData, or by sortData when it is still null. hlHeader, unHlHeader, hlRow and
	 * getHlRow use it without a null check, so they need setData to have run first.
	 */
	SuperListAdapter sAdapter = null;
	
	/**
	 * view for the header line
	 */
	private RowView vHeaderLine = null;
	
	/**
	 * view for the data lines
	 */
	private DataListView vDataList = null;
	
	/**
	 * boolean for the first column zooming status
	 */
	private boolean isFirstColZoom = false;
	
	/**
	 * the full width column of header line 
	 */
	private int hlCol = -1;
	/**
	 * Shared by the header row, the data list, the adapter and this view's touch handling. It
	 * holds the row scroll offset, zoom state, highlight settings and bar-graph values read here.
	 */
	private CellListener mCellListener;
	
	/**
	 * These become cell sizes and then layout parameters. DEFAULT_WIDTH replaces a column width of
	 * 0, DEFAULT_HEAD_HEIGHT sizes the header view and header cells, and DEFAULT_HIGHT sizes body
	 * cells.
	 */
	private final int DEFAULT_WIDTH = 138;
	private final int DEFAULT_HIGHT = 60;
	private final int DEFAULT_HEAD_HEIGHT = 64;
	
	/**
	 * Kept exactly as passed to the last accepted setData call and returned by getColumns and
	 * getData.
	 */
	private List<SuperListColumn> mColumns = null;
	private List<List<String>> mData = null;
	/**
	 * In this class it is only stored and returned by getSortType.
	 */
	private SuperListColumn.UFBISortType mSortType = SuperListColumn.UFBISortType.SORT_AUTO;

	public SuperlistView(Context context) {
		super(context);
		mCellListener = new CellListener();
		mCellListener.setDynamic(new SimpleDynamic(0.9f,0.6f));
		// The zoom flag starts from the listener's state, so the toggle in zoomFirstCol stays in
		// step with it.
		isFirstColZoom = mCellListener.isFirstColZoomed();
		vHeaderLine = new RowView(context, mCellListener);
        vDataList = new DataListView(context, mCellListener);
        setOrientation(LinearLayout.VERTICAL);
		// The header has a fixed height until setData resizes it to its first cell's height; the
		// data list takes the remaining space.
		addView(vHeaderLine, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DEFAULT_HEAD_HEIGHT));
		addView(vDataList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		setOnTouchListener(mCellListener);
		mCellListener.setSuperListView(this);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The header list is reapplied when the list's bounds change. On every pass, its cells'
		// layout requests would start the next pass, and the list would never stop laying out.
		if (changed && headerLine != null) {
			if (vHeaderLine != null)
				vHeaderLine.setList(headerLine);
		}
		// While a column other than the first is highlighted, the first header cell is kept at
		// width 0.
		if (hlCol > 0) {
			
			CellView cell = (CellView)vHeaderLine.getChildAt(0);
			ViewGroup.LayoutParams lparams = cell.getLayoutParams();
			lparams.width = 0;
			cell.setLayoutParams(lparams);
		}
		// With no column highlighted, every layout pass realigns the header scroll to the offset
		// the listener keeps for the rows.
		if (hlCol == -1)
			vHeaderLine.getHScrollView().scrollTo(mCellListener.getRowScrollX(), 0);
	}
	
	public void setData(List<SuperListColumn> columns, List<List<String>> data) {
		// Only the first row's length is checked against the column count. Every row must have no
		// more items than there are columns, or mColumns.get(i) throws IndexOutOfBoundsException.
		if(columns == null || data ==null || data.isEmpty() || columns.size() !=data.get(0).size())
		{
			Log.e(TAG, "setData error!");
			return;
		}
		
		mColumns = columns;
		mData = data;
		
		List<List<SuperListCell>> superList = new ArrayList<List<SuperListCell>>(data.size() + 1);
		// add header
		List<SuperListCell> headerList = new ArrayList<SuperListCell>(mColumns.size());
		// count marks the first header cell, the only one given the right-edge shadow image.
		int count = 0;
		for (SuperListColumn column : mColumns) {
			SuperListCell cell = new SuperListCell();
			cell.setValue(column.getTitle());
			cell.setAlign(column.getAlign());
			cell.setDataType(column.getDataType());
			cell.setWidth(column.getWidth()==0?DEFAULT_WIDTH:column.getWidth());
			cell.setHeight(DEFAULT_HEAD_HEIGHT);
			cell.setBackground((BitmapDrawable)getDrawable("superlist_colum_header_bg.png"));
			if(count==0)cell.setRightImage((BitmapDrawable)getDrawable("superlist_colum_header_shadow.png"));
			headerList.add(cell);
			count++;
		}
		
		superList.add(headerList);
		
		// add body
		boolean isGray = true;
		for (List<String> row : data) {
			List<SuperListCell> rowList = new ArrayList<SuperListCell>(mColumns.size());
			int i = 0;
			for (String item : row) {
				SuperListCell cell = new SuperListCell();
				cell.setValue(item);
				cell.setDataType(mColumns.get(i).getDataType());
				cell.setAlign(mColumns.get(i).getAlign());
				cell.setWidth(mColumns.get(i).getWidth()==0?DEFAULT_WIDTH:mColumns.get(i).getWidth());
				cell.setHeight(DEFAULT_HIGHT);
				if(i == 0){
					cell.setBackground((BitmapDrawable)getDrawable("superlist_left_bg.png"));
				}else if(isGray){
					cell.setBackground((BitmapDrawable)getDrawable("superlist_right_gray_bg.png"));
				}else{
					cell.setBackground((BitmapDrawable)getDrawable("superlist_right_black_bg.png"));
				}
				rowList.add(cell);
				i++;
			}
			
			superList.add(rowList);
			if(!isGray){
				isGray =true;
			}else{
				isGray=false;
			}
		}
		//Do not use sort on the element of header
		for(SuperListCell item : headerList){
			item.setDataType(SuperListColumn.UFBIDataType.TYPE_STRING);
		}
		// Hands the combined list to the overload below, which removes the header row from it.
		setData(superList);
	}

	/**
	 * Loads images from the class path under "resources/", next to this class, not from Android
	 * resources. The stream is closed once the image is read.
	 */
	static Drawable getDrawable(String resName) {
		Drawable drawable = null;
		try (InputStream in = SuperlistView.class
				.getResourceAsStream(String.format("resources/%s", resName))) {
			drawable = new BitmapDrawable(in);
		} catch (IOException e) {
			// only closing can fail, after the image is read
		}
		return drawable;
	}
	
	void setData(List<List<SuperListCell>> list) {
		mList = list;
		// Needs a header plus at least one data row; otherwise it returns with only mList
		// replaced.
		if (mList == null || mList.isEmpty() || mList.size() < 2)
			return;
		// remove(0) changes the caller's list. mList and dataList then both name that same list
		// without its header, and the adapter shares it.
		headerLine = mList.remove(0);
		dataList = mList;
		vHeaderLine.setList(headerLine);
		vHeaderLine.setRowIndex(0);
		vHeaderLine.getHScrollView().setOnTouchListener(mCellListener);
		ViewGroup.LayoutParams params = vHeaderLine.getLayoutParams();
		// The header view's height follows the first header cell, which is DEFAULT_HEAD_HEIGHT
		// when the public setData built it.
		params.height = headerLine.get(0).getHeight();
		vHeaderLine.setLayoutParams(params);
		sAdapter = new SuperListAdapter(getContext(), dataList, mCellListener);
		vDataList.setAdapter(sAdapter);
		vDataList.setFocusable(false);
		vHeaderLine.getHScrollView().scrollTo(mCellListener.getRowScrollX(), 0);
		Log.d(TAG, String.format("==== rowScrollX: %d ====", mCellListener.getRowScrollX()));
	}
	
	public void setListener(SuperListListener aListener){
		this.mListener = aListener;
		mCellListener.setListener(aListener);
	}
	
	SuperListListener getSuperListListener(){
		return mListener;
	}
	
	List<List<SuperListCell>> getDataList() {
		return dataList;
	}

	/** the index, in the data given to setData, of the body row shown at shownRow */
	int dataRow(int shownRow) {
		// originDataList is non-null only after a sort. indexOf matches rows with List.equals,
		// which compares cells by identity, so the shown row is found in the unsorted order. For
		// example, if a sort puts original row 2 first, dataRow(0) returns 2.
		return originDataList == null ? shownRow : originDataList.indexOf(dataList.get(shownRow));
	}

	List<SuperListCell> getHeaderLine() {
		return headerLine;
	}
	
	RowView getHeaderView() {
		return vHeaderLine;
	}
	
	DataListView getDataView() {
		return vDataList;
	}

	/**
	 * zoom the first column
	 */
	void zoomFirstCol() {
		// After toggling, removing the row views before re-setting the adapter makes every row
		// rebuild under the listener's new zoom state.
		isFirstColZoom = !isFirstColZoom;
		if (isFirstColZoom) {
			mCellListener.zoomFirstCol();
		} else {
			mCellListener.unZoomFirstCol();
		}
		vDataList.removeAllViewsInLayout();
		vDataList.setAdapter(sAdapter);
		vHeaderLine.setList(headerLine);
		vHeaderLine.requestLayout();
		vDataList.requestLayout();
	}

	/**
	 * highlight header with specified column to full width
	 */
	void hlHeader(int column) {
		// Acts as a toggle: any call made while a column is highlighted clears the highlight,
		// whatever column is passed.
		if (hlCol == -1) {
			hlCol = column;
			sAdapter.setHlIndex(column);
			vDataList.setAdapter(sAdapter);
			// For column 0, only the first header cell is stretched to this view's measured width.
			if (hlCol == 0) {
				CellView cell = (CellView)vHeaderLine.getChildAt(0);
				ViewGroup.LayoutParams params = cell.getLayoutParams();
				params.width = this.getMeasuredWidth();
				cell.setLayoutParams(params);
				cell.setFullWidth(true);
			} else {
				// For other columns, the header scroll view and the chosen cell widen to the full
				// measured width and every other cell collapses to width 0. onLayout keeps the
				// first cell at 0 while the highlight lasts.
				int i = 0;
				List<CellView> children = vHeaderLine.getChildrenList();
				for (CellView cell : children) {
					if (i == hlCol) {
						HorizontalScrollView hScrollView = vHeaderLine.getHScrollView();
						ViewGroup.LayoutParams hParams = hScrollView.getLayoutParams();
						hParams.width = this.getMeasuredWidth();
						hScrollView.setLayoutParams(hParams);
						ViewGroup.LayoutParams params = cell.getLayoutParams();
						params.width = this.getMeasuredWidth();
						cell.setLayoutParams(params);
						cell.setFullWidth(true);
					} else {
						ViewGroup.LayoutParams params = cell.getLayoutParams();
						params.width = 0;
						cell.setLayoutParams(params);
					}
					i++;
				}
			}
		} else {
			unHlHeader();
		}
	}

	/**
	 * unhighlight header
	 */
	void unHlHeader() {
		// The adapter's highlight is cleared even when no column was highlighted; header widths
		// are restored only when one was.
		sAdapter.setHlIndex(-1);
		vDataList.setAdapter(sAdapter);
		vDataList.removeAllViewsInLayout();
		if (hlCol != -1) {
			if (hlCol == 0) {
				CellView cell = (CellView)vHeaderLine.getChildAt(0);
				ViewGroup.LayoutParams params = cell.getLayoutParams();
				params.width = headerLine.get(0).getWidth();
				cell.setLayoutParams(params);
				cell.setFullWidth(false);
			} else {
				int i = 0;
				List<CellView> children = vHeaderLine.getChildrenList();
				for (CellView cell : children) {
					if (i == hlCol) {
						HorizontalScrollView hScrollView = vHeaderLine.getHScrollView();
						ViewGroup.LayoutParams hParams = hScrollView.getLayoutParams();
						// The scroll view returns to the full width minus the first column's
						// width.
						hParams.width = this.getMeasuredWidth() - headerLine.get(0).getWidth();
						hScrollView.setLayoutParams(hParams);
						ViewGroup.LayoutParams params = cell.getLayoutParams();
						params.width = headerLine.get(hlCol).getWidth();
						cell.setLayoutParams(params);
						cell.setFullWidth(false);
					} else {
						ViewGroup.LayoutParams params = cell.getLayoutParams();
						// Widths are taken back from the header cells, which setData sized from
						// the columns.
						params.width = headerLine.get(i).getWidth();
						cell.setLayoutParams(params);
					}
					i++;
				}
			}
			vHeaderLine.setList(headerLine);
			Log.d(TAG, String.format("==== rowScrollX : %d ====", mCellListener.getRowScrollX()));
			vHeaderLine.getHScrollView().scrollTo(mCellListener.getRowScrollX(), 0);
			// Cleared last, because onLayout reads hlCol to decide whether to keep the first cell
			// collapsed or to resync the scroll.
			hlCol = -1;
		}
	}

	boolean isFirstColZoom() {
		return isFirstColZoom;
	}

	void sortData(SuperListColumn.UFBISortOrder order, final int col) {
		switch (order) {
		case ORDER_ASC:
			// The unsorted order is copied only before the first sort, so ORDER_ORIGIN returns to
			// the order setData gave. Collections.sort is stable, so rows with equal keys keep the
			// order they had before this sort.
			if (originDataList == null) {
				originDataList = new ArrayList<List<SuperListCell>>(dataList);
			}
			Collections.sort(dataList, new Comparator<java.util.List<SuperListCell>> () {
				@Override
				public int compare(List<SuperListCell> object1,
						List<SuperListCell> object2) {
					// Rows compare by their cells in column col, under the type rules of
					// SuperListCell.compareTo.
					return object1.get(col).compareTo(object2.get(col));
				}
			});
			break;
		case ORDER_DESC:
			if (originDataList == null) {
				originDataList = new ArrayList<List<SuperListCell>>(dataList);
			}
			Collections.sort(dataList, new Comparator<java.util.List<SuperListCell>> () {
				@Override
				public int compare(List<SuperListCell> object1,
						List<SuperListCell> object2) {
					// The operands are swapped to get descending order.
					return object2.get(col).compareTo(object1.get(col));
				}
				
			});
			break;
		case ORDER_ORIGIN:
			if (originDataList != null) {
				// The saved copy becomes the shown list and the snapshot is dropped, so the next
				// sort takes a fresh one.
				dataList = originDataList;
				originDataList = null;
			}
			break;
		}
		// The adapter is pointed at dataList again because ORDER_ORIGIN replaces the list object.
		if (sAdapter == null) {
			sAdapter = new SuperListAdapter(getContext(), dataList, mCellListener);
		} else {
			sAdapter.setData(dataList);
		}
		vDataList.setAdapter(sAdapter);
		requestLayout();
		vDataList.requestLayout();
	}
	
	void barGraph() {
		// -1 means there is no bar-graph column; in that case the header cells return to their
		// stored widths.
		int col = mCellListener.getBarGraphCol();
		if (col!=-1) {
			// Both extremes start at the middle value, so a side with no values on it stays equal
			// to the middle.
			float max_pos = mCellListener.getMiddleValue();
			float max_neg = mCellListener.getMiddleValue();
			for (List<SuperListCell> list : dataList) {
				float value = Float.valueOf(list.get(col).getValue());
				// Every value in the column must parse as a float. A value equal to the middle
				// falls on the positive side but never raises max_pos above it.
				if (Float.valueOf((list.get(col).getValue())) < mCellListener.getMiddleValue()) {
					if (value < max_neg) {
						max_neg = value;
					}
				} else {
					if (value > max_pos) {
						max_pos = value;
					}
				}
				
				// The ratio is recomputed after every row, so the listener ends with the values
				// for the whole column. With middle 0 and values 5 and -3: max_pos is 5, max_neg
				// is -3, and mid_ratio is 3 / 8 = 0.375. With nothing below the middle and
				// something above it, the ratio is 0; otherwise, with one side empty, it is 1.
				float mid_ratio;
				if (Float.compare(max_pos, mCellListener.getMiddleValue()) != 0
						&& Float.compare(max_neg, mCellListener.getMiddleValue()) != 0) {
					mid_ratio = Math.abs(max_neg - mCellListener.getMiddleValue())
							/ Math.abs(max_pos - max_neg);
				} else if  (Float.compare(max_pos, mCellListener.getMiddleValue()) != 0) {
					mid_ratio = 0.0f;
				} else {
					mid_ratio = 1.0f;
				}
				mCellListener.setBarGraphMidRatio(mid_ratio);
				mCellListener.setBarGraphMaxPos(max_pos);
				mCellListener.setBarGraphMaxNeg(max_neg);
			}
		} else {
			List<CellView> children = vHeaderLine.getChildrenList();
			for (CellView cell : children) {
				ViewGroup.LayoutParams lparams = cell.getLayoutParams();
				lparams.width = cell.getCell().getWidth();
				cell.setLayoutParams(lparams);
			}
		}
		// Both branches end by rebuilding the header and the rows so the new bar-graph state or
		// widths show.
		vHeaderLine.setList(headerLine);
		vDataList.removeAllViewsInLayout();
		vDataList.setAdapter(sAdapter);
		requestLayout();
	}
	
	void hlRow(int hlRow) {
		sAdapter.setHlRow(hlRow);
		for (int i = 0; i<vDataList.getChildCount(); i++) {
			int pos = vDataList.getPositionForView(vDataList.getChildAt(i));
			// hlRow is one more than the adapter position it marks, so hlRow 3 highlights the row
			// at position 2. Only the row views currently on screen are updated here, after the
			// adapter is given the same value.
			if (pos != hlRow - 1) {
				((RowView)vDataList.getChildAt(i)).hlRow(false);
			} else {
				((RowView)vDataList.getChildAt(i)).hlRow(true);
			}
			((RowView)vDataList.getChildAt(i)).requestLayout();
		}
	}
	
	int getHlRow() {
		return sAdapter.getHlRow();
	}
	
	public void enableHighlight(boolean enable, int color) {
		mCellListener.setEnableHighlight(enable);
		mCellListener.setHlColor(color);
	}
	
	int getHlCol() {
		return hlCol;
	}

	SuperListColumn.UFBISortType getSortType() {
		return mSortType;
	}

	public void setSortType(SuperListColumn.UFBISortType SortType) {
		this.mSortType = SortType;
	}
	
	CellListener getCellListener() {
		return mCellListener;
	}

	public List<SuperListColumn> getColumns() {
		return mColumns;
	}

	public List<List<String>> getData() {
		return mData;
	}
	

}
