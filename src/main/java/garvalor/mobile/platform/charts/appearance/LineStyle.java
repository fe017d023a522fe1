package garvalor.mobile.platform.charts.appearance;

import android.graphics.PointF;

import garvalor.mobile.platform.charts.ChartElement;
import garvalor.mobile.platform.charts.draw.DrawCommand;
import garvalor.mobile.platform.charts.draw.LineDrawCommand;
import garvalor.mobile.platform.charts.graphics.DrawColor;

/**
 * Represents the line style including color and thickness.
 * 
 * 
 */
public class LineStyle extends ChartElement {
	public LineStyle() {
		super();
	}

	public LineStyle(ChartElement parent) {
		super(parent);
	}

	@Override
	protected ChartElement createObjectForClone() {
		return new LineStyle();
	}

	// Field
	private DrawColor color = DrawColor.EMPTY;

	/**
	 * Get the line color.
	 */
	public DrawColor getColor() {
		return this.color;
	}

	public void setColor(DrawColor color) {
		this.color = color;
	}

	/**
	 * Get or set the value to determine whether the line will be visible.
	 */
	private boolean visible = false;

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * Width of the line.
	 * 
	 */
	private int thickness = 1;

	public int getThickness() {
		return thickness;
	}

	public void setThickness(int thickness) {
		this.thickness = thickness;
	}

	@Override
	public void assign(ChartElement obj) {
		super.assign(obj);
		// Non-LineStyle sources copy only the base state, leaving color, visibility and thickness
		// unchanged.
		if (LineStyle.class.isInstance(obj)) {
			LineStyle lineStyle = (LineStyle) obj;
			// The color reference is shared with the source, not copied.
			this.color = lineStyle.color;
			this.visible = lineStyle.visible;
			this.thickness = lineStyle.thickness;
		}
	}

	/**
	 * Create draw command.
	 * 
	 */
	public static DrawCommand createDrawCommand(PointF p1, PointF p2,
			DrawColor color, int thickness) {
		return new LineDrawCommand(p1, p2, color, thickness);
	}
}
