/*
 * Sizes, positions and draws a Y axis of a radar chart laid out as a cartesian strip.
 * measureCartesian returns the strip thickness and stores it in dimention. layoutCartesian stores
 * the bounds and moves each label painter. createAxisDrawCommand then reads those bounds and the
 * plot's visible series rectangle to build tick marks, the axis line and the labels as a tree of
 * draw commands. Layout therefore has to run before the command is built, because the tick and
 * line code read bounds.
 */
package garvalor.mobile.platform.charts.axes;

import android.graphics.PointF;
import android.graphics.RectF;

import garvalor.mobile.platform.charts.TextMeasurer;
import garvalor.mobile.platform.charts.appearance.LineStyle;
import garvalor.mobile.platform.charts.draw.ClippingDrawCommand;
import garvalor.mobile.platform.charts.draw.ContainerDrawCommand;
import garvalor.mobile.platform.charts.draw.DrawCommand;
import garvalor.mobile.platform.charts.draw.SaveStateDrawCommand;
import garvalor.mobile.platform.charts.graphics.DrawColor;

public class RadarAxisYViewData extends RadarAxisViewData {
	public RadarAxisYViewData(TextMeasurer textMeasurer, RadarAxisY axis) {
		super(textMeasurer, axis);
		// Tick length in pixels. It is reserved in measureCartesian and drawn in
		// createAxisTiketDrawCommand.
		this.tickSize = 4;
	}

	/**
	 * Thickness is the widest label, plus tickSize when labels are visible, plus spacing, padding
	 * and spacing again. Because dim is an int, each compound addition truncates to whole pixels.
	 * With labels 30.6 wide, spacing 5 and padding 2, dim goes 4, then 39 (not 39.6), then 41,
	 * then 46. With labels hidden, labelsDim stays 0, but both spacings and the padding are still
	 * added.
	 */
	public float measureCartesian(float availWidth, float availHeight) {
		int dim = 0;
		float labelsDim = 0f;
		AxisLabel label = getAxis().label;
		if (label.isVisible()) {
			for (AxisLabelItemBase labelItem : items) {
				labelsDim = Math.max(labelsDim, labelItem.getBounds().width());
			}
			dim += tickSize;
		}

		dim += (labelsDim + spacing);
		dim += padding;// padding is outside bounds, these pixels are required
						// for axis-area correct drawing;
		dim += spacing;// extra space after padding
		dimention = dim;

		return dim;
	}

	public void layoutCartesian(float left, float top, float right, float bottom) {
		bounds = new RectF(left, top, right, bottom);
		float offset = 0;
		// Labels are placed outside here, so the distance from the axis side is spacing plus the
		// tick length, minus padding. With spacing 5 and padding 2 that is 7.
		AxisLabelPosition labelPosition = AxisLabelPosition.Outside;
		switch (labelPosition) {
		case Outside:
			offset = spacing;
			offset += tickSize;
			break;
		case Inside:
			offset = -spacing;
			break;
		}
		offset -= padding;
		layoutCartesian(bounds, offset);

	}

	/**
	 * Turns a distance from the axis line into an absolute coordinate and places each label
	 * painter along the axis by its mapped coefficient.
	 */
	public void layoutCartesian(RectF bounds, float offset) {
		float left = bounds.left, top = bounds.top, right = bounds.right, bottom = bounds.bottom;
		AxisMapping axisMapping = getAxis().getAxisMapping();
		boolean isVertical = getAxis().isVertical();
		AxisPosition position = getAxis().getAxisPosition();
		// Turns the distance into a coordinate measured inward from the side facing the plot. For
		// a Left axis with right 100 and offset 7, labels anchor at x 93.
		switch (position) {
		case Left:
			offset = right - offset;
			break;
		case Right:
			offset = left + offset;
			break;
		case Bottom:
			offset = top + offset;
			break;
		case Top:
			offset = bottom - offset;
			break;
		}
		for (AxisLabelItemBase item : items) {
			double index = item.getIndex();
			float cPos = axisMapping.valueToCoefficient(index);
			// cPos 0 maps to the bottom edge and 1 to the top. For example, with top 0, bottom 200
			// and cPos 0.25, y is 150. Horizontal axes run from left to right.
			if (isVertical) {
				item.getPainter().offset(offset, bottom - (bottom - top) * cPos);
			} else {
				item.getPainter().offset(left + (right - left) * cPos, offset);
			}
		}
	}

	@Override
	protected DrawCommand createAxisDrawCommand() {
		// Children execute in list order, so the line and labels paint after the ticks.
		DrawCommand command = new ContainerDrawCommand();
		command.addChildCommand(createAxisTiketDrawCommand());
		command.addChildCommand(createAxisLinesDrawCommand());

		return command;
	}

