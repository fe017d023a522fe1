package garvalor.mobile.platform.charts.exception;

/**
 * Thrown when a color is asked of a palette that has no items.
 */
public class PaletteIsEmptyException extends RuntimeException {
	/**
	 * Unchecked, so methods that ask a palette for colors do not have to declare it.
	 */
	private static final long serialVersionUID = 1L;

	public PaletteIsEmptyException(String message) {
		super(message);
	}
}
