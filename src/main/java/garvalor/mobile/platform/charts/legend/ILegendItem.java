package garvalor.mobile.platform.charts.legend;

import android.graphics.Bitmap;
import android.graphics.RectF;

import garvalor.mobile.platform.charts.Dimension;
import garvalor.mobile.platform.charts.draw.DrawCommand;
import garvalor.mobile.platform.charts.graphics.DrawColor;
import garvalor.mobile.platform.charts.graphics.DrawFont;

/**
 * An entry of the legend: a marker and a text.
 */
public interface ILegendItem {
	DrawFont getFont();

	String getText();

	DrawColor getTextColor();

	Bitmap getMarkerImage();

	Dimension getMarkerSize();

	boolean isMarkerVisible();

	boolean isTextVisible();

	/**
	 * The marker drawn in bounds; an empty bounds hides it.
	 */
	DrawCommand createDrawCommand(RectF bounds);
}
