/*
 * Static helpers that build a new sans-serif DrawFont on each call; the default font is size 12
 * when CommonUtils reports a pad and size 9 otherwise.
 */
package garvalor.mobile.platform.charts;

import garvalor.mobile.platform.charts.graphics.DrawFont;
import garvalor.mobile.platform.charts.utils.CommonUtils;

public final class DefaultFonts {

	public static DrawFont getSystemFont8() {
		return new DrawFont("sans-serif", 8);
	}

	public static DrawFont getSystemFont9() {
		return new DrawFont("sans-serif", 9);
	}

	public static DrawFont getSystemFont10() {
		return new DrawFont("sans-serif", 10);
	}

	public static DrawFont getSystemFont12() {
		return new DrawFont("sans-serif", 12);
	}

	public static DrawFont getDefaultFont() {
		return !CommonUtils.isPad() ? getSystemFont9() : getSystemFont12();
	}
}
