/*
 * Abstracts the drawing surface used to render charts: state save and restore, transforms,
 * clipping, text, rectangles, polygons, paths, lines and text measurement. In Graphics2D,
 * setGraphics must supply the target canvas before any drawing call.
 */
package garvalor.mobile.platform.charts.graphics;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import garvalor.mobile.platform.charts.Alignment;
import garvalor.mobile.platform.charts.Dimension;

public interface IGraphics {
	void setBrush(ChartBrush brush);

	ChartBrush getBrush();

	/**
	 * Graphics2D casts the argument to an Android Canvas, so any other type fails with a
	 * ClassCastException.
	 */
	void setGraphics(Object graphics);

	Object getGraphics();

	ChartFont getFont();

	void setFont(ChartFont font);

	/**
	 * Pair each saveState with a later restoreState so that transforms and clips do not carry into
	 * later drawing.
	 */
	void saveState();

	void restoreState();

	void translateCTM(float x, float y);
	
	void clipToRect(RectF rect);

	void textOut(float x, float y, String text);

	void drawString(float x, float y, String text, ChartBrush brush);

	void rectangle(RectF rect);

	void rectangle(RectF rect, ChartBrush brush, ChartPen pen);

	void polygon(PointF[] points);

	void drawPath(Path graphicsPath, ChartBrush brush, ChartPen pen);

	void rotate(float angle);

	void measureString(Dimension size, ChartFont font, String text);

	float textHeight(ChartFont font, String text);

	float textWidth(ChartFont font, String text);

	float getFontHeight();

	Alignment getTextAlign();

	float textHeight(String text);

	float textWidth(String text);

	void setTextAlign(final Alignment textAlign);

	void drawLine(PointF first, PointF second, ChartPen pen);
}
