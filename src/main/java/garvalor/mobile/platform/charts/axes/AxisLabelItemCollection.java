/*
 * An ordered list of axis label items with unchanged list behaviour.
 */
package garvalor.mobile.platform.charts.axes;

import java.util.ArrayList;

public class AxisLabelItemCollection extends ArrayList<AxisLabelItemBase> {
	private static final long serialVersionUID = 1L;
}
