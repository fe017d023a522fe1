package garvalor.mobile.platform.charts.appearance;

import java.util.ArrayList;

import garvalor.mobile.platform.charts.graphics.DrawColor;

/**
 * The colors of a palette entry, in order.
 */
public class ColorBlend extends ArrayList<DrawColor> {
	/**
	 * Plain ArrayList, so order and duplicates are kept as read.
	 */
	private static final long serialVersionUID = 1L;
}
