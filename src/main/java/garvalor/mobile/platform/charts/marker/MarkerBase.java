/*
 * Gives each marker its own fill and border styles, both owned by the marker. Subclasses draw the
 * marker inside a rectangle with the colours and border thickness passed to them. Assigning one
 * marker to another clones both styles and makes this marker their owner.
 */
package garvalor.mobile.platform.charts.marker;

import android.graphics.RectF;

import garvalor.mobile.platform.charts.ChartElement;
import garvalor.mobile.platform.charts.appearance.BorderStyle;
import garvalor.mobile.platform.charts.appearance.FillMode;
import garvalor.mobile.platform.charts.appearance.FillStyle;
import garvalor.mobile.platform.charts.draw.DrawCommand;
import garvalor.mobile.platform.charts.graphics.DrawColor;

/**
 * A point marker with its fill and border.
 */
public abstract class MarkerBase extends ChartElement {
	/**
	 * The default is a solid fill whose colour is empty.
	 */
	private FillStyle fillStyle = new FillStyle(this, FillMode.Solid, DrawColor.EMPTY);
	private BorderStyle borderStyle = new BorderStyle(this);

	protected MarkerBase() {
	}

	protected MarkerBase(ChartElement owner) {
		super(owner);
	}

	public FillStyle getFillStyle() {
		return fillStyle;
	}

	public BorderStyle getBorderStyle() {
		return borderStyle;
	}

	/**
	 * Draws the marker inside markerRect with the fill colours, border colour and thickness passed
	 * in.
	 */
	public abstract DrawCommand createDrawCommand(RectF markerRect, DrawColor color, DrawColor color2,
			DrawColor borderColor, int borderThickness);

	@Override
	public void assign(ChartElement obj) {
		super.assign(obj);
		if (obj instanceof MarkerBase) {
			// Each style is cloned and then given this marker as owner, so it no longer belongs to
			// the source marker.
			fillStyle = (FillStyle) ((MarkerBase) obj).fillStyle.clone();
			fillStyle.setOwner(this);
			borderStyle = (BorderStyle) ((MarkerBase) obj).borderStyle.clone();
			borderStyle.setOwner(this);
		}
	}
}
