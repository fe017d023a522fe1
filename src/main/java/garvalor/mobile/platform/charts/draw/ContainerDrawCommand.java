package garvalor.mobile.platform.charts.draw;

import garvalor.mobile.platform.charts.graphics.IGraphics;

/**
 * Groups child commands; it draws nothing of its own.
 */
public class ContainerDrawCommand extends DrawCommand {
	@Override
	protected void executeInternal(IGraphics graphics) {
		// only the children draw
	}
}
