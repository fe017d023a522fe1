/*
 * Builds bar and line charts in a 480 by 320 ChartView with 40 and 20 px of top and bottom
 * padding, draws them into bitmaps, and checks palette-colour counts, hit regions, scrolling, bar
 * slot widths, labels and centred text. addSeries adds count points named Item0 onward with values
 * cycling 10, 20, 30, 40, sets the label pattern and, for types other than Pie, turns scrolling
 * on. region looks a point up among all hit-test items, so it reflects the latest draw and returns
 * null for a point scrolled out of view. Drags go through touch at y 150 and are read back from
 * the XYPlot's scroll offset, which falls when dragging left.
 */
package garvalor.mobile.platform.charts;

import static garvalor.mobile.platform.charts.Drawing.count;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import garvalor.mobile.platform.charts.graphics.Graphics2D;
import garvalor.mobile.platform.charts.internal.DoubleRange;
import garvalor.mobile.platform.charts.internal.XYPlotRenderContext;
import garvalor.mobile.platform.charts.series.Series;
import garvalor.mobile.platform.charts.series.SeriesPoint;
import garvalor.mobile.platform.charts.series.SeriesPointLabelOptions;
import garvalor.mobile.platform.charts.series.SeriesViewType;
import garvalor.mobile.platform.charts.seriesview.SeriesLabelLayout;
import garvalor.mobile.platform.charts.seriesview.SeriesPointLayout;

