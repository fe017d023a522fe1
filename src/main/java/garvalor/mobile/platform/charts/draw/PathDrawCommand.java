package garvalor.mobile.platform.charts.draw;

import android.graphics.Path;

import garvalor.mobile.platform.charts.appearance.BorderStyle;
import garvalor.mobile.platform.charts.appearance.FillStyle;
import garvalor.mobile.platform.charts.graphics.DrawColor;
import garvalor.mobile.platform.charts.graphics.IGraphics;

/**
 * Fills a path with the color (and the fill style's second color) and outlines it with the border
 * style; a null style skips that part.
 */
public class PathDrawCommand extends DrawCommand {
	protected final Path path;
	private final DrawColor color;
	private final FillStyle fillStyle;
	private final BorderStyle borderStyle;

	public PathDrawCommand(Path path, DrawColor color, FillStyle fillStyle, BorderStyle borderStyle) {
		this.path = path;
		this.color = color;
		this.fillStyle = fillStyle;
		this.borderStyle = borderStyle;
	}

	@Override
	protected void executeInternal(IGraphics graphics) {
		graphics.drawPath(path, fillStyle == null ? null : fillStyle.createBrush(color, fillStyle.getColor2()),
				borderStyle == null ? null : borderStyle.createPen(borderStyle.getColor(), borderStyle.getThickness()));
	}
}
