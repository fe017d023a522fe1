package garvalor.mobile.platform.charts;

import garvalor.mobile.platform.charts.graphics.DrawColor;

/**
 * Colours a series or one of its points is drawn with.
 */
public abstract class DrawOptions extends ChartElement {

	/**
	 * Side of an animated pie where its pointer sits.
	 */
	public enum PointerLocation {
		/**
		 * The four sides an animated pie's pointer can take.
		 */
		Left, Top, Right, Bottom
	}

	/**
	 * Empty means unset. Both colours start empty until set.
	 */
	private DrawColor color = DrawColor.EMPTY;
	private DrawColor color2 = DrawColor.EMPTY;

	protected DrawOptions() {
	}

	protected DrawOptions(ChartElement owner) {
		super(owner);
	}

	public DrawColor getColor() {
		return color;
	}

	public void setColor(DrawColor color) {
		this.color = color;
	}

	public DrawColor getColor2() {
		return color2;
	}

	public void setColor2(DrawColor color2) {
		this.color2 = color2;
	}

	@Override
	public void assign(ChartElement obj) {
		super.assign(obj);
		if (obj instanceof DrawOptions) {
			// Colours are shared by reference with the source, not copied.
			color = ((DrawOptions) obj).color;
			color2 = ((DrawOptions) obj).color2;
		}
	}
}
