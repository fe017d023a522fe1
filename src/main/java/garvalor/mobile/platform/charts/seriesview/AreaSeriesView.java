/*
 * Draws an area series as the inherited line plus a filled region. The path runs through each
 * point at its first value, then returns along value zero from the last index to the first. It is
 * filled in the series colour with a fixed alpha. The fill is added before the line, so the line
 * is drawn on top.
 */
package garvalor.mobile.platform.charts.seriesview;

import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import garvalor.mobile.platform.charts.ChartElement;
import garvalor.mobile.platform.charts.appearance.FillMode;
import garvalor.mobile.platform.charts.appearance.FillStyle;
import garvalor.mobile.platform.charts.draw.ContainerDrawCommand;
import garvalor.mobile.platform.charts.draw.DrawCommand;
import garvalor.mobile.platform.charts.draw.PathDrawCommand;
import garvalor.mobile.platform.charts.graphics.DrawColor;
import garvalor.mobile.platform.charts.series.SeriesPoint;

/**
 * A line whose area down to zero is filled with the series colour at the view's opacity.
 */
public class AreaSeriesView extends LineSeriesView {

	@Override
	public boolean isOriginDependent() {
		// Returns true because the filled area always reaches down to zero.
		return true;
	}

	/**
	 * Alpha of the filled area, 0 to 255.
	 */
	protected int getDefaultOpacity() {
		// 0x87 is 135 out of 255, a little over half opacity.
		return 0x87;
	}

	@Override
	protected ChartElement createObjectForClone() {
		return new AreaSeriesView();
	}

	/**
	 * The points at their values, then back along zero.
	 */
	protected Path calculateAreaPath() {
		Path path = new Path();
		List<SeriesPoint> points = getSeries().getActualPoints();
		// With no points the path stays empty, which also keeps top.get(0) below from failing.
		if (points.isEmpty())
			return path;
		ArrayList<PointF> top = new ArrayList<PointF>();
		for (SeriesPoint point : points)
			top.add(renderContext.getPoint(point.index(), point.valueAt(0)));
		// The path starts at the first point, so the first lineTo in the loop goes to that same
		// spot.
		path.moveTo(top.get(0).x, top.get(0).y);
		for (PointF location : top)
			path.lineTo(location.x, location.y);
		// The base corners use positions in the list, e.g. three points give a base running from
		// argument 2 back to argument 0 at value 0.
		PointF lastBase = renderContext.getPoint(points.size() - 1, 0);
		PointF firstBase = renderContext.getPoint(0, 0);
		path.lineTo(lastBase.x, lastBase.y);
		path.lineTo(firstBase.x, firstBase.y);
		path.close();
		return path;
	}

	@Override
	public DrawCommand createWholeSeriesDrawCommand(WholeSeiesLayout wholeSeriesLayout) {
		int rgb = wholeSeriesLayout.seriesLayout.getSeriesData().getDrawOptions().getColor().getRGB();
		// Keeps the series RGB and replaces its alpha with the default opacity.
		DrawColor color = DrawColor.colorFromARGB(getDefaultOpacity(), Color.red(rgb), Color.green(rgb), Color.blue(rgb));
		DrawCommand command = new ContainerDrawCommand();
		command.addChildCommand(new PathDrawCommand(calculateAreaPath(), color, new FillStyle(this, FillMode.Solid, color), null));
		// Added after the fill so the line stays visible over the area.
		command.addChildCommand(super.createWholeSeriesDrawCommand(wholeSeriesLayout));
		return command;
	}
}
