/*
 * Places a measured text with its top-left corner at a fixed point. Moving the painter shifts that
 * point and recomputes the bounds at once, and the draw command draws the text at the top-left of
 * those bounds.
 */
package garvalor.mobile.platform.charts.internal;

import android.graphics.PointF;
import android.graphics.RectF;

import garvalor.mobile.platform.charts.Dimension;
import garvalor.mobile.platform.charts.ITextPropertiesProvider;
import garvalor.mobile.platform.charts.draw.DrawCommand;
import garvalor.mobile.platform.charts.graphics.DrawColor;

/**
 * Unrotated text whose top-left corner is at location.
 */
public class TextPainter extends TextPainterBase {
	private final PointF location;

	public TextPainter(String text, Dimension textSize, ITextPropertiesProvider textProvider, PointF location) {
		super(text, textSize, textProvider);
		// A new point is made so that offset() moves only this painter and never the caller's
		// point.
		this.location = new PointF(location.x, location.y);
	}

	@Override
	protected RectF calculateAcutalBounds() {
		// The size comes from the measured text, e.g. location (10, 20) with size 30 by 12 gives
		// the rectangle 10,20 to 40,32.
		return new RectF(location.x, location.y, location.x + width, location.y + height);
	}

	@Override
	public void offset(float dx, float dy) {
		location.offset(dx, dy);
		// Recomputed at once, because getBounds() only computes the bounds while they are still
		// null and would otherwise return the old rectangle.
		calculateBounds();
	}

	@Override
	public DrawCommand createDrawCommand(DrawColor color) {
		return createDrawCommandInternal(getBounds(), color);
	}
}
