/*
 * Draws a pie series as one animated command rather than as separate slices and labels. Point and
 * label layout return empty lists, so drawing goes through calculateWholeSeriesLayout and then
 * createWholeSeriesDrawCommand. That method copies this view's pointer location into the series'
 * PieDrawOptions and passes it, with the series and the plot's series bounds, to
 * AnimatedPieDrawCommand. setPointerLocation should be called before the draw command is built;
 * otherwise the unset null field replaces the Bottom value that PieDrawOptions starts with.
 */
package garvalor.mobile.platform.charts.seriesview;

import java.util.ArrayList;
import java.util.List;

import garvalor.mobile.platform.charts.ChartElement;
import garvalor.mobile.platform.charts.DrawOptions;
import garvalor.mobile.platform.charts.draw.AnimatedPieDrawCommand;
import garvalor.mobile.platform.charts.draw.DrawCommand;
import garvalor.mobile.platform.charts.internal.SeriesData;
import garvalor.mobile.platform.charts.serieslabel.PieSeriesLabel;
import garvalor.mobile.platform.charts.serieslabel.SeriesLabelBase;

public class AnimatedPieSeriesView extends SimpleSeriesView {
	
	/**
	 * Adds nothing to its base; it only wraps the series layout for the whole-series draw step.
	 */
	class PieWholeSeiesLayout extends WholeSeiesLayout {

		public PieWholeSeiesLayout(SeriesLayout seriesLayout) {
			super(seriesLayout);
		}
	}
	
	@Override
	public List<SeriesPointLayout> calculatePointsLayout(SeriesData seriesData) {
		return new ArrayList<SeriesPointLayout>();
	}
	
	@Override
	public List<SeriesLabelLayout> calculateSeriesLabelsLayout(SeriesData seriesData, List<SeriesPointLayout> pointLayout) {
		return new ArrayList<SeriesLabelLayout>();
	}
	
	@Override
	public DrawOptions createSeriesDrawOptions() {
		return new PieDrawOptions(this);
	}

	@Override
	public SeriesLabelBase createSeriesLabel() {
		return new PieSeriesLabel(this);
	}
	
	@Override
	protected ChartElement createObjectForClone() {
		return new AnimatedPieSeriesView();
	}
	
	@Override
	public WholeSeiesLayout calculateWholeSeriesLayout(SeriesLayout seriesLayout) {
		return new PieWholeSeiesLayout(seriesLayout);
	}
	
	@Override
	public DrawCommand createWholeSeriesDrawCommand(WholeSeiesLayout wholeSeriesLayout) {
		// The cast holds when the series data's options came from createSeriesDrawOptions, which
		// builds PieDrawOptions.
		PieDrawOptions drawOptions = (PieDrawOptions) wholeSeriesLayout.seriesLayout.seriesData.getDrawOptions();
		// The view's value overwrites the options' value on each draw, so the options end up
		// holding whatever this view holds at that moment.
		drawOptions.setPointerLocation(pointerLocation);
		return new AnimatedPieDrawCommand(getSeries(), this.getPlot().getSeriesBounds(), drawOptions.getPointerLocation());
	}

	/**
	 * Starts as null until setPointerLocation is called.
	 */
	private DrawOptions.PointerLocation pointerLocation;

	public DrawOptions.PointerLocation getPointerLocation() {
		return pointerLocation;
	}

	public void setPointerLocation(DrawOptions.PointerLocation pointerLocation) {
		this.pointerLocation = pointerLocation;
	}
}
