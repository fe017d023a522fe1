/*
 * Sizes, positions and draws one Cartesian axis band of an XY plot. The constructor builds the
 * label view data, calculateLength works out how thick the band must be, layoutCartesian stores
 * the band's rectangle and places the labels, and createDrawCommand turns it all into a tree of
 * draw commands. The tick and axis-line steps read bounds, so createDrawCommand needs
 * layoutCartesian to have run first. Grid lines and ticks map axis values to screen positions
 * through the axis mapping and the plot's visual series bounds, shifted by the mapping's scroll
 * offset.
 */
package garvalor.mobile.platform.charts.axes;

import android.graphics.PointF;
import android.graphics.RectF;

import garvalor.mobile.platform.charts.TextMeasurer;
import garvalor.mobile.platform.charts.XYPlot;
import garvalor.mobile.platform.charts.appearance.GridLinesAppearance;
import garvalor.mobile.platform.charts.appearance.LineStyle;
import garvalor.mobile.platform.charts.draw.ClippingDrawCommand;
import garvalor.mobile.platform.charts.draw.ContainerDrawCommand;
import garvalor.mobile.platform.charts.draw.DrawCommand;
import garvalor.mobile.platform.charts.draw.SaveStateDrawCommand;
import garvalor.mobile.platform.charts.graphics.DrawColor;
import garvalor.mobile.platform.charts.internal.IntervalIterator;

/**
 * 保留每种InnerPlotLayout 需要用来计算各部件大小和放置位的数据
 */
public class AxisViewData {
	private Axis2D axis;

	private TextMeasurer textMeasurer;

	private AxisLabelViewData labelViewData;

	private XYPlot plot;

	private RectF bounds;

	private int spacing;

	private int padding; // Axis 之间的空间

	private int dimention;// 空间的大小只和需要的大小有关系

	/**
	 * Label extent found by the last calculateLength call, stored next to dimention.
	 */
	private float labelsDimention;

	private int tickSize;

	public AxisViewData(TextMeasurer textMeasurer, Axis2D axis) {
		this.textMeasurer = textMeasurer;
		this.axis = axis;
		this.plot = axis.getXYPlot();
		// Tick length is fixed at 4. calculateLength counts it only when labels are visible, while
		// layoutCartesian always adds it to the label offset.
		this.tickSize = 4;
		calculateLabelViewData();
	}

	public int getDimention() {
		return dimention;
	}

	public Axis2D getAxis() {
		return axis;
	}

	public RectF getBounds() {
		return bounds;
	}

	/**
	 * Adds the tick, the label extent, the padding and twice the spacing. The int compound
	 * assignments truncate the float label length. With a visible label 30.7 long, spacing 2 and
	 * padding 3, dim becomes 4, then 4 + 2 + 30.7 truncated to 36, then 36 + 3 + 2 = 41, which is
	 * stored in dimention and returned.
	 */
	public float calculateLength() {
		int dim = 0;
		float labelsDim = 0;
		AxisLabel label = axis.label;
		if (label.isVisible()) {
			labelsDim = Math.max(labelsDim, labelViewData.getMaxLength());
			dim += tickSize;
		}
		dim += spacing + labelsDim;
		dim += padding + spacing;
		this.dimention = dim;
		this.labelsDimention = labelsDim;
		return dim;
	}

	/**
	 * The label position is fixed to Outside, so the offset passed to the labels is spacing +
	 * tickSize - padding; with spacing 2 and padding 3 that is 2 + 4 - 3 = 3.
	 */
	public void layoutCartesian(float left, float top, float right,
			float bottom) {
		bounds = new RectF(left, top, right, bottom);
		float offset = 0;
		AxisLabelPosition labelPosition = AxisLabelPosition.Outside;
		switch (labelPosition) {
		case Outside:
			offset = spacing + tickSize;
			break;
		case Inside:
			offset = -spacing;
			break;
		}
		offset += -padding;
		labelViewData.layoutCartesian(bounds, offset);
	}

