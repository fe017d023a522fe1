package garvalor.mobile.platform.charts;

/**
 * A width and height in pixels; the fields are read and written directly.
 */
public class Dimension {
	/**
	 * No validation, so negative or NaN values are stored as given.
	 */
	public float width;
	public float height;

	public Dimension() {
	}

	public Dimension(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
