/*
 * Drawing runs in three steps: save the state, then set the font and alignment and write the text,
 * then restore the state.
 */
package garvalor.mobile.platform.charts.draw;

import android.graphics.PointF;

import garvalor.mobile.platform.charts.Alignment;
import garvalor.mobile.platform.charts.graphics.ChartFont;
import garvalor.mobile.platform.charts.graphics.DrawColor;
import garvalor.mobile.platform.charts.graphics.DrawFont;
import garvalor.mobile.platform.charts.graphics.IGraphics;

/**
 * Draws text with its top-left corner at a point. The state is saved around it, since drawString
 * may leave the canvas rotated.
 */
public class PositionedTextDrawCommand extends DrawCommand {
	private final String text;
	private final DrawFont font;
	private final DrawColor color;
	private final PointF location;

	public PositionedTextDrawCommand(String text, DrawFont font, DrawColor color, PointF location) {
		this.text = text;
		this.font = font;
		this.color = color;
		this.location = location;
	}

	@Override
	protected void beforeExecute(IGraphics graphics) {
		graphics.saveState();
	}

	@Override
	protected void executeInternal(IGraphics graphics) {
		// An empty color is passed as null, so ChartFont.fromUIFont decides the text color.
		graphics.setFont(ChartFont.fromUIFont(font, DrawColor.isEmpty(color) ? null : color));
		// Alignment is set on every run, so the location is always the text's near edge.
		graphics.setTextAlign(Alignment.Near);
		graphics.textOut(location.x, location.y, text);
	}

	@Override
	protected void afterExecute(IGraphics graphics) {
		graphics.restoreState();
	}
}
