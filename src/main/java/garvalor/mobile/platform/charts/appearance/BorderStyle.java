/*
 * Turns a colour and thickness into a pen or a rectangle outline command. The colour and thickness
 * come as arguments rather than from the fields, so the caller chooses whether to pass the stored
 * values. The visible flag gates both instance factories. The static variant checks only the
 * colour.
 */
package garvalor.mobile.platform.charts.appearance;

import android.graphics.RectF;

import garvalor.mobile.platform.charts.ChartElement;
import garvalor.mobile.platform.charts.draw.DrawCommand;
import garvalor.mobile.platform.charts.draw.RectangleDrawCommand;
import garvalor.mobile.platform.charts.graphics.ChartPen;
import garvalor.mobile.platform.charts.graphics.DrawColor;

/**
 * An outline: color, thickness and visibility. An empty color draws nothing.
 */
public class BorderStyle extends ChartElement {
	private DrawColor color = DrawColor.EMPTY;
	/**
	 * The defaults are shown, one pixel thick and without a colour.
	 */
	private boolean visible = true;
	private int thickness = 1;

	public BorderStyle() {
	}

	public BorderStyle(ChartElement owner) {
		super(owner);
	}

	public DrawColor getColor() {
		return color;
	}

	public void setColor(DrawColor color) {
		this.color = color;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public int getThickness() {
		return thickness;
	}

	public void setThickness(int thickness) {
		this.thickness = thickness;
	}

	/**
	 * Null when hidden or the color is empty.
	 */
	public ChartPen createPen(DrawColor color, int thickness) {
		// A visible style given the empty colour still yields null, as does a hidden style given
		// any colour.
		return visible && !DrawColor.isEmpty(color) ? new ChartPen(color, thickness, true) : null;
	}

	public DrawCommand createDrawCommand(RectF rect, DrawColor color, int thickness) {
		// A hidden style gives null here; an empty colour then gives null in the static method.
		return visible ? directCreateDrawCommand(rect, color, thickness) : null;
	}

	public static DrawCommand directCreateDrawCommand(RectF rect, DrawColor color, int thickness) {
		// The brush is null, so the rectangle is outlined but never filled.
		return DrawColor.isEmpty(color) ? null : new RectangleDrawCommand(rect, null, new ChartPen(color, thickness, true));
	}

	@Override
	protected ChartElement createObjectForClone() {
		// assign then copies the owner, colour, visibility and thickness into this blank instance.
		return new BorderStyle();
	}

	@Override
	public void assign(ChartElement obj) {
		super.assign(obj);
		if (obj instanceof BorderStyle) {
			BorderStyle borderStyle = (BorderStyle) obj;
			color = borderStyle.color;
			visible = borderStyle.visible;
			thickness = borderStyle.thickness;
		}
	}
}
