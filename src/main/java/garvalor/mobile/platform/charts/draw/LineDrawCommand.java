/*
 * Draws one straight segment between two stored points with the given color and thickness,
 * building a new ChartPen on every execution.
 */
package garvalor.mobile.platform.charts.draw;

import android.graphics.PointF;

import garvalor.mobile.platform.charts.graphics.ChartPen;
import garvalor.mobile.platform.charts.graphics.DrawColor;
import garvalor.mobile.platform.charts.graphics.IGraphics;

public class LineDrawCommand extends DrawCommand {
	/**
	 * The points are kept by reference, so changes made to them after construction show up in
	 * later draws.
	 */
	private PointF p1, p2;
	private DrawColor color;
	private int thickness;

	public LineDrawCommand(PointF p1, PointF p2, DrawColor color, int thickness) {
		this.p1 = p1;
		this.p2 = p2;
		this.color = color;
		this.thickness = thickness;
	}

	@Override
	protected void executeInternal(IGraphics graphics) {
		ChartPen pen = new ChartPen(color, thickness, true);
		graphics.drawLine(p1, p2, pen);
	}

}
