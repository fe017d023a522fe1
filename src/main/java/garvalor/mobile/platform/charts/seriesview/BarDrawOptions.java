/*
 * Draw options for bars, holding one fill style and one border style. The public constructor makes
 * a solid fill with an empty colour and a default border. The protected one leaves both styles
 * null until assign copies them from another BarDrawOptions.
 */
package garvalor.mobile.platform.charts.seriesview;

import garvalor.mobile.platform.charts.ChartElement;
import garvalor.mobile.platform.charts.DrawOptions;
import garvalor.mobile.platform.charts.appearance.BorderStyle;
import garvalor.mobile.platform.charts.appearance.FillMode;
import garvalor.mobile.platform.charts.appearance.FillStyle;
import garvalor.mobile.platform.charts.graphics.DrawColor;

/**
 * Draw options of bars: a fill and a border, shared by the points of a series.
 */
public class BarDrawOptions extends DrawOptions {
	private FillStyle fillStyle;
	private BorderStyle borderStyle;

	public BarDrawOptions(SeriesView seriesView) {
		super(seriesView);
		fillStyle = new FillStyle(this, FillMode.Solid, DrawColor.EMPTY);
		borderStyle = new BorderStyle(this);
	}

	/**
	 * Both styles stay null here; createObjectForClone uses this constructor.
	 */
	protected BarDrawOptions() {
	}

	public FillStyle getFillStyle() {
		return fillStyle;
	}

	public BorderStyle getBorderStyle() {
		return borderStyle;
	}

	@Override
	protected ChartElement createObjectForClone() {
		return new BarDrawOptions();
	}

	@Override
	public void assign(ChartElement obj) {
		super.assign(obj);
		if (obj instanceof BarDrawOptions) {
			// The source's style objects are shared, not copied, so a change to one style shows in
			// both option sets.
			fillStyle = ((BarDrawOptions) obj).fillStyle;
			borderStyle = ((BarDrawOptions) obj).borderStyle;
		}
	}
}
