/*
 * Supplies a list view with rows built from lists of SuperListCell, one RowView per position.
 * getView reuses a given RowView and binds the position's cells to it. It numbers the row position
 * + 1 and aligns its scroll offset with the listener. It then applies column shadows and the row
 * highlight from hlCol and hlRow, which are set from outside and apply as rows are next built.
 */
package garvalor.mobile.platform.superlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.List;

public class SuperListAdapter extends BaseAdapter implements
		ListAdapter {
	
	static final String TAG = "SuperListAdapter";
	private Context context;
	private List<List<SuperListCell>> list;
	private CellListener mCellListener;
	private boolean isFirstColZoom = false;
	/**
	 * -1 means no highlighted column; otherwise it is a zero-based column index.
	 */
	private int hlCol = -1;
	/**
	 * Compared with position + 1, so it uses the same one-based numbering as RowView.setRowIndex.
	 * -1 matches no row.
	 */
	private int hlRow = -1;

	public SuperListAdapter(Context context, List<List<SuperListCell>> list, 
			CellListener cellListener) {
		this.context = context;
		this.list = list;
		mCellListener = cellListener;
	}

	@Override
	public int getCount() {
		// One row per inner list, so the outer list must not be null.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = new RowView(context, mCellListener);
		}
		((RowView) convertView).setList(list.get(position));
		((RowView) convertView).setRowIndex(position+1);
		((RowView) convertView).getHScrollView().scrollTo(mCellListener.getRowScrollX(), 0);
		List<CellView> childrenList = ((RowView) convertView).getChildrenList();
		int index = 0;
		// With a highlighted column, every other column is shadowed and the highlighted one is
		// cleared. With hlCol -1, all shadows are cleared, since recycled rows keep their old state.
		for (CellView cell : childrenList) {
			if (hlCol != -1 ) {
				if (index++ != hlCol)
					cell.addShadow();
				else cell.removeShadow();
			}
			else cell.removeShadow();
		}
		((RowView) convertView).hlRow((position + 1 == hlRow)?true:false);
		return convertView;
	
	}
	
	void setFirstColZoom(boolean isZoom) {
		this.isFirstColZoom = isZoom;
	}
	void setHlIndex(int hlIndex) {
		this.hlCol = hlIndex;
	}
	
	void setData(List<List<SuperListCell>> data) {
		this.list = data;
	}
	int getHlRow() {
		return hlRow;
	}
	void setHlRow(int hlRow) {
		this.hlRow = hlRow;
	}
}
