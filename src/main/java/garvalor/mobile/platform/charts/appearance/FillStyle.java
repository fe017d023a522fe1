package garvalor.mobile.platform.charts.appearance;

import android.graphics.RectF;

import garvalor.mobile.platform.charts.ChartElement;
import garvalor.mobile.platform.charts.draw.DrawCommand;
import garvalor.mobile.platform.charts.draw.RectangleDrawCommand;
import garvalor.mobile.platform.charts.graphics.ChartBrush;
import garvalor.mobile.platform.charts.graphics.DrawColor;
import garvalor.mobile.platform.charts.graphics.Gradient;
import garvalor.mobile.platform.charts.graphics.GradientMode;

/**
 * How an area is filled: not at all, with one color, or with a top-to-bottom gradient to a second
 * color. A new style is None, so its owner falls back to the appearance.
 */
public class FillStyle extends ChartElement {
	private FillMode fillMode = FillMode.None;
	private DrawColor color2 = DrawColor.EMPTY;

	public FillStyle() {
	}

	public FillStyle(ChartElement owner) {
		super(owner);
	}

	public FillStyle(ChartElement owner, FillMode fillMode, DrawColor color2) {
		super(owner);
		this.fillMode = fillMode;
		this.color2 = color2;
	}

	public FillMode getFillMode() {
		return fillMode;
	}

	public void setFillMode(FillMode fillMode) {
		this.fillMode = fillMode;
	}

	public DrawColor getColor2() {
		return color2;
	}

	public void setColor2(DrawColor color2) {
		this.color2 = color2;
	}

	/**
	 * Null when nothing is to be filled: mode None or an empty color. A gradient without a second
	 * color fills solid.
	 */
	public ChartBrush createBrush(DrawColor color, DrawColor color2) {
		// None, or an empty first colour, means no brush at all, so the caller draws nothing.
		if (fillMode == FillMode.None || DrawColor.isEmpty(color))
			return null;
		ChartBrush brush = new ChartBrush(color);
		// Example: Gradient with an empty color2 gives a plain brush of the first colour.
		if (fillMode == FillMode.Gradient && !DrawColor.isEmpty(color2))
			brush.setGradient(new Gradient(color, color2, GradientMode.TopToBottom));
		return brush;
	}

	public DrawCommand createDrawCommand(RectF rect, DrawColor color, DrawColor color2) {
		ChartBrush brush = createBrush(color, color2);
		// Fill only, no outline; null when there is nothing to fill.
		return brush == null ? null : new RectangleDrawCommand(rect, brush, null);
	}

	@Override
	protected ChartElement createObjectForClone() {
		return new FillStyle();
	}

	@Override
	public void assign(ChartElement obj) {
		super.assign(obj);
		if (obj instanceof FillStyle) {
			FillStyle fillStyle = (FillStyle) obj;
			// The fill colours are passed to createBrush by the caller and are not stored here.
			fillMode = fillStyle.fillMode;
			color2 = fillStyle.color2;
		}
	}
}
