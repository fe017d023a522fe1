/*
 * Rotates the canvas by a fixed angle; put it in a SaveStateDrawCommand to end the rotation.
 */
package garvalor.mobile.platform.charts.draw;

import garvalor.mobile.platform.charts.graphics.IGraphics;

public class RotateDrawCommand extends DrawCommand {
	private final float angle;

	public RotateDrawCommand(float angle) {
		this.angle = angle;
	}

	@Override
	protected void executeInternal(IGraphics graphics) {
		graphics.rotate(angle);
	}
}
