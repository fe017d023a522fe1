package garvalor.mobile.platform.charts.serieslabel;

import garvalor.mobile.platform.charts.graphics.DrawColor;
import garvalor.mobile.platform.charts.internal.TextPainter;
import garvalor.mobile.platform.charts.series.SeriesPoint;
import garvalor.mobile.platform.charts.seriesview.SeriesLabelLayout;

/**
 * A label placed outside its pie sector, joined to it by a connector.
 */
public class PieSeriesLabelLayout extends SeriesLabelLayout {

	public PieSeriesLabelLayout(SeriesPoint seriesPoint, DrawColor color, ConnectorPainter connectorPainter,
			TextPainter textPainter) {
		// This class adds no behaviour; only its type differs from SeriesLabelLayout.
		super(seriesPoint, color, connectorPainter, textPainter);
	}
}
