package garvalor.mobile.platform.charts.utils;

import garvalor.mobile.platform.charts.graphics.DrawColor;

public final class ColorUtils {
	private ColorUtils() {
	}

	/**
	 * Blends overlay over base by the overlay's alpha.
	 */
	public static DrawColor mixColor(DrawColor overlay, DrawColor base) {
		return DrawColor.mixColor(overlay, base);
	}

	public static DrawColor colorFromRGBValue(int a, int r, int g, int b) {
		return DrawColor.colorFromARGB(a, r, g, b);
	}

	/**
	 * Parses "#RRGGBB" or "#AARRGGBB"; anything else, or an empty text, is the empty color.
	 */
	public static DrawColor parseColor(String text) {
		// A null text gives the empty colour, the same as unreadable text.
		if (text == null)
			return DrawColor.EMPTY;
		// Surrounding blanks and a leading "#" are ignored, so " #FF8800 " reads as "FF8800".
		String hex = text.trim();
		if (hex.startsWith("#"))
			hex = hex.substring(1);
		try {
			// Six digits are opaque. "FF8800" becomes 0xFFFF8800.
			if (hex.length() == 6)
				return new DrawColor(0xFF000000 | Integer.parseInt(hex, 16));
			if (hex.length() == 8)
				return new DrawColor((int) Long.parseLong(hex, 16));
		} catch (NumberFormatException e) {
			// not a color; falls through to empty
		}
		// Any length other than 6 or 8 digits, including none, ends here.
		return DrawColor.EMPTY;
	}
}
