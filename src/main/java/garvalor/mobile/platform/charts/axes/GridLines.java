/*
 * Grid line settings for one axis: visibility, an optional own color and a line style.
 * getActualColor resolves the color against an appearance. assign copies the settings from another
 * GridLines and clones its line style, so the copy and the source never share a LineStyle.
 */
package garvalor.mobile.platform.charts.axes;

import garvalor.mobile.platform.charts.ChartElement;
import garvalor.mobile.platform.charts.appearance.GridLinesAppearance;
import garvalor.mobile.platform.charts.appearance.LineStyle;
import garvalor.mobile.platform.charts.graphics.DrawColor;

/**
 * The lines drawn across the plot at each interval of an axis; hidden unless the axis shows them.
 */
public class GridLines extends ChartElement {
	/**
	 * False by default; RadarAxis switches it on in its constructor.
	 */
	private boolean visible;
	private DrawColor color = DrawColor.EMPTY;
	private LineStyle lineStyle;

	/**
	 * Used by createObjectForClone; the clone's fields, lineStyle included, come from assign.
	 */
	private GridLines() {
	}

	public GridLines(AxisBase axis) {
		super(axis);
		lineStyle = new LineStyle(this);
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setColor(DrawColor color) {
		this.color = color;
	}

	/**
	 * The own color, else the appearance's.
	 */
	public DrawColor getActualColor(GridLinesAppearance appearance) {
		// With an empty own color and a null appearance, the empty color itself is returned.
		return DrawColor.isEmpty(color) && appearance != null ? appearance.getColor() : color;
	}

	public LineStyle getLineStyle() {
		return lineStyle;
	}

	@Override
	protected ChartElement createObjectForClone() {
		return new GridLines();
	}

	@Override
	public void assign(ChartElement obj) {
		super.assign(obj);
		if (obj instanceof GridLines) {
			GridLines gridLines = (GridLines) obj;
			visible = gridLines.visible;
			color = gridLines.color;
			lineStyle = (LineStyle) gridLines.lineStyle.clone();
		}
	}
}
