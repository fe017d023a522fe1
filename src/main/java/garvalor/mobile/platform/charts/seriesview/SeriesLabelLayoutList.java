/*
 * Collects the label layouts of one series. The constructor asks the series label to lay out each
 * point layout in order and keeps only the non-null results. The two draw methods then gather the
 * connectors and the texts into separate container commands.
 */
package garvalor.mobile.platform.charts.seriesview;

import java.util.ArrayList;

import garvalor.mobile.platform.charts.draw.ContainerDrawCommand;
import garvalor.mobile.platform.charts.draw.DrawCommand;
import garvalor.mobile.platform.charts.series.Series;
import garvalor.mobile.platform.charts.serieslabel.SeriesLabelBase;

/**
 * The labels of one series' point layouts, computed on construction.
 */
public class SeriesLabelLayoutList extends ArrayList<SeriesLabelLayout> {
	protected SeriesLayout seriesLayout;

	public SeriesLabelLayoutList(SeriesLayout seriesLayout) {
		this.seriesLayout = seriesLayout;
		// Runs in the constructor, so the list is complete as soon as it is built.
		calculateLabelsLayout();
	}

	/**
	 * Asks the series label for each point; points it gives no layout are left out.
	 */
	protected void calculateLabelsLayout() {
		SeriesLabelBase label = series().getLabel();
		// An invisible label leaves the list empty, so both draw methods return empty containers.
		if (!label.isVisible())
			return;
		for (SeriesPointLayout pointLayout : seriesLayout) {
			SeriesLabelLayout layout = label.calculateLayout(pointLayout);
			if (layout != null)
				add(layout);
		}
	}

	protected Series series() {
		return seriesLayout.getSeriesData().getSeries();
	}

	public DrawCommand createConnectorDrawCommand() {
		DrawCommand command = new ContainerDrawCommand();
		for (SeriesLabelLayout layout : this) {
			if (layout != null)
				command.addChildCommand(layout.createConnectorDrawCommand());
		}
		return command;
	}

	public DrawCommand createLabelDrawCommand() {
		DrawCommand command = new ContainerDrawCommand();
		for (SeriesLabelLayout layout : this) {
			if (layout != null)
				command.addChildCommand(layout.createTextDrawCommand());
		}
		return command;
	}
}
