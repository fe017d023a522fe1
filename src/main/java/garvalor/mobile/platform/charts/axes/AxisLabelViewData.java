/*
 * Collects the label items of one axis and positions them: the constructor turns the axis's grid
 * texts into items when the label is visible, getMaxLength builds each painter and measures how
 * much room labels need across the axis, layoutCartesian offsets each painter to its value's
 * place, and createDrawCommand gathers their commands into one container. createDrawCommand needs
 * painters, so getMaxLength or layoutCartesian must run before it.
 */
package garvalor.mobile.platform.charts.axes;

import android.graphics.PointF;
import android.graphics.RectF;

import garvalor.mobile.platform.charts.ChartPlot;
import garvalor.mobile.platform.charts.TextMeasurer;
import garvalor.mobile.platform.charts.draw.ContainerDrawCommand;
import garvalor.mobile.platform.charts.draw.DrawCommand;

public class AxisLabelViewData {
	private AxisBase axis;
	AxisLabelItemCollection items;
	private AxisGridTextAndValues gridTextAndValues;

	public AxisLabelViewData(TextMeasurer defaultMeasurer, AxisBase axis) {
		this.axis = axis;
		gridTextAndValues = new AxisGridTextAndValues(axis);
		AxisLabel label = axis.getLabel();
		items = new AxisLabelItemCollection();
		if (axis.getLabel().isVisible())
			for (AxisTextItem textItem : gridTextAndValues.getGridTexts().getItems())
				items.add(new AxisLabelItem(label, new PointF(), textItem.getValue(), textItem));
	}

	public AxisLabelItemCollection getLabelItems() {
		return items;
	}

	public float getMaxLength() {
		boolean isVertical = axis.isVertical();
		float maxLength = 0;
		for (AxisLabelItemBase item : items) {
			item.createTextPainter();
			// Labels of a vertical axis stack along it, so their extent away from it is their
			// width; a horizontal axis uses height.
			float value = isVertical ? item.getBounds().width() : item.getBounds().height();
			maxLength = Math.max(maxLength, value);
		}
		return maxLength;
	}

	public void layoutCartesian(RectF bounds, float labelOffset) {
		float minX = bounds.left;
		float minY = bounds.top;
		float maxX = bounds.right;
		float maxY = bounds.bottom;
		ChartPlot plot = axis.getPlot();
		AxisMapping axisMapping = axis.getAxisMapping();
		boolean isVertical = axis.isVertical();
		if (!isVertical) {
			// The span along the axis comes from the plot's visible series bounds, not from
			// bounds, and starts shifted by the scroll offset.
			minX += (float)axisMapping.getScrollOffset();
			maxX = minX + plot.getVisualSeriesBounds().width();
		} else {
			minY += (float)axisMapping.getScrollOffset();
			maxY = minY + plot.getVisualSeriesBounds().height();
		}
		AxisPosition axisPosition = axis.getAxisPosition();
		// Turns the offset into an absolute coordinate.
		switch (axisPosition) {
		case Left:
			labelOffset = maxX - labelOffset;
			break;
		case Right:
			labelOffset = minX + labelOffset;
			break;
		case Bottom:
			labelOffset = minY + labelOffset;
			break;
		case Top:
			labelOffset = maxY - labelOffset;
			break;
		}
		for (AxisLabelItemBase item : items) {
			double value = item.getIndex();
			float cPos = axisMapping.valueToCoefficient(value);
			if (isVertical)
				item.getPainter().offset(labelOffset, maxY - (maxY - minY) * cPos);
			else
				item.getPainter().offset(minX + (maxX - minX) * cPos, labelOffset);
		}
	}

	public DrawCommand createDrawCommand() {
		ContainerDrawCommand command = new ContainerDrawCommand();
		for (AxisLabelItemBase item : items) {
			command.addChildCommand(item.createDrawCommand());
		}
		return command;
	}
}
