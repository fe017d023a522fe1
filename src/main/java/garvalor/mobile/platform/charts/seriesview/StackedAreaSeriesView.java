/*
 * Draws an area series stacked with the other series of the "StackedArea" group, fully opaque by
 * default. Top-edge locations use stacked values taken with the true flag. The area outline runs
 * forward through stacked values taken with the false flag, then back through the true-flag
 * values, and closes. Both walks follow the series' actual points in order, and each point's index
 * gives its x position.
 */
package garvalor.mobile.platform.charts.seriesview;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;

import garvalor.mobile.platform.charts.series.SeriesPoint;

public class StackedAreaSeriesView  extends AreaSeriesView {

	@Override
	public boolean isStacked() {
		return true;
	}

	@Override
	protected int getDefaultOpacity() {
		// 0xff is full opacity, so stacked layers do not show through one another.
		return 0xff;
	}
	
	@Override
	public String getStackGroup() {
		return "StackedArea";
	}
	
	@Override
	protected ArrayList<PointF> calculateWholeSeriesPointLocation(SeriesLayout seriesLayout) {
		ArrayList<PointF> points = new ArrayList<PointF>();
		for (SeriesPoint seriesPoint : seriesLayout.getSeriesData().getSeries().getActualPoints()) {
			int valueIndex = seriesPoint.index();
			// Uses the same true-flag stacked value as the upper edge of the area path, so the
			// series line matches the top of its band.
			PointF location = renderContext.getPoint(valueIndex, renderContext.getStackedValue(seriesPoint, 0, true));
			points.add(location);
		}
		return points;
	}	

	@Override
	protected Path calculateAreaPath() {
		Path dataLinePath = new Path();
		int seriesPointCount = getSeries().getActualPoints().size();
		// Returns an empty path for an empty series; the steps below read lowPoints.get(0), which
		// would fail on an empty list.
		if (seriesPointCount == 0)
			return dataLinePath;
		
		ArrayList<PointF> lowPoints = new ArrayList<PointF>();
		ArrayList<PointF> highPoints = new ArrayList<PointF>();
		for (SeriesPoint seriesPoint : getSeries().getActualPoints()) {
			int valueIndex = seriesPoint.index();
			PointF lowLocation = renderContext.getPoint(valueIndex, renderContext.getStackedValue(seriesPoint, 0, false));
			PointF highLocation = renderContext.getPoint(valueIndex, renderContext.getStackedValue(seriesPoint, 0, true));
			lowPoints.add(lowLocation);
			highPoints.add(highLocation);
		}
		
		// Example with three points: the path visits L0, L0 again, L1, L2, H2, H1 and H0, and
		// close returns to L0.
		PointF originLocation = lowPoints.get(0);
		dataLinePath.moveTo(originLocation.x, originLocation.y);
		for (PointF location : lowPoints) {
			dataLinePath.lineTo(location.x, location.y);
		}
		for (int i = highPoints.size() - 1; i >= 0; i--) {
			PointF location = highPoints.get(i);
			dataLinePath.lineTo(location.x, location.y);
		}
		dataLinePath.close();
		return dataLinePath;
	}

}
