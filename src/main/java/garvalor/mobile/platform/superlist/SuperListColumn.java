/*
 * Describes one column for SuperlistView.setData: its title, data type, alignment and width. A
 * width of 0 makes setData use its default width instead. The nested enums are shared with
 * SuperListCell and the listener.
 */
package garvalor.mobile.platform.superlist;

public class SuperListColumn {
	String title = null;
	UFBIDataType dataType = null;
	UFBIAlignment align = null;
	int width = 0;
	
	public enum UFBIDataType {
		TYPE_NUMBER,
		TYPE_STRING,
		TYPE_LINK,
		TYPE_BOOL
	}
	
	public enum UFBIAlignment {
		ALIGN_LEFT,
		ALIGN_CENTER,
		ALIGN_RIGHT
	}
	
	public enum UFBISortType {
		SORT_MANUAL,
		SORT_AUTO,
		SORT_NONE
	}
	
	/**
	 * ORDER_ORIGIN makes SuperlistView.sortData put the rows back in their unsorted order.
	 */
	public enum UFBISortOrder {
		ORDER_DESC,
		ORDER_ASC,
		ORDER_ORIGIN
	}
	
	public SuperListColumn(String aTitle,UFBIDataType aDataType,UFBIAlignment aAlign,int aWidth){
		this.title = aTitle;
		this.dataType = aDataType;
		this.align = aAlign;
		this.width = aWidth;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String aTitle) {
		this.title = aTitle;
	}
	
	public UFBIDataType getDataType() {
		return dataType;
	}
	
	public void setDataType(UFBIDataType aDataType) {
		this.dataType = aDataType;
	}
	
	public UFBIAlignment getAlign() {
		return align;
	}
	
	public void setAlign(UFBIAlignment aAlign) {
		this.align = aAlign;
	}
	
	public int getWidth() {
		return width;
	}
	
	public void setWidth(int aWidth) {
		this.width = aWidth;
	}
}
