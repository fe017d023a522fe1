package garvalor.mobile.platform.charts;

import garvalor.mobile.platform.charts.appearance.MainAppearance;
import garvalor.mobile.platform.charts.appearance.TitleBaseAppearance;

/**
 * A title of the chart, docked at the top unless set otherwise.
 */
public class ChartTitle extends DockableTitle {
	/**
	 * Each title has its own dock side; Top until changed.
	 */
	private DockStyle dockStyle = DockStyle.Top;

	public ChartTitle(ChartElement owner) {
		super(owner);
	}

	public ChartTitle(ChartElement owner, String text) {
		super(owner);
		// Null text becomes empty, and a title with empty text is not visible.
		setText(text);
	}

	@Override
	public DockStyle getDockStyle() {
		return dockStyle;
	}

	public void setDockStyle(DockStyle dockStyle) {
		this.dockStyle = dockStyle;
	}

	/**
	 * The appearance has no chart title part, so titles use their own or the default colours.
	 */
	@Override
	protected TitleBaseAppearance getAppearance(MainAppearance mainAppearance) {
		// With no appearance, the text colour is the title's own, else black.
		return null;
	}

	@Override
	protected ChartElement createObjectForClone() {
		// Created with the source's owner; assign() then copies the rest.
		return new ChartTitle(getOwner());
	}

	@Override
	public void assign(ChartElement obj) {
		super.assign(obj);
		// Called through super first, so text and the TitleBase properties are copied before the
		// dock side.
		if (obj instanceof ChartTitle)
			dockStyle = ((ChartTitle) obj).dockStyle;
	}
}
