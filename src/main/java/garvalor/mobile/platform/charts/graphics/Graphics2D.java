package garvalor.mobile.platform.charts.graphics;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import garvalor.mobile.platform.charts.Alignment;
import garvalor.mobile.platform.charts.ChartTextSettings;
import garvalor.mobile.platform.charts.ChartView;
import garvalor.mobile.platform.charts.Dimension;
import garvalor.mobile.platform.charts.series.SeriesPoint;

/**
 * Adapts the chart drawing calls to an Android Canvas; setGraphics must be called before any
 * drawing method, since every one uses the canvas field.
 */
public class Graphics2D implements IGraphics {
	private Canvas canvas;
	protected ChartFont font = new ChartFont();

	private Dimension textSize = new Dimension();
	private Rect textBounds = new Rect();
	private Alignment textAlign = Alignment.Near;

	private ChartBrush brush = new ChartBrush();
	private ChartPen pen = new ChartPen();
	/**
	 * Reused by polygon, which resets it on each call, so one instance must not be drawn from two
	 * threads at once.
	 */
	private final transient Path polyPath = new Path();
	/**
	 * drawString casts this to ChartView and reads its chart, so it must be set to a ChartView
	 * before any text is drawn.
	 */
	public View hostView;
	
	private ChartTextSettings chartTextSettings;

	public Graphics2D(final ChartTextSettings chartTextSettings) {
		this.chartTextSettings = chartTextSettings;
	}

	public ChartBrush getBrush() {
		return this.brush;
	}

	public void setBrush(ChartBrush brush) {
		this.brush = brush;
	}

	/**
	 * The cast fails with ClassCastException for anything but a Canvas. The draw filter sets
	 * anti-aliasing and bitmap filtering on every later draw on this canvas.
	 */
	public void setGraphics(Object graphics) {
		this.canvas = (Canvas) graphics;
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
	}

	public Object getGraphics() {
		return this.canvas;
	}

	@Override
	public ChartFont getFont() {
		return this.font;
	}

	@Override
	public void setFont(ChartFont value) {
		this.font = value;
	}

	// / <summary>
	// / Saves the current state of the graphics context.
	// / </summary>
	public void saveState() {
		canvas.save();
	}

	// / <summary>
	// / Restores the state of a graphics context.
	// / </summary>
	public void restoreState() {
		canvas.restore();
	}

	/**
	 * The clip stays in force until restoreState pops a matching saveState.
	 */
	public void clipToRect(RectF rect) {
		canvas.clipRect(rect);
	}

	// / <summary>
	// / Translate the current coordinate transformation matrix.
	// / </summary>
	// / <param name="transX">The x coordinate location to which the origin is translated.</param>
	// / <param name="transY">The y coordinate location to which the origin is translated.</param>
	public void translateCTM(float transX, float transY) {
		canvas.translate(transX, transY);
	}

	// / <summary>
	// / Draws the specified text string at the specified location with the current font.
	// / </summary>
	// / <param name="x">The x-coordinate of the upper-left corner of the drawn text.</param>
	// / <param name="y">The y-coordinate of the upper-left corner of the drawn text.</param>
	public void textOut(float x, float y, String text) {
		ChartFont chartFont = getFont();
		drawString(x, y, text, chartFont.getBrush());
	}