	private DrawCommand createAxisTiketDrawCommand() {
		AxisPosition position = getAxis().getAxisPosition();
		// True for Top or Right; those sides draw ticks toward larger
		// coordinates, the others toward smaller.
		boolean topOrRight = (position == AxisPosition.Top || position == AxisPosition.Right);
		AxisMapping axisMapping = getAxis().getAxisMapping();
		boolean isVertical = getAxis().isVertical();
		float distance, aStart, aEnd, aSecond = 0;

		// Tick positions follow the plot's visible series rectangle, shifted by the scroll offset,
		// so they line up with the series. The vertical distance is negative so that larger
		// coefficients move upward.
		RectF seriesRect = plot.getVisualSeriesBounds();
		if (isVertical) {
			distance = -seriesRect.height();
			aStart = seriesRect.bottom + (float) axisMapping.getScrollOffset();
		} else {
			distance = seriesRect.width();
			aStart = seriesRect.left + (float) axisMapping.getScrollOffset();
		}
		// aSecond is the line's cross coordinate, inset by padding. createAxisLinesDrawCommand
		// uses the same inset, so each tick base meets the line.
		switch (position) {
		case Left:
			aSecond = bounds.right - padding;
			break;
		case Right:
			aSecond = bounds.left + padding;
			break;
		case Bottom:
			aSecond = bounds.top + padding;
			break;
		case Top:
			aSecond = bounds.bottom - padding;
			break;
		}

		// For a Left axis with right 100 and padding 2, aSecond is 98 and aEnd is 94.
		float opCoeef = (topOrRight ? 1 : -1);
		aEnd = aSecond + tickSize * opCoeef;
		DrawColor lineColor = getAxis().actualColor();
		int thickness = getAxis().getThickness();
		DrawCommand command = new ContainerDrawCommand();
		DrawCommand stateDrawCommand = new SaveStateDrawCommand();
		// Ticks are grouped under a save-state command with clipping to the axis bounds, so a tick
		// whose scrolled position leaves the strip is cut off.
		stateDrawCommand.addChildCommand(new ClippingDrawCommand(bounds));
		PointF p1, p2;
		for (AxisLabelItemBase labelItem : items) {
			float pos = (float) (aStart + axisMapping.valueToCoefficient(labelItem.getIndex()) * distance);
			if (isVertical) {
				p1 = new PointF(aSecond, pos);
				p2 = new PointF(aEnd, pos);
			} else {
				p1 = new PointF(pos, aSecond);
				p2 = new PointF(pos, aEnd);
			}

			stateDrawCommand.addChildCommand(LineStyle.createDrawCommand(p1, p2, lineColor, thickness));
		}
		command.addChildCommand(stateDrawCommand);

		return command;
	}

	/**
	 * Draws one line along the full length of bounds at the tick inset. Labels are added only when
	 * visible, each from its item's own draw command.
	 */
	private DrawCommand createAxisLinesDrawCommand() {
		float aBegin = 0, aEnd = 0, aStart;
		boolean isVertical = getAxis().isVertical();
		if (isVertical) {
			aStart = bounds.bottom;
			aEnd = bounds.top;
		} else {
			aStart = bounds.left;
			aEnd = bounds.right;
		}
		PointF p1, p2;
		AxisPosition position = getAxis().getAxisPosition();
		switch (position) {
		case Left:
			aBegin = bounds.right - padding;
			break;
		case Right:
			aBegin = bounds.left + padding;
			break;
		case Bottom:
			aBegin = bounds.top + padding;
			break;
		case Top:
			aBegin = bounds.bottom - padding;
			break;
		}

		DrawCommand command = new ContainerDrawCommand();
		if (isVertical) {
			p1 = new PointF(aBegin, aStart);
			p2 = new PointF(aBegin, aEnd);
		} else {
			p1 = new PointF(aStart, aBegin);
			p2 = new PointF(aEnd, aBegin);
		}

		DrawColor lineColor = getAxis().actualColor();
		int thickness = getAxis().getThickness();
		command.addChildCommand(LineStyle.createDrawCommand(p1, p2, lineColor, thickness));

		AxisLabel label = getAxis().label;
		if (label.isVisible()) {
			DrawCommand stateDrawCommand = new SaveStateDrawCommand();
			for (AxisLabelItemBase labelItem : items) {
				stateDrawCommand.addChildCommand(labelItem.createDrawCommand());
			}

			command.addChildCommand(stateDrawCommand);
		}

		return command;
	}
}
