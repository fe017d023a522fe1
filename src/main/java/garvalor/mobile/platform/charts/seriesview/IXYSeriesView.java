package garvalor.mobile.platform.charts.seriesview;

import garvalor.mobile.platform.charts.axes.IAxis;

/**
 * A view that maps its points through an X and a Y axis.
 */
public interface IXYSeriesView {
	/**
	 * The axis that maps a point's argument.
	 */
	IAxis getAxisX();

	/**
	 * The axis that maps a point's value.
	 */
	IAxis getAxisY();

	boolean isSideBySide();

	boolean isStacked();

	/**
	 * Whether the value range always includes 0.
	 */
	boolean isOriginDependent();
}