	// / <summary>
	// / Draws the specified text string at the specified location with the current font.
	// / Chart titles are drawn as is, argument labels are rotated.
	// / </summary>
	// / <param name="x">The x-coordinate of the upper-left corner of the drawn text.</param>
	// / <param name="y">The y-coordinate of the upper-left corner of the drawn text.</param>
	// / <param name="text">The string to draw.</param>
	public void drawString(float x, float y, String text, ChartBrush brush) {
		// getFontHeight measures "W" into the same textSize and textBounds, so it runs before the
		// text itself is measured.
		textSize.height = getFontHeight();
		Paint paint = font.getPaint();
		// The text is drawn in the given brush's color.
		paint.setColor(brush.getColor().getRGB());
		// Fills the shared textBounds field, so the measured values are only valid until the next
		// measuring call.
		paint.getTextBounds(text, 0, text.length(), textBounds);

		// Two pixels of padding, not density-scaled, unlike measureString.
		textSize.width = (textBounds.width() + 2);

		Alignment alignment = getTextAlign();

		/**
		 * Text align, center
		 */
		if (alignment == Alignment.Center) {
			// Alignment shifts x only; y is always treated as the top edge.
			x -= textSize.width / 2.0f;
		}
		/**
		 * Text align, far
		 */
		else if (alignment == Alignment.Far) {
			x -= textSize.width;
		}
		boolean isTitle = false;
		boolean isBottomText = false;

		// Title and argument labels are recognized by comparing the text against the chart model,
		// not by who called.
		ChartView chartView = (ChartView) hostView;
		// Only the first title is checked, and getText must not return null.
		if (chartView.getChart().getTitles().size() > 0
				&& chartView.getChart().getTitles().get(0).getText().equals(text)) {
			isTitle = true;
		}

		// An argument of the first data series that equals the text marks it as an axis label; a
		// chart with no series has no axis labels.
		if (chartView.getChart().getDataSeries().size() > 0) {
			for (SeriesPoint point : chartView.getChart().getDataSeries().get(0).getPoints()) {
				if (point.getArgument().equals(text)) {
					isBottomText = true;
					break;
				}
			}
		}

		// drawText takes a baseline, so the font height minus 2 moves the top-left y down to it.
		if(isTitle){
			canvas.drawText(text, x, y + textSize.height - 2.0f, paint);
		}
		else{
			if(isBottomText){
				// The 25 degree rotation is not undone here, so it stays on the canvas; callers
				// must wrap the call in saveState and restoreState. y then moves down by half the
				// label width.
				canvas.rotate(25);
				y += (textSize.width * 0.5f);
			}
			canvas.drawText(text, x, y + textSize.height - 2.0f, paint);
		}
	}

	// / <summary>
	// / Draws a rectangle with the current brush and pen.
	// / </summary>
	// / <param name="bounds">A <see cref="RectF"/> that represents the rectangle to draw.</param>
	public void rectangle(RectF bounds) {
		rectangle(bounds, brush, pen);
	}

	// / <summary>
	// / Draws a rectangle with the specified brush and pen.
	// / </summary>
	// / <param name="bounds">A <see cref="RectF"/> that represents the rectangle to draw.</param>
	// / <param name="brush">A <see cref="ChartBrush"/> to use to fill the rectangle.</param>
	// / <param name="pen">A <see cref="ChartPen"/> to use to draw the outline of the rectangle.</param>
	public void rectangle(RectF bounds, ChartBrush brush, ChartPen pen) {

		// A copy, so the caller's bounds object is never passed to the canvas.
		RectF rect = new RectF(bounds.left, bounds.top, bounds.right, bounds.bottom);
		if (brush != null && brush.isVisible()) {
			Image image = brush.getImage();
			// An image brush stretches the bitmap to fill the rectangle in place of a color fill.
			if (image != null)
				canvas.drawBitmap(image.bitmap, null, rect, null);
			else
				canvas.drawRect(rect, brush.getPaint(bounds));
		}

		// The outline is drawn after the fill, so it sits on top.
		if (pen != null && pen.isVisible()) {
			canvas.drawRect(rect, pen.getPaint());
		}
	}

	// / <summary>
	// / Draws a polygon specified by an array of <see cref="PointF"/> structures.
	// / </summary>
	// / <param name="points">An array of <see cref="PointF"/> structures that represents the
	// vertices of the polygon to draw.</param>
	public void polygon(PointF[] points) {
		// Needs at least one point, or points[0] throws. The path is closed, so the pen also
		// strokes the edge from the last point back to the first.
		polyPath.reset();
		polyPath.moveTo(points[0].x, points[0].y);
		for (int i = 1; i < points.length; i++)
			polyPath.lineTo(points[i].x, points[i].y);
		polyPath.close();

		// Unlike rectangle, there is no null check; setBrush(null) makes this throw.
		if (brush.isVisible())
			canvas.drawPath(polyPath, brush.getPaint(points));
		if (pen.isVisible())
			canvas.drawPath(polyPath, pen.getPaint());
	}

