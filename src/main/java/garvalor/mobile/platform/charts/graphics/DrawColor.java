package garvalor.mobile.platform.charts.graphics;

/**
 * An immutable ARGB color; EMPTY stands for "no color set", so callers fall back to the appearance.
 */
public class DrawColor {
	/**
	 * Distinct from new DrawColor(0): both have the same bits, but only EMPTY reports isEmpty.
	 */
	public static final DrawColor EMPTY = new DrawColor(0, true);
	public static final DrawColor WHITE = new DrawColor(0xFFFFFFFF);
	public static final DrawColor SILVER = new DrawColor(0xFFC0C0C0);
	public static final DrawColor BLACK = new DrawColor(0xFF000000);

	private final int argb;
	private final boolean empty;

	private DrawColor(int argb, boolean empty) {
		this.argb = argb;
		this.empty = empty;
	}

	public DrawColor(int argb) {
		this(argb, false);
	}

	public static DrawColor colorFromARGB(int a, int r, int g, int b) {
		// Each channel is masked to 0..255, so r = 256 becomes 0 instead of spilling into alpha.
		return new DrawColor(((a & 0xff) << 24) | ((r & 0xff) << 16) | ((g & 0xff) << 8) | (b & 0xff));
	}

	/**
	 * Packed ARGB, as android.graphics.Paint takes it; the empty color is fully transparent.
	 */
	public int getRGB() {
		return argb;
	}

	public int getAlpha() {
		// The unsigned shift keeps the result in 0..255 for colors with the top bit set.
		return (argb >>> 24) & 0xff;
	}

	public int getRed() {
		return (argb >> 16) & 0xff;
	}

	public int getGreen() {
		return (argb >> 8) & 0xff;
	}

	public int getBlue() {
		return argb & 0xff;
	}

	public boolean isEmpty() {
		return empty;
	}

	public static boolean isEmpty(DrawColor color) {
		return color == null || color.isEmpty();
	}

	/**
	 * Blends overlay over base by the overlay's alpha; the result keeps the base alpha.
	 */
	public static DrawColor mixColor(DrawColor overlay, DrawColor base) {
		if (isEmpty(overlay))
			return base;
		if (isEmpty(base))
			return overlay;
		float a = overlay.getAlpha() / 255f;
		return colorFromARGB(base.getAlpha(), mix(overlay.getRed(), base.getRed(), a),
				mix(overlay.getGreen(), base.getGreen(), a), mix(overlay.getBlue(), base.getBlue(), a));
	}

	private static int mix(int over, int under, float a) {
		return Math.round(over * a + under * (1 - a));
	}
}
