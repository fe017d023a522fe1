/*
 * Docks the visible items in turn against the edges of a rectangle and returns the space left
 * over. Each item takes a strip from its dock side of the current free area, so earlier items
 * claim the outer edges.
 */
package garvalor.mobile.platform.charts.internal;

import android.graphics.RectF;

import garvalor.mobile.platform.charts.Dimension;
import garvalor.mobile.platform.charts.IDockableLayoutItem;

class DockableLayout {
	public static RectF calculateLayout(IDockableLayoutItem[] dockableLayoutItems, RectF bounds, int margin) {
		// Null or empty input returns the same bounds object, not a copy.
		if (dockableLayoutItems == null || dockableLayoutItems.length == 0) {
			return bounds;
		}
		float width = bounds.width();
		float height = bounds.height();

		RectF emptyBounds = new RectF(bounds);
		for (IDockableLayoutItem dockableLayoutItem: dockableLayoutItems) {
			boolean dockableLayoutItemVisible = dockableLayoutItem.isVisible();
			if (dockableLayoutItemVisible) {
				RectF layoutBounds = new RectF(emptyBounds.left, emptyBounds.top, emptyBounds.right, emptyBounds.bottom);
				// Every item is offered the full original size, not only the space left by earlier
				// items.
				Dimension layoutAvailable = new Dimension(width, height);
				Dimension layoutSize = dockableLayoutItem.measure(layoutAvailable);
				switch (dockableLayoutItem.getDockStyle()) {
				case Left:
					layoutBounds.right = emptyBounds.left + layoutSize.getWidth();
					// Example: with the free area's left edge at 0, an item width of 20 and a
					// margin of 5, the item spans 0 to 20 and the free area now starts at 25.
					emptyBounds.left += layoutSize.getWidth() + margin;
					break;
				case Top:
					layoutBounds.bottom = emptyBounds.top + layoutSize.getHeight();
					emptyBounds.top += layoutSize.getHeight() + margin;
					break;
				case Right:
					layoutBounds.left = emptyBounds.right - layoutSize.getWidth();
					emptyBounds.right -= layoutSize.getWidth() + margin;
					break;
				case Bottom:
					layoutBounds.top = emptyBounds.bottom - layoutSize.getHeight();
					emptyBounds.bottom -= layoutSize.getHeight() + margin;
					break;
				// For any other dock style the item is laid out over the whole free area, and the
				// free area does not shrink.
				default:
					break;
				}
				dockableLayoutItem.layout(layoutBounds);
			}
		}
		return emptyBounds;
	}
}
