/*
 * Base for the view data of one radar-plot axis. When the label is visible, the constructor turns
 * the axis grid texts into label items with their text painters created. createDrawCommand emits
 * the grid lines first, then a strip-line slot, then the subclass's axis part. Grid lines are
 * centered on the plot's series bounds: a spoke per division for a radar X axis, an ellipse per
 * division for any other axis. Subclasses fill bounds and position the items during their own
 * layout.
 */
package garvalor.mobile.platform.charts.axes;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import garvalor.mobile.platform.charts.RadarPlot;
import garvalor.mobile.platform.charts.TextMeasurer;
import garvalor.mobile.platform.charts.appearance.BorderStyle;
import garvalor.mobile.platform.charts.appearance.FillStyle;
import garvalor.mobile.platform.charts.appearance.GridLinesAppearance;
import garvalor.mobile.platform.charts.appearance.LineStyle;
import garvalor.mobile.platform.charts.draw.ContainerDrawCommand;
import garvalor.mobile.platform.charts.draw.DrawCommand;
import garvalor.mobile.platform.charts.draw.PathDrawCommand;
import garvalor.mobile.platform.charts.graphics.DrawColor;
import garvalor.mobile.platform.charts.internal.IntervalIterator;

public abstract class RadarAxisViewData {

	protected TextMeasurer textMeasurer;

	protected RadarPlot plot;

	protected AxisLabelItemCollection items;

	protected AxisGridTextAndValues gridTextAndValues;

	protected RectF bounds;

	protected int spacing = 0;

	protected int padding; // Axis之间的空间

	protected int dimention;// 空间的大小只和需要的大小有关系

	protected int tickSize = 0;

	private RadarAxis axis;

	protected RadarAxisViewData(TextMeasurer textMeasurer, RadarAxis axis) {
		this.textMeasurer = textMeasurer;
		this.axis = axis;
		plot = axis.getRadarPlot();
		gridTextAndValues = new AxisGridTextAndValues(axis);
		AxisLabel axisLabel = axis.getLabel();
		// A hidden label leaves the collection empty, so the layout and draw steps produce
		// nothing for it.
		items = new AxisLabelItemCollection();
		if (axis.getLabel().isVisible()) {
			for (AxisTextItem textItem : gridTextAndValues.getGridTexts()
					.getItems()) {
				// Each item starts at an empty point; the subclass layout gives it its real
				// position.
				AxisLabelItemBase item = new AxisLabelItem(axisLabel,
						new PointF(), textItem.getValue(), textItem);
				item.createTextPainter();//创建文本绘制内容。
				items.add(item);
			}
		}
	}

	public int getDimention() {
		return dimention;
	}

	public RectF getBounds() {
		return bounds;
	}

	public RadarAxis getAxis() {
		return axis;
	}

	public DrawCommand createDrawCommand() {
		ContainerDrawCommand command = new ContainerDrawCommand();
		command.addChildCommand(createGridLinesDrawCommand());
		command.addChildCommand(createStriplinesDrawCommand());
		command.addChildCommand(createAxisDrawCommand());
		return command;
	}

	/**
	 * Unlike the Cartesian axis, no division is skipped here. The radii are half the series width
	 * and half the series height, so rings become ellipses in a non-square area.
	 */
	protected DrawCommand createGridLinesDrawCommand() {
		GridLines gridLines = axis.getGridLines();
		if (!gridLines.isVisible()) {
			return null;
		}
		AxisMapping axisMapping = axis.getAxisMapping();

		IntervalIterator iterator = axisMapping.createIterator();
		// Decided by runtime class, so any subclass of RadarAxisX also gets spokes.
		boolean isXAxis = RadarAxisX.class.isInstance(axis);

		GridLinesAppearance lineAppearance = axis.getAppearance()
				.getLineAppearance();

		ContainerDrawCommand command = new ContainerDrawCommand();

		DrawColor lineColor = gridLines.getActualColor(lineAppearance);
		int borderThickness = gridLines.getLineStyle().getThickness();
		// Rings are drawn through a border style built from the grid-line color and thickness,
		// with no fill style.
		BorderStyle actualBorderStyle = new BorderStyle();
		actualBorderStyle.setColor(lineColor);
		actualBorderStyle.setVisible(true);
		actualBorderStyle.setThickness(borderThickness);

		FillStyle actualFillStyle = null;

		RectF rect = new RectF(plot.getSeriesBounds());

		float cX = rect.centerX();
		float cY = rect.centerY();

		float rX = 0.5f * rect.width();
		float rY = 0.5f * rect.height();

		do {
			if (isXAxis) {
				double coefficient = axisMapping.valueToCoefficient(iterator
						.current());
				// Coefficient 0 points right, and since screen y grows downward, 0.25 points down.
				// With center (200, 150), rX 100 and rY 80, coefficient 0.25 ends the spoke at
				// (200, 230).
				double angle = 2 * Math.PI * coefficient;
				PointF p1 = new PointF(cX, cY);
				PointF p2 = new PointF((float) (rX * Math.cos(angle)) + cX,
						(float) (rY * Math.sin(angle)) + cY);
				DrawCommand lineCommand = LineStyle.createDrawCommand(p1, p2,
						lineColor, borderThickness);
				command.addChildCommand(lineCommand);
			} else {
				float coefficient = axisMapping.valueToCoefficient(iterator
						.current());
				RectF arcRect = new RectF();
				// The ring scales both radii by the coefficient: 0.5 with rX 100 and rY 80 gives
				// half-axes of 50 and 40, and coefficient 0 yields a zero-size rect.
				arcRect.set(cX - coefficient * rX, cY - coefficient * rY, cX
						+ coefficient * rX, cY + coefficient * rY);
				Path arcPath = new Path();
				arcPath.addArc(arcRect, 0, 360);
				arcPath.close();
				DrawCommand pathCommand = new PathDrawCommand(arcPath,
						lineColor, actualFillStyle, actualBorderStyle);
				command.addChildCommand(pathCommand);
			}
		} while (iterator.next());
		return command;
	}

	private DrawCommand createStriplinesDrawCommand() {
		return null;
	}

	protected abstract DrawCommand createAxisDrawCommand();
}
