/*
 * Callbacks a client registers through SuperlistView.setListener, which also hands them on to the
 * view's cell listener.
 */
package garvalor.mobile.platform.superlist;

import garvalor.mobile.platform.superlist.SuperListColumn.UFBISortOrder;

public interface SuperListListener {
	public void sortSuperList(SuperlistView mView, int col, UFBISortOrder order);
	public void onClickAtCell(int row, int col);
	public void formatCell(int row, int col, SuperListFormattedCell cell);
}
