package garvalor.mobile.platform.charts;

/**
 * The titles of a chart; an added title is owned by the chart.
 */
public class ChartTitleCollection extends OwnedCollection<ChartTitle> {

	public ChartTitleCollection(ChartControl chart) {
		// Adding a title sets its owner to this chart. Removing or replacing it clears the owner
		// if it is still the chart.
		super(chart);
	}
}
