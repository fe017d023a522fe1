/*
 * Pairs one axis value with its label text and a visibility flag. All three are fixed at
 * construction and cannot change afterwards.
 */
package garvalor.mobile.platform.charts.axes;

/**
 * The text shown for one axis value.
 */
public class AxisTextItem {
	private final String text;
	private final boolean visible;
	private final double value;

	public AxisTextItem(String text, boolean visible, double value) {
		this.text = text;
		this.visible = visible;
		this.value = value;
	}

	public String getText() {
		return text;
	}

	public boolean isVisible() {
		return visible;
	}

	public double getValue() {
		return value;
	}
}
