package garvalor.mobile.platform.charts.serieslabel;

import android.graphics.PointF;

import garvalor.mobile.platform.charts.draw.ContainerDrawCommand;
import garvalor.mobile.platform.charts.draw.DrawCommand;
import garvalor.mobile.platform.charts.draw.LineDrawCommand;
import garvalor.mobile.platform.charts.graphics.DrawColor;

/**
 * The polyline from a point to its label.
 */
public class ConnectorPainter {
	private final PointF[] points;

	public ConnectorPainter(PointF[] points) {
		this.points = points;
	}

	/**
	 * This is the held array itself, so changing it changes the connector that is drawn.
	 */
	public PointF[] getPoints() {
		return points;
	}

	/**
	 * Nothing is drawn in an empty colour, which stands for a hidden connector.
	 */
	public DrawCommand createDrawCommand(DrawColor color) {
		if (DrawColor.isEmpty(color))
			return null;
		DrawCommand command = new ContainerDrawCommand();
		// Fewer than two points give an empty container, not null.
		for (int i = 1; i < points.length; i++)
			command.addChildCommand(new LineDrawCommand(points[i - 1], points[i], color, 1));
		return command;
	}
}
