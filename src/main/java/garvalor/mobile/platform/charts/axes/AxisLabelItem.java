/*
 * Builds the painter for one rotated axis label: it measures the text, picks the anchor side from
 * the axis orientation, and uses the label angle read once at construction.
 */
package garvalor.mobile.platform.charts.axes;

import android.graphics.PointF;

import garvalor.mobile.platform.charts.Dimension;
import garvalor.mobile.platform.charts.NearTextPosition;
import garvalor.mobile.platform.charts.TextMeasurer;
import garvalor.mobile.platform.charts.internal.RotatedTextPainterNearLine;
import garvalor.mobile.platform.charts.internal.TextPainterBase;

public class AxisLabelItem extends AxisLabelItemBase {
	private float angle;

	protected AxisLabelItem(AxisLabel label, PointF basePoint, double index, AxisTextItem textItem) {
		super(label, basePoint, index, textItem);
		angle = label.getAngle();
	}

	@Override
	protected TextPainterBase createTextPainterInternal() {
		Dimension size;
		// Modes are matched by constant name, so only a mode named Range uses measureString; this
		// requires the label mode to be set, since a null mode cannot give a name.
		if (label.getLabelMode().name().equals("Range"))
			size = TextMeasurer.measureString(text, getFont());
		else
			size = TextMeasurer.measureTextString(text, getFont());
		NearTextPosition nearPostion = label.getAxis().getNearTextPosition();
		return new RotatedTextPainterNearLine(text, size, this, basePoint, nearPostion , angle);
	}
}
