/*
 * Turns each grid value of an axis into a visible text item by joining the label's begin text, the
 * mapping's formatted value and the label's end text; addGridValues appends to the list without
 * clearing it.
 */
package garvalor.mobile.platform.charts.axes;

import java.util.ArrayList;
import java.util.List;

public class AxisGridTexts {
	private List<AxisTextItem> items = new ArrayList<AxisTextItem>();
	private IAxis axis;

	public AxisGridTexts(IAxis axis) {
		this.axis = axis;
	}

	public List<AxisTextItem> getItems() {
		return items;
	}

	public void addGridValues(AxisGridValues values) {
		for (Double value : values.getValues()) {
			items.add(new AxisTextItem(constructText(value), true, value));
		}
	}

	private String constructText(double value) {
		AxisLabel axisLabel = axis.getLabel();
		return axisLabel.getBeginText() + axis.getAxisMapping().getValueText(value) + axisLabel.getEndText();
	}
}
