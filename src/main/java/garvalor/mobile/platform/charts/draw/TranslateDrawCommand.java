/*
 * Shifts the drawing origin by dx and dy for the commands after it; inside a SaveStateDrawCommand
 * the shift ends with that container.
 */
package garvalor.mobile.platform.charts.draw;

import garvalor.mobile.platform.charts.graphics.IGraphics;

public class TranslateDrawCommand extends DrawCommand {
	private final float dx;
	private final float dy;

	public TranslateDrawCommand(float dx, float dy) {
		this.dx = dx;
		this.dy = dy;
	}

	@Override
	protected void executeInternal(IGraphics graphics) {
		graphics.translateCTM(dx, dy);
	}
}