	/**
	 * Children are added in this order: grid lines, strip lines, ticks, then the axis line with
	 * its labels. The grid-line and strip-line steps may return null.
	 */
	public DrawCommand createDrawCommand() {
		ContainerDrawCommand command = new ContainerDrawCommand();
		command.addChildCommand(createGridLinesDrawCommand());
		command.addChildCommand(createStriplinesDrawCommand());
		command.addChildCommand(createAxisTiketDrawCommand());
		command.addChildCommand(createAxisLinesDrawCommand());//轴线和标签
		return command;
	}

	private DrawCommand createGridLinesDrawCommand() {
		GridLines gridLines = axis.gridLines;
		if (!gridLines.isVisible()) {
			return null;
		}
		AxisMapping axisMapping = axis.getAxisMapping();
		RectF rect = new RectF(plot.getSeriesBounds());//已经计算好的绘图bounds
		boolean isVertical = axis.isVertical();

		float ascend, length, linesStart, linesEnd;
		//实际绘图区域
		RectF visualSeriesRect = plot.getVisualSeriesBounds();

		// Vertical axes measure from the bottom edge upward, hence the negative length; horizontal
		// axes run from the left edge. Both origins are moved by the scroll offset. Across the
		// axis, the lines span the full series bounds rather than the visual ones.
		if (isVertical) {
			ascend = visualSeriesRect.bottom;
			length = -visualSeriesRect.height();
			linesStart = rect.left;
			linesEnd = rect.right;
			ascend += axisMapping.getScrollOffset();
		} else {
			ascend = visualSeriesRect.left;
			length = visualSeriesRect.width();
			linesStart = rect.top;
			linesEnd = rect.bottom;
			ascend += axisMapping.getScrollOffset();
		}

		GridLinesAppearance lineAppearance = axis.getAppearance()
				.getLineAppearance();

		ContainerDrawCommand command = new ContainerDrawCommand();
		IntervalIterator iterator = axisMapping.createIterator();
		boolean skipFirst = true;

		// The continue jumps to the while condition, so the iterator still advances past the first
		// division.
		do {
			double value = iterator.current();
			if (skipFirst) {
				// no grid line for the first scale division.
				skipFirst = false;
				continue;
			}

			float coeff = axisMapping.valueToCoefficient(value);
			// Example: visual bottom 400, height 300, scroll offset 0 and coefficient 0.5 give pos
			// 400 + 0.5 * -300 = 250.
			float pos = ascend + coeff * length;

			PointF start, end;
			if (isVertical) {
				start = new PointF(linesStart, pos);
				end = new PointF(linesEnd, pos);
			} else {
				start = new PointF(pos, linesStart);
				end = new PointF(pos, linesEnd);
			}
			DrawCommand lineCommand = LineStyle.createDrawCommand(start, end,
					gridLines.getActualColor(lineAppearance), gridLines
							.getLineStyle().getThickness());
			command.addChildCommand(lineCommand);
		} while (iterator.next());
		return command;
	}

	private DrawCommand createStriplinesDrawCommand() {
		return null;
	}

