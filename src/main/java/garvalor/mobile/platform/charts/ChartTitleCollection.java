package garvalor.mobile.platform.charts;

/**
 * The titles of a chart; an added title is owned by the chart.
 */
public class ChartTitleCollection extends ChartCollection<ChartTitle> {

	public ChartTitleCollection(ChartControl chart) {
		super(chart);
	}

	@Override
	protected void validate(ChartTitle title) {
		title.setOwner(owner);
	}

	@Override
	protected void onChanged(ChartTitle newValue, ChartTitle oldValue, int index) {
		if (oldValue != null && oldValue != newValue && oldValue.getOwner() == owner)
			oldValue.setOwner(null);
	}
}
