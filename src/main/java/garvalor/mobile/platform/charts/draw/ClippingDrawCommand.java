package garvalor.mobile.platform.charts.draw;

import android.graphics.RectF;

import garvalor.mobile.platform.charts.graphics.IGraphics;

/**
 * Clips later drawing to a rectangle; put it inside a SaveStateDrawCommand to end the clip.
 */
public class ClippingDrawCommand extends DrawCommand {
	/**
	 * Held by reference; the rectangle is read when the command runs.
	 */
	private final RectF rect;

	public ClippingDrawCommand(RectF rect) {
		this.rect = rect;
	}

	@Override
	protected void executeInternal(IGraphics graphics) {
		graphics.clipToRect(rect);
	}
}
