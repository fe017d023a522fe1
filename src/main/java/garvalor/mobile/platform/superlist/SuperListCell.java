/*
 * Holds one table cell: its text value, data type, alignment and sort settings, its size, and up
 * to five bitmap drawables for the background and each edge. SuperlistView builds header and body
 * cells from column definitions and sets them through the setters. It sorts rows by calling
 * compareTo on the cells of one column. compareTo picks a boolean, numeric or string comparison
 * from this cell's data type.
 */
package garvalor.mobile.platform.superlist;

import android.graphics.drawable.BitmapDrawable;

import garvalor.mobile.platform.superlist.SuperListColumn.UFBIAlignment;
import garvalor.mobile.platform.superlist.SuperListColumn.UFBIDataType;
import garvalor.mobile.platform.superlist.SuperListColumn.UFBISortOrder;
import garvalor.mobile.platform.superlist.SuperListColumn.UFBISortType;

class SuperListCell implements Comparable<SuperListCell> {
	private UFBIDataType dataType;
	private String value;
	private UFBIAlignment align = null;
	private UFBISortType sort = null;
	/**
	 * Only stored here; compareTo ignores it, and SuperlistView gets descending order by swapping
	 * the two rows it compares.
	 */
	private UFBISortOrder order = null;
	private int width = 0;
	private int height = 0;
	private BitmapDrawable  background = null;
	private BitmapDrawable  leftImage = null;
	private BitmapDrawable  rightImage = null;
	private BitmapDrawable  topImage = null;
	private BitmapDrawable  bottomImage = null;
	/**
	 * Kept apart from value: compareTo reads only value, so a formatted text never changes the
	 * sort order.
	 */
	private String formatValue = null;
	
	/**
	 * Leaves every field at its default, which is a null type and value and a zero size;
	 * SuperlistView fills cells in through the setters.
	 */
	public SuperListCell(){}
	
	public SuperListCell(String aValue, UFBIDataType aDataType, UFBIAlignment aAlign, UFBISortType aSort){
		this.value = aValue;
		this.dataType = aDataType;
		this.align = aAlign;
		this.sort = aSort;
	}
	
	public SuperListCell(String aValue, UFBIDataType aDataType, UFBIAlignment aAlign, UFBISortType aSort, 
			int aWidth, int aHeight){
		this.value = aValue;
		this.dataType = aDataType;
		this.align = aAlign;
		this.sort = aSort;
		this.width = aWidth;
		this.height = aHeight;
	}
	
	/**
	 * Images are passed in left, top, right, bottom order, which differs from the order of the
	 * field declarations.
	 */
	public SuperListCell(String aValue, UFBIDataType aDataType, UFBIAlignment aAlign, UFBISortType aSort, 
			int aWidth, int aHeight, BitmapDrawable aBackground, BitmapDrawable aLeftImage,BitmapDrawable aTopImage,
			BitmapDrawable aRightImage,BitmapDrawable aBottomImage){
		this.value = aValue;
		this.dataType = aDataType;
		this.align = aAlign;
		this.sort = aSort;
		this.width = aWidth;
		this.height = aHeight;
		this.background = aBackground;
		this.leftImage = aLeftImage;
		this.topImage = aTopImage;
		this.rightImage = aRightImage;
		this.bottomImage = aBottomImage;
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
	
	public void setAlign(UFBIAlignment align) {
		this.align = align;
	}
	
	public UFBISortType getSort() {
		return sort;
	}
	
	public void setSort(UFBISortType sort) {
		this.sort = sort;
	}
	
	public int getWidth() {
		return width;
	}
	
	public void setWidth(int aWidth) {
		this.width = aWidth;
	}
	
	public int getHeight() {
		return height;
	}
	
	public void setHeight(int aHeight) {
		this.height = aHeight;
	}

	public String getValue() {
		return value;
	}
	
	public void setValue(String aValue) {
		this.value = aValue;
	}


	public String getFormatValue() {
		return formatValue;
	}

	public void setFormatValue(String formatValue) {
		this.formatValue = formatValue;
	}
	
	public UFBISortOrder getOrder() {
		return order;
	}

	public void setOrder(UFBISortOrder order) {
		this.order = order;
	}

	@Override
	public int compareTo(SuperListCell another) {
		// A missing type is written back as TYPE_STRING, so the cell keeps that type after its
		// first comparison. Only this cell's type picks the rule; the other cell's type is never
		// read.
		if(dataType == null){
			dataType = UFBIDataType.TYPE_STRING;
		}

		switch(dataType){
		case TYPE_BOOL:
				// Boolean.valueOf gives true only for "true" in any letter case. Any other text,
				// null included, is false, and false sorts before true.
				Boolean bValue = Boolean.valueOf(value);
				Boolean bAnother = Boolean.valueOf(another.getValue());
				return bValue.compareTo(bAnother);
		case TYPE_LINK:
			return value.compareTo(another.getValue());
		case TYPE_NUMBER:
			// Both values must parse as floats, or Float.valueOf throws NumberFormatException.
			// Numeric order puts "9" before "10".
			Float fValue = Float.valueOf(value);
			Float fAnother = Float.valueOf(another.getValue());
			return fValue.compareTo(fAnother);
		default:
			// Plain String order, where "10" sorts before "9"; a null value here throws
			// NullPointerException.
			return value.compareTo(another.value);
		}
	}

	public BitmapDrawable getBackground() {
		return background;
	}

	public void setBackground(BitmapDrawable background) {
		this.background = background;
	}

	public BitmapDrawable getLeftImage() {
		return leftImage;
	}

	public void setLeftImage(BitmapDrawable leftImage) {
		this.leftImage = leftImage;
	}

	public BitmapDrawable getRightImage() {
		return rightImage;
	}

	public void setRightImage(BitmapDrawable rightImage) {
		this.rightImage = rightImage;
	}

	public BitmapDrawable getTopImage() {
		return topImage;
	}

	public void setTopImage(BitmapDrawable topImage) {
		this.topImage = topImage;
	}

	public BitmapDrawable getBottomImage() {
		return bottomImage;
	}

	public void setBottomImage(BitmapDrawable bottomImage) {
		this.bottomImage = bottomImage;
	}
}
