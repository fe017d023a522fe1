package garvalor.mobile.platform.charts;

import android.graphics.RectF;

/**
 * An element docked against an edge of the chart: measured first, then given its rectangle.
 */
public interface IDockableLayoutItem {
	boolean isVisible();

	DockStyle getDockStyle();

	/**
	 * Called before layout. The returned size decides the rectangle the item gets.
	 */
	Dimension measure(Dimension availableSize);

	void layout(RectF bounds);
}
