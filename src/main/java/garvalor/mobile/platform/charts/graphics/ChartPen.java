/*
 * Stroke settings for outlines, turned into an anti-aliased Android stroke Paint when asked for.
 */
package garvalor.mobile.platform.charts.graphics;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * The outline pen: a stroke paint of a color and width.
 */
public class ChartPen extends GraphicsElement {
	private DrawColor color;
	private int width;
	private boolean visible;
	/**
	 * The paint is created once and reused; as a transient field it is left out of serialization.
	 */
	private transient Paint paint;

	public ChartPen() {
		this(DrawColor.BLACK, 1, true);
	}

	public ChartPen(DrawColor color, int width, boolean visible) {
		this.color = color;
		this.width = width;
		this.visible = visible;
	}

	public boolean isVisible() {
		// An empty or null color hides the pen even while visible is true.
		return visible && !DrawColor.isEmpty(color);
	}

	public Paint getPaint() {
		if (paint == null) {
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.STROKE);
		}
		// Color and width are applied again on every call, so the reused paint follows the current
		// fields; an empty color strokes transparent.
		paint.setColor(DrawColor.isEmpty(color) ? Color.TRANSPARENT : color.getRGB());
		paint.setStrokeWidth(width);
		return paint;
	}
}
