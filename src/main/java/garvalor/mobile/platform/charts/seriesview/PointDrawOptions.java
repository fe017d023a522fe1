/*
 * Draw options that add a marker owned by these options. The protected constructor leaves the
 * marker null for createObjectForClone. assign then replaces it with a clone of the source's
 * marker, re-owned by this instance, so the copy holds its own marker object.
 */
package garvalor.mobile.platform.charts.seriesview;

import garvalor.mobile.platform.charts.ChartElement;
import garvalor.mobile.platform.charts.DrawOptions;
import garvalor.mobile.platform.charts.marker.SimpleMarker;

/**
 * Draw options of point markers.
 */
public class PointDrawOptions extends DrawOptions {
	private SimpleMarker marker;

	public PointDrawOptions(SeriesView seriesView) {
		super(seriesView);
		marker = new SimpleMarker(this);
		// markers are outlined 5 wide unless their border style is given another thickness
		marker.getBorderStyle().setThickness(5);
	}

	protected PointDrawOptions() {
	}

	public SimpleMarker getMarker() {
		return marker;
	}

	@Override
	protected ChartElement createObjectForClone() {
		return new PointDrawOptions();
	}

	@Override
	public void assign(ChartElement obj) {
		super.assign(obj);
		if (obj instanceof PointDrawOptions) {
			// The source must have a marker, as one made by the public constructor does.
			marker = (SimpleMarker) ((PointDrawOptions) obj).marker.clone();
			marker.setOwner(this);
		}
	}
}
