/*
 * Measures, lays out and draws the labels of a radar plot's angular axis. measurePolar finds the
 * largest radius that still leaves room for every label inside the given area, and records the
 * largest label extent. layoutPolar uses that extent to grow the bounds, then places each label on
 * a circle at its mapped angle. createAxisDrawCommand collects the label draw commands.
 * layoutPolar reads labelMaxSize, so measurePolar has to run before it.
 */
package garvalor.mobile.platform.charts.axes;

import android.graphics.PointF;
import android.graphics.RectF;

import garvalor.mobile.platform.charts.Alignment;
import garvalor.mobile.platform.charts.TextMeasurer;
import garvalor.mobile.platform.charts.appearance.LineStyle;
import garvalor.mobile.platform.charts.draw.ContainerDrawCommand;
import garvalor.mobile.platform.charts.draw.DrawCommand;
import garvalor.mobile.platform.charts.graphics.DrawColor;

public final class RadarAxisXViewData extends RadarAxisViewData {

	/**
	 * Largest label width or height seen by measurePolar; half of it pads the bounds in
	 * layoutPolar.
	 */
	private float labelMaxSize;

	public RadarAxisXViewData(TextMeasurer textMeasurer, RadarAxisX axis) {
		super(textMeasurer, axis);
	}

	public float measurePolar(float weidth, float height) {

		float halfWeidth = weidth * 0.5f;
		float halfHeight = height * 0.5f;

		float size = Math.min(halfWeidth, halfHeight);

		AxisLabel label = getAxis().getLabel();
		if (label.isVisible()) {

			// Float.MIN_VALUE is the smallest positive float, so any real label extent replaces
			// it.
			labelMaxSize = Float.MIN_VALUE;
			for (AxisLabelItemBase item : items) {
				double coefficient = getAxis().getAxisMapping()
						.valueToCoefficient(item.getIndex());
				float angeleWidth = (float) Math
						.abs(Math.cos(2 * Math.PI * coefficient));
				float angeleHeight = (float) Math.abs(Math.sin(2 * Math.PI
						* coefficient));
				RectF bounds = item.getBounds();
				// Each label limits the radius to its free space divided by the cosine or sine of
				// its direction. Example: half width 150 and label width 40 at coefficient 0 give
				// 110 / 1 = 110. The sine there is 0, and a positive value divided by zero gives
				// positive infinity, which min ignores.
				size = Math.min(size, (halfWeidth - bounds.width())
						/ angeleWidth);

				size = Math.min(size, (halfHeight - bounds.height())
						/ angeleHeight);
				labelMaxSize = Math.max(labelMaxSize, bounds.height());
				labelMaxSize = Math.max(labelMaxSize, bounds.width());
			}
			size -= labelMaxSize;
		}
		// Adds spacing to the radius that is left after subtracting the largest label extent.
		return spacing + size;
	}

	public void layoutPolar(float left, float top, float right, float bottom) {
		// Example: with labelMaxSize 20, tickSize and spacing 0, and an area of (0, 0, 200, 200),
		// the bounds become (-10, -10, 210, 210). The center is (100, 100) and the label radius is
		// 220 / 2 = 110, so coefficient 0 puts a label at (210, 100).
		float labelOffset = labelMaxSize / 2f;
		left += -labelOffset;
		top += -labelOffset;
		right += labelOffset;
		bottom += labelOffset;
		bounds = new RectF(left, top, right, bottom);
		// 计算标签的放置半径
		float drawLength = tickSize + spacing
				+ Math.min(right - left, bottom - top) / 2f;
		float cx = (left + right) / 2f;
		float cy = (top + bottom) / 2f;

		AxisMapping axisMapping = getAxis().getAxisMapping();
		for (AxisLabelItemBase item : items) {
			double cPos = axisMapping.valueToCoefficient(item.getIndex());
			float x = (float) (cx + drawLength * Math.cos(2 * Math.PI * cPos));
			float y = (float) (cy + drawLength * Math.sin(2 * Math.PI * cPos));
			// Labels exactly on a quarter turn are centered on their point; all others use Near
			// horizontal and Center vertical alignment.
			if (cPos < 0.25) {
				item.layout(x, y, Alignment.Near, Alignment.Center);
			} else if (Double.compare(cPos, 0.25) == 0) {
				item.layout(x, y, Alignment.Center, Alignment.Center);
			} else if (cPos < 0.5) {
				item.layout(x, y, Alignment.Near, Alignment.Center);
			} else if (Double.compare(cPos, 0.5) == 0) {
				item.layout(x, y, Alignment.Center, Alignment.Center);
			} else if (cPos < 0.75) {
				item.layout(x, y, Alignment.Near, Alignment.Center);
			} else if (Double.compare(cPos, 0.75) == 0) {
				item.layout(x, y, Alignment.Center, Alignment.Center);
			} else {
				item.layout(x, y, Alignment.Near, Alignment.Center);
			}
		}
	}

	@Override
	protected DrawCommand createAxisDrawCommand() {
		AxisLabel label = getAxis().getLabel();
		AxisMapping axisMapping = getAxis().getAxisMapping();
		DrawColor lineColor = getAxis().actualColor();
		int thickness = getAxis().getThickness();
		ContainerDrawCommand command = new ContainerDrawCommand();
		// When the label is hidden, an empty container is returned.
		if (label.isVisible()) {
			float halfWidth = Math.min(getBounds().width(), getBounds()
					.height()) / 2f;
			float startRadius = halfWidth;
			float endRadius = startRadius;
			float cx = getBounds().centerX();
			float cy = getBounds().centerY();
			// With stickEnabled false, each item contributes only its label draw command.
			boolean stickEnabled = false;
			for (AxisLabelItemBase item : items) {
				PointF p1, p2;
				if (stickEnabled) {
					double angle = 2 * Math.PI
							* axisMapping.valueToCoefficient(item.getIndex());
					float startX = cx + startRadius * (float) Math.cos(angle);
					float startY = cy + startRadius * (float) Math.sin(angle);
					float endX = cx + endRadius * (float) Math.cos(angle);
					float endY = cy + endRadius * (float) Math.sin(angle);
					p1 = new PointF(startX, startY);
					p2 = new PointF(endX, endY);
					DrawCommand drawCommand = LineStyle.createDrawCommand(p1, p2,
							lineColor, thickness);
					command.addChildCommand(drawCommand);
				}
				DrawCommand drawCommand = item.createDrawCommand();
				command.addChildCommand(drawCommand);
			}
		}
		return command;
	}
}
