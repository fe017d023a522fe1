/*
 * Draws a marker path centred on a rectangle. beforeExecute saves the state and moves the origin
 * to the rectangle's centre, the inherited path drawing runs, and afterExecute restores the state
 * so the shift does not reach later commands.
 */
package garvalor.mobile.platform.charts.draw;

import android.graphics.Path;
import android.graphics.RectF;

import garvalor.mobile.platform.charts.appearance.BorderStyle;
import garvalor.mobile.platform.charts.appearance.FillStyle;
import garvalor.mobile.platform.charts.graphics.DrawColor;
import garvalor.mobile.platform.charts.graphics.IGraphics;

/**
 * Draws a marker path built around (0,0) at the centre of the marker rectangle.
 */
public class MarkerDrawCommand extends PathDrawCommand {
	private final RectF rect;

	public MarkerDrawCommand(RectF rect, Path path, DrawColor color, FillStyle fillStyle, BorderStyle borderStyle) {
		super(path, color, fillStyle, borderStyle);
		this.rect = rect;
	}

	@Override
	protected void beforeExecute(IGraphics graphics) {
		graphics.saveState();
		// For example, rect (10,10,30,30) moves the origin to (20,20), so path point (-5,0) lands
		// at (15,20).
		graphics.translateCTM(rect.centerX(), rect.centerY());
	}

	@Override
	protected void afterExecute(IGraphics graphics) {
		graphics.restoreState();
	}
}