/**
 * Bar and line charts built the way GeneralActivity builds them, drawn into a bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class XYChartViewTest {
	private static final int W = 480, H = 320;
	private final ChartView view = new ChartView(RuntimeEnvironment.getApplication());
	private final ChartControl chart = view.getChart();
	private final List<SeriesPoint> hits = new ArrayList<SeriesPoint>();

	private Series addSeries(SeriesViewType type, int count) {
		chart.setHitTestEnabled(true);
		view.setOnDidSeriesPointHitedListener((v, point) -> hits.add(point));
		Series series = new Series("2026-12-01", type);
		((SeriesPointLabelOptions) series.getPointLabelOptions()).setPattern("{A} : {V}%");
		for (int i = 0; i < count; i++)
			series.getPoints().add(new SeriesPoint("Item" + i, new double[] { 10 + i % 4 * 10 }));
		chart.getDataSeries().add(series);
		chart.getLegend().setTextVisible(false);
		chart.getLegend().setMarkerVisible(false);
		// The plot is only cast to XYPlot for non-pie types.
		if (type != SeriesViewType.Pie)
			((XYPlot) chart.getPlot()).setEnableScrolling(true);
		return series;
	}

	private Bitmap draw() {
		view.setPadding(0, 40, 0, 20);
		return Drawing.draw(view, W, H);
	}

	private void touch(int action, float x, float y) {
		Drawing.touch(view, action, x, y);
	}

	/**
	 * The up event is sent at the move's position, so the whole drag is from minus to.
	 */
	private void drag(float from, float to) {
		touch(MotionEvent.ACTION_DOWN, from, 150);
		touch(MotionEvent.ACTION_MOVE, to, 150);
		touch(MotionEvent.ACTION_UP, to, 150);
	}

	/**
	 * Returns the whole hit item so tests can use both its rectangle and its point.
	 */
	private HitTestItem region(SeriesPoint point) {
		for (HitTestItem item : chart.hitTest(Float.MAX_VALUE, Float.MAX_VALUE))
			if (item.getItem() == point)
				return item;
		return null;
	}

	@Test
	public void barChartDrawsEachPointAsABarInItsPaletteColour() {
		Series series = addSeries(SeriesViewType.Bar, 4);
		Bitmap bitmap = draw();
		// Each point of a bar series is drawn in its own palette colour, over 300 pixels each.
		for (int i = 0; i < 4; i++)
			assertTrue(count(bitmap, series.getSeriesView().getPointColor(i).getRGB()) > 300);
		// the taller bar covers more pixels: values 10, 20, 30, 40
		assertTrue(count(bitmap, series.getSeriesView().getPointColor(3).getRGB()) > 3
				* count(bitmap, series.getSeriesView().getPointColor(0).getRGB()));
	}

	@Test
	public void lineChartDrawsALineInTheSeriesColour() {
		Series series = addSeries(SeriesViewType.Line, 5);
		Bitmap bitmap = draw();
		int color = series.getSeriesData().getDrawOptions().getColor().getRGB();
		// the exact-colour count of the antialiased line moves with the axes: 372 with 9 pt labels
		assertTrue(count(bitmap, color) > 350);
		// No pixel in point 1's palette colour means the line is not coloured per point.
		assertEquals(0, count(bitmap, series.getSeriesView().getPointColor(1).getRGB()));
	}

	@Test
	public void tapOnABarReportsItsPointAndHighlightsIt() {
		Series series = addSeries(SeriesViewType.Bar, 4);
		draw();
		SeriesPoint target = series.getPoints().get(2);
		HitTestItem item = region(target);
		// Tapping the centre of bar 2's hit region must report that bar alone.
		touch(MotionEvent.ACTION_DOWN, item.getRect().centerX(), item.getRect().centerY());
		touch(MotionEvent.ACTION_UP, item.getRect().centerX(), item.getRect().centerY());
		assertEquals(1, hits.size());
		assertSame(target, hits.get(0));
		// After the tap, a new draw has no pixel in bar 2's palette colour, so the highlighted bar
		// is drawn in another colour.
		assertEquals(0, count(draw(), series.getSeriesView().getPointColor(2).getRGB()));
	}

	@Test
	public void draggingScrollsAPlotWithMorePointsThanFit() {
		Series series = addSeries(SeriesViewType.Bar, 30);
		draw();
		// Thirty points do not fit in 480 px, so point 20 has no region before scrolling.
		assertTrue(region(series.getPoints().get(20)) == null);
		touch(MotionEvent.ACTION_DOWN, 400, 150);
		touch(MotionEvent.ACTION_MOVE, 200, 150);
		// The up event is 100 px further left than the move, and the offset reaches 100 - 400 =
		// -300, so the up position counts too.
		touch(MotionEvent.ACTION_UP, 100, 150);
		assertEquals(-300, ((XYPlot) chart.getPlot()).getScrollOffset());
		draw();
		assertNotNull(region(series.getPoints().get(20)));
		// Once scrolled, point 20 has a region and point 0 has none.
		assertTrue(region(series.getPoints().get(0)) == null);
	}

	@Test
	public void aDragPastTheEndStopsThereAndTheNextDragMovesAtOnce() {
		Series series = addSeries(SeriesViewType.Bar, 30);
		draw();
		XYPlot plot = (XYPlot) chart.getPlot();
		// The series bounds are narrower than the scrolled visual bounds, so this is a negative
		// offset, the furthest one a drag can reach.
		int end = (int) (plot.getSeriesBounds().width() - plot.getVisualSeriesBounds().width());
		// Three drags of -460 px each would go well past end; the offset stops at it.
		for (int i = 0; i < 3; i++)
			drag(470, 10);
		assertEquals(end, plot.getScrollOffset());
		draw();
		assertNotNull(region(series.getPoints().get(29)));
		drag(100, 150);
		// A 50 px drag back moves the offset by the full 50 at once, so nothing of the overshoot
		// is held back.
		assertEquals(end + 50, plot.getScrollOffset());
	}

	@Test
	public void aCancelledDragKeepsTheScrollReachedBefore() {
		addSeries(SeriesViewType.Bar, 30);
		draw();
		// The first drag moves the offset to -300.
		drag(400, 100);
		touch(MotionEvent.ACTION_DOWN, 400, 150);
		touch(MotionEvent.ACTION_MOVE, 300, 150);
		touch(MotionEvent.ACTION_CANCEL, 300, 150);
		// The 100 px moved before the cancel is not kept; the offset stays where the first drag
		// left it.
		assertEquals(-300, ((XYPlot) chart.getPlot()).getScrollOffset());
	}

	@Test
	public void aDragWhileScrollingIsOffCountsNotInALaterDrag() {
		addSeries(SeriesViewType.Bar, 30);
		XYPlot plot = (XYPlot) chart.getPlot();
		plot.setEnableScrolling(false);
		draw();
		// With scrolling off this 300 px drag moves nothing.
		drag(400, 100);
		plot.setEnableScrolling(true);
		draw();
		drag(400, 350);
		// Only the later drag of -50 counts; the one made while scrolling was off is not added to
		// it.
		assertEquals(-50, plot.getScrollOffset());
	}

	@Test
	public void sideBySideBarsGetOneSlotEachInTheScrolledWidth() {
		for (int i = 0; i < 3; i++)
			addSeries(SeriesViewType.Bar, 10);
		XYPlot plot = (XYPlot) chart.getPlot();
		plot.setPointWidth(30);
		draw();
		// 10 points of 3 bars 30 wide, and 9 gaps of 4
		assertEquals(936, plot.getVisualSeriesBounds().width(), 0.5);
	}

	@Test
	public void aChartWithoutSeriesDrawsAndATapHitsNothing() {
		// No series is added and hit testing stays off; only the listener is set.
		view.setOnDidSeriesPointHitedListener((v, point) -> hits.add(point));
		draw();
		touch(MotionEvent.ACTION_DOWN, 100, 150);
		touch(MotionEvent.ACTION_UP, 100, 150);
		assertTrue(hits.isEmpty());
	}

	@Test
	public void anEmptySeriesDrawsNoPoints() {
		Series series = addSeries(SeriesViewType.Bar, 0);
		Bitmap bitmap = draw();
		// With no points, no pixel has the first palette colour and hitTest returns nothing.
		assertEquals(0, count(bitmap, series.getSeriesView().getPointColor(0).getRGB()));
		assertEquals(0, chart.hitTest(Float.MAX_VALUE, Float.MAX_VALUE).length);
	}

	@Test
	public void sideBySideBarsSplitTheGroupWidth() {
		Series first = addSeries(SeriesViewType.Bar, 3);
		Series second = addSeries(SeriesViewType.Bar, 3);
		draw();
		DoubleRange a = XYPlotRenderContext.getSideBySideOffset(first);
		DoubleRange b = XYPlotRenderContext.getSideBySideOffset(second);
		// Two series share a group width of 0.8 around each argument: the first takes -0.4..0 and
		// the second 0..0.4.
		assertEquals(-0.4, a.min, 1e-9);
		assertEquals(0, a.max, 1e-9);
		assertEquals(0, b.min, 1e-9);
		assertEquals(0.4, b.max, 1e-9);
		// The first series' bar ends at or before the second one's begins.
		assertTrue(region(first.getPoints().get(1)).getRect().right <= region(second.getPoints().get(1)).getRect().left);
	}

	@Test
	public void hitTestPicksTheNearestPointAmongOverlappingRegions() {
		Series series = addSeries(SeriesViewType.Line, 40);
		((XYPlot) chart.getPlot()).setEnableScrolling(false);
		for (SeriesPoint point : series.getPoints())
			point.setValues(new double[] { 5 });
		draw();
		HitTestItem second = region(series.getPoints().get(1));
		HitTestItem third = region(series.getPoints().get(2));
		// 40% of the way from point 1 to point 2 is nearer point 1; at 60% point 2 is the nearer.
		float x = second.getRect().centerX() + (third.getRect().centerX() - second.getRect().centerX()) * 0.4f;
		float y = (second.getRect().centerY() + third.getRect().centerY()) / 2;
		assertSame(series.getPoints().get(1), chart.bestMatchPointInSeries(series, x, y));
		x = second.getRect().centerX() + (third.getRect().centerX() - second.getRect().centerX()) * 0.6f;
		assertSame(series.getPoints().get(2), chart.bestMatchPointInSeries(series, x, y));
	}

	@Test
	public void pointLabelFollowsThePattern() {
		Series series = addSeries(SeriesViewType.Bar, 2);
		// Point 1 holds 20, so the pattern gives "Item1 : 20.00%".
		assertEquals("Item1 : 20.00%", series.getLabel().getSeriesPointLable(series.getPoints().get(1)));
	}

	/** the pixels of the bitmap's rectangle that are not white */
	private static int inked(Bitmap bitmap, RectF rect) {
		// The rectangle is truncated to int for the crop; the result is its area less its white
		// pixels.
		Bitmap part = Bitmap.createBitmap(bitmap, (int) rect.left, (int) rect.top, (int) rect.width(), (int) rect.height());
		return part.getWidth() * part.getHeight() - count(part, Drawing.WHITE);
	}

	@Test
	public void lineChartDrawsEachPointsLabelAboveIt() {
		Series series = addSeries(SeriesViewType.Line, 3);
		Bitmap bitmap = draw();
		RectF marker = new RectF(region(series.getPoints().get(1)).getRect());
		marker.inset(10, 10); // the hit region is the marker grown by 10
		// The layout is computed for point 1 with the shrunk marker rectangle, in coordinates that
		// leave out the top padding.
		SeriesLabelLayout label = series.getLabel().calculateLayout(new SeriesPointLayout(series.getPoints().get(1), marker));
		assertNotNull(label);
		RectF text = new RectF(label.getTextPainter().getBounds());
		// The label's text ends at or above the marker's top.
		assertTrue(text.bottom <= marker.top);
		text.offset(0, view.getPaddingTop());
		// Moved down by the top padding, the label's rectangle must hold more than 20 inked pixels
		// in the bitmap.
		assertTrue(inked(bitmap, text) > 20);
	}

	@Test
	public void centredTextIsCentredOnItsXOnAChartWithNoSeries() {
		Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Drawing.WHITE);
		// Graphics2D is made with null and then given the canvas and the host view directly, with
		// no chart series involved.
		Graphics2D graphics = new Graphics2D(null);
		graphics.setGraphics(new Canvas(bitmap));
		graphics.hostView = view;
		graphics.setTextAlign(Alignment.Center);
		graphics.textOut(240, 100, "a centred label");
		int left = W, right = 0;
		// Each one-pixel column with any ink extends the text's left and right edges.
		for (int x = 0; x < W; x++)
			if (inked(bitmap, new RectF(x, 0, x + 1, H)) > 0) {
				left = Math.min(left, x);
				right = x;
			}
		// The midpoint of the inked columns must lie within 2 px of x 240.
		assertEquals(240, (left + right) / 2f, 2);
	}
}
