package garvalor.mobile.platform.charts;

import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

/**
 * A hit region of a chart item, a rectangle or a path, and the item it stands for.
 */
public class HitTestItem {
	private final Object item;
	private final RectF rect;
	private final Path path;

	public HitTestItem(Object item, RectF rect) {
		this(item, rect, null);
	}

	/**
	 * The bounds come from the path, so callers pass only the shape.
	 */
	public HitTestItem(Object item, Path path) {
		this(item, new RectF(), path);
		// Writes into the field, which already holds the constructor's own copy.
		path.computeBounds(rect, true);
	}

	private HitTestItem(Object item, RectF rect, Path path) {
		this.item = item;
		// Copied, so later changes to the caller's rect do not move the region.
		this.rect = new RectF(rect);
		this.path = path;
	}

	public Object getItem() {
		return item;
	}

	public RectF getRect() {
		return rect;
	}

	/**
	 * Float.MAX_VALUE for x or y ignores that axis, so only the other coordinate must fall within
	 * the region's extent.
	 */
	public boolean hits(float x, float y) {
		boolean inX = x == Float.MAX_VALUE || (x >= rect.left && x <= rect.right);
		boolean inY = y == Float.MAX_VALUE || (y >= rect.top && y <= rect.bottom);
		// With an ignored axis or no path, only the bounding rectangle counts. The path is tested
		// only for a full point inside it.
		if (!inX || !inY || path == null || x == Float.MAX_VALUE || y == Float.MAX_VALUE)
			return inX && inY;
		Rect clip = new Rect();
		// Rounded outward so the clip region covers the whole path.
		rect.roundOut(clip);
		Region region = new Region();
		region.setPath(path, new Region(clip));
		// Coordinates are truncated to whole pixels for the region test.
		return region.contains((int) x, (int) y);
	}

	/**
	 * A copy moved by dx, dy, for callers that work in another coordinate space.
	 */
	public HitTestItem offset(float dx, float dy) {
		// The original stays unchanged; the path is copied before moving.
		RectF moved = new RectF(rect);
		moved.offset(dx, dy);
		Path movedPath = null;
		if (path != null) {
			movedPath = new Path(path);
			movedPath.offset(dx, dy);
		}
		return new HitTestItem(item, moved, movedPath);
	}
}
