/*
 * Static helpers for chart code with no shared state. They find an element's owning chart and its
 * appearance by walking up the owner chain, darken colors for the active state, round, test for
 * empty strings, grow rectangles and convert dip to pixels.
 */
package garvalor.mobile.platform.charts.utils;

import android.content.Context;
import android.graphics.RectF;
import android.util.TypedValue;

import garvalor.mobile.platform.charts.ChartControl;
import garvalor.mobile.platform.charts.ChartElement;
import garvalor.mobile.platform.charts.appearance.MainAppearance;
import garvalor.mobile.platform.charts.graphics.DrawColor;

public final class CommonUtils {
	public static MainAppearance getActualAppearance(ChartElement obj) {
		ChartControl chartControl = findOwnerChart(obj);
		return chartControl != null ? chartControl.getAppearance() : null;
	}

	/**
	 * Recurses through getOwner until it finds an object whose exact class is ChartControl, so a
	 * subclass instance is passed over. Returns null when the chain ends.
	 */
	private static ChartControl findOwnerChart(ChartElement obj) {
		if (obj == null) {
			return null;
		} else if (obj.getClass() == ChartControl.class) {
			return (ChartControl) obj;
		} else {
			return findOwnerChart(obj.getOwner());
		}
	}

	public static DrawColor correctColorForState(DrawColor color, boolean isActive) {
		DrawColor outColor = color;
		// Only a non-empty color in the active state is mixed. Otherwise the input, including
		// null, is returned as it is.
		if (isActive && color != null && !color.isEmpty()) {
			outColor = ColorUtils.mixColor(ColorUtils.colorFromRGBValue(125, 0, 0, 0), color);
		}
		return outColor;
	}

	public static int round(double number) {
		// Rounds half up: 2.5 gives 3, and -2.5 gives floor(-2.0), which is -2.
		return (int) Math.floor(0.5 + number);
	}

	public static boolean stringIsEmpty(String s) {
		return s == null || s.length() == 0;
	}
	
	public static RectF inflateRect(RectF r, float dx, float dy){
		// Works on a copy, so the caller's rect is unchanged. A negative inset grows each side, so
		// dx=2 widens the rect by 4 in total.
		RectF rf = new RectF(r);
		rf.inset(-dx, -dy); 
		return rf;
	}
	
	public static boolean isPad() {
		return false;
	}
	
	public static float dip2PX(Context context, float dip) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
				context.getResources().getDisplayMetrics());
	}
}
