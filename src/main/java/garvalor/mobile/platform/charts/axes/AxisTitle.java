/*
 * Docks an axis title on the side matching its owning axis's position, falling back to the bottom
 * for any other position, and styles it from the XY plot's axis title appearance. Clones are
 * created for the same owning axis.
 */
package garvalor.mobile.platform.charts.axes;

import garvalor.mobile.platform.charts.ChartElement;
import garvalor.mobile.platform.charts.DockStyle;
import garvalor.mobile.platform.charts.DockableTitle;
import garvalor.mobile.platform.charts.appearance.MainAppearance;
import garvalor.mobile.platform.charts.appearance.TitleBaseAppearance;

public class AxisTitle extends DockableTitle {
	public AxisTitle(Axis2D owner) {
		super(owner);
	}

	@Override
	public DockStyle getDockStyle() {
		// The only constructor takes an Axis2D, so the owner cast holds for titles built through
		// it.
		Axis2D axis = (Axis2D) getOwner();
		AxisPosition position = axis.getAxisPosition();
		DockStyle dockStyle;
		switch (position) {
		case Bottom:
			dockStyle = DockStyle.Bottom;
			break;
		case Right:
			dockStyle = DockStyle.Right;
			break;
		case Left:
			dockStyle =DockStyle.Left;
			break;
		case Top:
			dockStyle = DockStyle.Top;
			break;
		default:
			dockStyle = DockStyle.Bottom;
			break;
		}
		return dockStyle;
	}

	@Override
	protected TitleBaseAppearance getAppearance(MainAppearance mainAppearance) {
		return mainAppearance.xyPlotAppearance().getAxisAppearance().getTitleAppearance();
	}

	@Override
	protected ChartElement createObjectForClone() {
		return new AxisTitle((Axis2D) getOwner());
	}
}
