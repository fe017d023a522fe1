/*
 * Holds one placed label of a point and turns it into draw commands. The connector and the text
 * are each optional, and a null painter gives a null command. Their colours come from the point's
 * series label, derived from the stored point colour. The label is looked up through the point
 * each time a command is made.
 */
package garvalor.mobile.platform.charts.seriesview;

import garvalor.mobile.platform.charts.draw.DrawCommand;
import garvalor.mobile.platform.charts.graphics.DrawColor;
import garvalor.mobile.platform.charts.internal.TextPainter;
import garvalor.mobile.platform.charts.series.SeriesPoint;
import garvalor.mobile.platform.charts.serieslabel.ConnectorPainter;
import garvalor.mobile.platform.charts.serieslabel.SeriesLabelBase;

/**
 * A placed point label: its text and an optional connector line to the point, coloured by the
 * series label from the point colour.
 */
public class SeriesLabelLayout {
	private final SeriesPoint seriesPoint;
	private final DrawColor color;
	private final ConnectorPainter connectorPainter;
	private final TextPainter textPainter;

	public SeriesLabelLayout(SeriesPoint seriesPoint, DrawColor color, ConnectorPainter connectorPainter,
			TextPainter textPainter) {
		this.seriesPoint = seriesPoint;
		this.color = color;
		this.connectorPainter = connectorPainter;
		this.textPainter = textPainter;
	}

	public SeriesPoint seriesPoint() {
		return seriesPoint;
	}

	public TextPainter getTextPainter() {
		return textPainter;
	}

	/**
	 * This goes from the point to its series, so the point must belong to a series that has a
	 * label.
	 */
	private SeriesLabelBase label() {
		return seriesPoint.getSeriesBase().getLabel();
	}

	public DrawCommand createConnectorDrawCommand() {
		// A null connector painter means no connector was laid out, and callers get null.
		if (connectorPainter == null)
			return null;
		return connectorPainter.createDrawCommand(label().getActualConnectorColor(color));
	}

	public DrawCommand createTextDrawCommand() {
		if (textPainter == null)
			return null;
		return textPainter.createDrawCommand(label().getTextColor(color));
	}
}
