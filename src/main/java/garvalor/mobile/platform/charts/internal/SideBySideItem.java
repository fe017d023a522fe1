package garvalor.mobile.platform.charts.internal;

import garvalor.mobile.platform.charts.series.Series;

public final class SideBySideItem {
	private Series series;
	//视图类型
    private Class viewClassType;
    //分组名称
    private String group;
    
    /**
     * Stacked series keep no series reference, so items of the same view class and stack group are
     * treated as one side-by-side slot.
     */
    public SideBySideItem(Series series){
    	this.viewClassType = series.getSeriesView().getClass();
    	this.group = series.getStackGroup();
    	this.series = series.getSeriesView().isStacked() ? null : series;
    }
    
	public Class getType() {
		return viewClassType;
	}
	
	public String getGroup() {
		return group;
	}
	
	public Series getSeries() {
		return series;
	}

	@Override
	public boolean equals(Object obj)
	{
		boolean equal = false;
		// With a series reference, equality is series identity. Without one, the view class and a
		// non-null group must both match; a null group on the other side does not match.
		if (getClass().isInstance(obj)) {
			SideBySideItem other = (SideBySideItem) obj;
			if (this.series != null) {
				equal = this.series.equals(other.series);
			}
			else {
				equal = this.viewClassType.equals(other.viewClassType) && this.group != null && this.group.equals(other.group);
			}
		}
		else if (Series.class.isInstance(obj)) {
			Series other = (Series) obj;
			if (this.series != null) {
				equal = this.series.equals(other);
			}
			else {
				equal = this.viewClassType.equals(other.getSeriesView().getClass()) && this.group != null && this.group.equals(other.getStackGroup());
			}
		}
		return equal;
	}

}
