package garvalor.mobile.platform.charts.draw;

import garvalor.mobile.platform.charts.graphics.IGraphics;

/**
 * Saves the graphics state before its children run and restores it after them, so clips and
 * transforms set by the children end here.
 */
public class SaveStateDrawCommand extends ContainerDrawCommand {
	@Override
	protected void beforeExecute(IGraphics graphics) {
		// Each save here is matched by the restore in afterExecute.
		graphics.saveState();
	}

	@Override
	protected void afterExecute(IGraphics graphics) {
		graphics.restoreState();
	}
}
