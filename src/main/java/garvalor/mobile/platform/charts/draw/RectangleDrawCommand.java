/*
 * Wraps one graphics.rectangle call. The rectangle, brush and pen fixed at construction are passed
 * unchanged each time it executes.
 */
package garvalor.mobile.platform.charts.draw;

import android.graphics.RectF;

import garvalor.mobile.platform.charts.graphics.ChartBrush;
import garvalor.mobile.platform.charts.graphics.ChartPen;
import garvalor.mobile.platform.charts.graphics.IGraphics;

/**
 * Fills and/or outlines a rectangle; either tool may be null.
 */
public class RectangleDrawCommand extends DrawCommand {
	private final RectF rect;
	private final ChartBrush brush;
	private final ChartPen pen;

	public RectangleDrawCommand(RectF rect, ChartBrush brush, ChartPen pen) {
		this.rect = rect;
		this.brush = brush;
		this.pen = pen;
	}

	@Override
	protected void executeInternal(IGraphics graphics) {
		graphics.rectangle(rect, brush, pen);
	}
}