	// / <summary>
	// / Draws a path
	// / </summary>
	// / <param name="graphicsPath">A <see cref="Path"/> to draw.</param>
	// / <param name="brush">A <see cref="ChartBrush"/> that determines the fill and color of the
	// path.</param>
	// / <param name="pen">A <see cref="ChartPen"/> that determines the outline of the path.</param>
	public void drawPath(Path graphicsPath, ChartBrush brush, ChartPen pen) {
		RectF bounds = new RectF();
		// Bounds are computed so that gradient brushes can size themselves to the path.
		graphicsPath.computeBounds(bounds, false);
		if (brush != null && brush.isVisible())
			canvas.drawPath(graphicsPath, brush.getPaint(bounds));
		if (pen != null && pen.isVisible())
			canvas.drawPath(graphicsPath, pen.getPaint());
	}

	// / <summary>
	// / Rotates the current coordinate transformation matrix about an angle at the origin.
	// / </summary>
	// / <param name="angle">The angle, in degrees (not radians), to rotate.</param>
	public void rotate(float angle) {
		canvas.rotate(angle);
	}

	// / <summary>
	// / Determines the size of the specified string given the specified font.
	// / </summary>
	// / <param name="text">The string to measure.</param>
	// / <param name="font">The <see cref="ChartFont"/> to apply to the string.</param>
	// / <param name="size">The <see cref="Dimension"/> that receives the size of the string.</param>
	public void measureString(Dimension size, ChartFont font, String text) {
		Paint paint = font.getPaint();
		paint.getTextBounds(text, 0, text.length(), textBounds);
		// Adds 2 dp of padding: at density 2.0, text 40 px wide gives a width of 44.
		size.width = (textBounds.width() + Resources.getSystem().getDisplayMetrics().density * 2.0f);
		size.height = (textBounds.height() + Resources.getSystem().getDisplayMetrics().density * 2.0f);
	}

	// / <summary>
	// / Determines the height of the specified string given the specified font.
	// / </summary>
	// / <param name="font">The <see cref="ChartFont"/> to apply to the string.</param>
	// / <param name="text">The string to measure.</param>
	// / <returns>The height of the string.</returns>
	public float textHeight(ChartFont font, String text) {
		measureString(textSize, font, text);
		return textSize.height;
	}

	// / <summary>
	// / Determines the width of the specified string given the specified font.
	// / </summary>
	// / <param name="font">The <see cref="ChartFont"/> to apply to the string.</param>
	// / <param name="text">The string to measure.</param>
	// / <returns>The width of the string.</returns>
	public float textWidth(ChartFont font, String text) {
		measureString(textSize, font, text);
		return textSize.width;
	}

	// / <summary>
	// / Determines the height of the specified string given the current font.
	// / </summary>
	// / <param name="text">The string to measure.</param>
	// / <returns>The height of the string.</returns>
	public float textHeight(String text) {
		return textHeight(this.font, text);
	}

	public float textWidth(String text) {
		return textWidth(this.font, text);
	}

	/**
	 * The height of "W" plus another 2 dp. At density 2, a "W" 20 px high gives 24 + 4 = 28.
	 */
	public float getFontHeight() {
		return textHeight("W") + 2.0f * Resources.getSystem().getDisplayMetrics().density;
	}

	public Alignment getTextAlign() {
		return textAlign;
	}

	public void setTextAlign(Alignment textAlign) {
		this.textAlign = textAlign;
	}

	public void drawLine(PointF first, PointF second, ChartPen pen) {
		canvas.drawLine(first.x, first.y, second.x, second.y, pen.getPaint());
	}

}
