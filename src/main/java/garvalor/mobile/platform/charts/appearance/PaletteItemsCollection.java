/*
 * A plain list of palette items, kept in insertion order.
 */
package garvalor.mobile.platform.charts.appearance;

import java.util.ArrayList;

public class PaletteItemsCollection extends ArrayList<PaletteItem> {
	private static final long serialVersionUID = 1L;
}
