/*
 * Holds one axis label's text, value and style and hands them to a text painter as its
 * ITextPropertiesProvider. The painter is built lazily by getPainter or rebuilt by
 * createTextPainter, while getBounds and createDrawCommand read the field directly, so one of the
 * former must run first. layout then shifts the painter so the text aligns against a given point.
 */
package garvalor.mobile.platform.charts.axes;

import android.graphics.PointF;
import android.graphics.RectF;

import garvalor.mobile.platform.charts.Alignment;
import garvalor.mobile.platform.charts.ITextPropertiesProvider;
import garvalor.mobile.platform.charts.appearance.BorderStyle;
import garvalor.mobile.platform.charts.appearance.FillStyle;
import garvalor.mobile.platform.charts.draw.DrawCommand;
import garvalor.mobile.platform.charts.graphics.DrawColor;
import garvalor.mobile.platform.charts.graphics.DrawFont;
import garvalor.mobile.platform.charts.internal.TextPainterBase;

public abstract class AxisLabelItemBase implements ITextPropertiesProvider {
	protected AxisLabel label;
	private DrawColor textColor;
	private DrawFont font;
	protected PointF basePoint;
	private TextPainterBase painter;
	/**
	 * Holds the axis value the label sits at, as a double, although setIndex only accepts an int.
	 */
	private double index;
	private boolean visible;
	protected String text;
	private double value;

	protected AxisLabelItemBase(AxisLabel label, PointF basePoint, double index, AxisTextItem textItem) {
		this.label = label;
		this.basePoint = basePoint;
		this.index = index;
		this.visible = textItem.isVisible();
		this.text = textItem.getText();
		this.value = textItem.getValue();
		// Colour and font are read from the label once here, and the getters hand back these
		// stored values rather than asking the label again.
		textColor = label.getActualTextColor();
		font = label.getFont();
	}

	public RectF getBounds() {
		return painter.getBounds();
	}

	public TextPainterBase getPainter() {
		if (painter == null)
			createTextPainter();
		return painter;
	}

	public TextPainterBase createTextPainter() {
		painter = createTextPainterInternal();
		return painter;
	}

	public DrawCommand createDrawCommand() {
		return painter.createDrawCommand(textColor);
	}

	public double getIndex() {
		return index;
	}

	public void setIndex(int value) {
		index = value;
	}

	public boolean isAntialiasing() {
		return label.isAntialiasing();
	}

	public DrawFont getFont() {
		return font;
	}

	public DrawColor getBackColor() {
		return DrawColor.EMPTY;
	}

	public DrawColor getTextColor(DrawColor chartTextColor) {
		return textColor;
	}

	public DrawColor getBorderColor(DrawColor chartTextColor) {
		return DrawColor.EMPTY;
	}

	public FillStyle getFillStyle() {
		return null;
	}

	public BorderStyle getBorderStyle() {
		return null;
	}

	protected abstract TextPainterBase createTextPainterInternal();

	public void layout(float x, float y, Alignment horzAlignment, Alignment vertAlignment) {
		float offsetX = 0;
		float offsetY = 0;

		// Example: with Center and a bounds width of 40, x = 100 gives offsetX 80 so the text
		// straddles x, and Far gives 60 so it ends at x; bounds need an existing painter.
		switch (horzAlignment) {
		case Near:
			offsetX = x;
			break;
		case Center:
			offsetX = x - getBounds().width() / 2;
			break;
		case Far:
			offsetX = x - getBounds().width();
			break;
		}
		switch (vertAlignment) {
		case Near:
			offsetY = y;
			break;
		case Center:
			offsetY = y - getBounds().height() / 2;
			break;
		case Far:
			offsetY = y - getBounds().height();
			break;
		}
		getPainter().offset(offsetX, offsetY);
	}
}
