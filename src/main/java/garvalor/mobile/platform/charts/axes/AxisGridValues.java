package garvalor.mobile.platform.charts.axes;

import java.util.ArrayList;
import java.util.List;

/**
 * The axis values that get a label, in ascending order.
 */
public class AxisGridValues {
	private final List<Double> values = new ArrayList<Double>();

	/**
	 * The live list; callers add values to it directly, in ascending order.
	 */
	public List<Double> getValues() {
		return values;
	}
}