	/**
	 * Draws one tick per label item, at the position its index maps to, clipped to bounds inside a
	 * save-state command.
	 */
	private DrawCommand createAxisTiketDrawCommand() {
		float aStart, anchor = 0;
		AxisPosition position = axis.getAxisPosition();
		AxisMapping axisMapping = axis.getAxisMapping();
		boolean isVertical = axis.isVertical();

		boolean topOrRight = false;
		if (position == AxisPosition.Top || position == AxisPosition.Right) {
			topOrRight = true;
		}
		float aLength;
		RectF visualSeriesRect = plot.getVisualSeriesBounds();
		if (isVertical) {
			aLength = -visualSeriesRect.height();
			aStart = visualSeriesRect.bottom;
			aStart += axisMapping.getScrollOffset();
		} else {
			aLength = visualSeriesRect.width();
			aStart = visualSeriesRect.left;
			aStart += axisMapping.getScrollOffset();
		}
		// The anchor is the band edge facing the plot, moved inward by padding; the axis line uses
		// the same anchor.
		switch (position) {
		case Left:
			anchor = bounds.right - padding;
			break;
		case Right:
			anchor = bounds.left + padding;
			break;
		case Top:
			anchor = bounds.bottom - padding;
			break;
		case Bottom:
			anchor = bounds.top + padding;
			break;
		default:
			break;
		}

		// Top and Right ticks run toward larger coordinates, Left and Bottom toward smaller ones.
		// A Left axis with bounds.right 100 and padding 0 draws ticks from x 100 to x 96.
		float opCoeef = topOrRight ? 1 : -1;
		float start = anchor;
		float end = anchor + tickSize * opCoeef;

		DrawColor lineColor = axis.actualColor();

		ContainerDrawCommand command = new ContainerDrawCommand();
		// clipping the content.
		SaveStateDrawCommand stateDrawCommand = new SaveStateDrawCommand();
		ClippingDrawCommand clipCommand = new ClippingDrawCommand(bounds);
		stateDrawCommand.addChildCommand(clipCommand);
		for (AxisLabelItemBase labelItem : labelViewData.getLabelItems()) {
			PointF startPoint, endPoint;
			float coefficient = axisMapping
					.valueToCoefficient(labelItem.getIndex());
			float pos = aStart + coefficient * aLength;
			if (isVertical) {
				startPoint = new PointF(start, pos);
				endPoint = new PointF(end, pos);
			} else {
				startPoint = new PointF(pos, start);
				endPoint = new PointF(pos, end);
			}
			DrawCommand lineCommand = LineStyle.createDrawCommand(startPoint,
					endPoint, lineColor, axis.getThickness());
			stateDrawCommand.addChildCommand(lineCommand);
		}
		command.addChildCommand(stateDrawCommand);
		return command;
	}

	/**
	 * create DrawCommand for the axis line and its labels
	 */
	private DrawCommand createAxisLinesDrawCommand() {
		boolean isVertical = axis.isVertical();
		float start, end;
		// The axis line covers the whole length of bounds: bottom to top for vertical axes, left
		// to right otherwise.
		if (isVertical) {
			start = bounds.bottom;
			end = bounds.top;
		} else {
			start = bounds.left;
			end = bounds.right;
		}

		AxisPosition position = axis.getAxisPosition();
		float anchor = 0;

		switch (position) {
		case Left:
			anchor = bounds.right - padding;
			break;
		case Right:
			anchor = bounds.left + padding;
			break;
		case Top:
			anchor = bounds.bottom - padding;
			break;
		case Bottom:
			anchor = bounds.top + padding;
			break;
		default:
			break;
		}

		ContainerDrawCommand command = new ContainerDrawCommand();
		PointF startPoint, endPoint;
		if (isVertical) {
			startPoint = new PointF(anchor, start);
			endPoint = new PointF(anchor, end);
		} else {
			startPoint = new PointF(start, anchor);
			endPoint = new PointF(end, anchor);
		}

		DrawColor lineColor = axis.actualColor();
		// Axis visibility controls only the line; the labels follow the label's own visibility.
		if (axis.isVisible()) {
			DrawCommand lineCommand = LineStyle.createDrawCommand(startPoint,
					endPoint, lineColor, axis.getThickness());
			command.addChildCommand(lineCommand);
		}

		AxisLabel label = axis.label;
		if (label.isVisible()) {
			SaveStateDrawCommand stateDrawCommand = new SaveStateDrawCommand();
			// if it is X axis && scroll is enabled, need clip
			if (axis == plot.getAxisX() && plot.isEnableScrolling()) {
				// Clipping to bounds keeps the scrolled labels of the X axis from drawing past the
				// band.
				ClippingDrawCommand clipCommand = new ClippingDrawCommand(
						bounds);
				stateDrawCommand.addChildCommand(clipCommand);
			}
			DrawCommand labelCommand = labelViewData.createDrawCommand();
			stateDrawCommand.addChildCommand(labelCommand);
			command.addChildCommand(stateDrawCommand);
		}
		return command;
	}

	/**
	 * Called once from the constructor; calculateLength, layoutCartesian and the tick step all
	 * rely on labelViewData being set.
	 */
	private void calculateLabelViewData() {
		this.labelViewData = new AxisLabelViewData(textMeasurer, axis);
	}
}
