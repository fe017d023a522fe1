/*
 * Builds pie and animated-pie charts in a ChartView, draws them into a bitmap through Drawing, and
 * checks ink, label layouts, hit tests and the points reported to the hit listener. Each test
 * first calls pie to add the series and route hits into the hits list, then draw, which lays the
 * view out with a 40 px top padding and stores the bitmap that inked reads. fromCentre and the
 * label checks add that top padding because series bounds and label bounds are measured without
 * it, while touches and pixels are in view coordinates. The animated-pie tests find the wheel
 * child after drawing, then drive its turn with the Robolectric shadow clock and wait in real time
 * for its timer thread to report.
 */
package garvalor.mobile.platform.charts;

import static garvalor.mobile.platform.charts.Drawing.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import garvalor.mobile.platform.charts.series.Series;
import garvalor.mobile.platform.charts.series.SeriesPoint;
import garvalor.mobile.platform.charts.series.SeriesPointLabelOptions;
import garvalor.mobile.platform.charts.series.SeriesViewType;
import garvalor.mobile.platform.charts.seriesview.AnimationPieView;
import garvalor.mobile.platform.charts.seriesview.PieSeriesView;
import garvalor.mobile.platform.charts.seriesview.SeriesLabelLayout;

/**
 * Pies built the way GeneralActivity builds them, drawn into a bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PieChartViewTest {
	/**
	 * The size every draw lays the view out at; inked clamps its rectangle to it.
	 */
	private static final int W = 480, H = 320;
	private final ChartView view = new ChartView(RuntimeEnvironment.getApplication());
	private final ChartControl chart = view.getChart();
	/**
	 * The animated wheel reports hits from its timer's thread while the test thread reads the
	 * list, so a copy-on-write list lets both use it without locking.
	 */
	private final List<SeriesPoint> hits = new CopyOnWriteArrayList<SeriesPoint>();
	/**
	 * Set by draw and read by inked, so any pixel check needs draw to have run first.
	 */
	private Bitmap bitmap;

	/**
	 * Each value becomes one point named Item0, Item1 and so on, holding that single value; hit
	 * testing is switched on and the listener set before the series is added.
	 */
	private Series pie(SeriesViewType type, double... values) {
		chart.setHitTestEnabled(true);
		view.setOnDidSeriesPointHitedListener((v, point) -> hits.add(point));
		Series series = new Series("2026-12-01", type);
		((SeriesPointLabelOptions) series.getPointLabelOptions()).setPattern("{A} : {V}%");
		for (int i = 0; i < values.length; i++)
			series.getPoints().add(new SeriesPoint("Item" + i, new double[] { values[i] }));
		chart.getDataSeries().add(series);
		chart.getLegend().setTextVisible(false);
		chart.getLegend().setMarkerVisible(false);
		return series;
	}

	private void draw() {
		// Padding is set again before each draw; the 40 px at the top is what fromCentre and the
		// label checks add back.
		view.setPadding(0, 40, 0, 20);
		bitmap = Drawing.draw(view, W, H);
	}

	/**
	 * Counts non-white pixels in the rectangle, clipped to the view; left and top are truncated to
	 * int. A fully inked 80 by 80 square gives 6400.
	 */
	private int inked(RectF rect) {
		int n = 0;
		for (int x = (int) Math.max(0, rect.left); x < Math.min(W, rect.right); x++)
			for (int y = (int) Math.max(0, rect.top); y < Math.min(H, rect.bottom); y++)
				if (bitmap.getPixel(x, y) != Drawing.WHITE)
					n++;
		return n;
	}

	/** A point at the given angle and distance from the pie centre, in view coordinates. */
	private float[] fromCentre(double degrees, float distance) {
		// Angles start at the positive x axis and, since y grows downward, run clockwise. For
		// fromCentre(300, 40): cos 300 = 0.5 and sin 300 = -0.87, so the point is 20 px right of
		// and about 35 px above the centre.
		RectF bounds = chart.getPlot().getSeriesBounds();
		double a = Math.toRadians(degrees);
		return new float[] { (float) (bounds.centerX() + distance * Math.cos(a)),
				(float) (bounds.centerY() + view.getPaddingTop() + distance * Math.sin(a)) };
	}

	private List<SeriesLabelLayout> labels(Series series) {
		// One layout per point is expected (four for four points); the bounds in it leave out the
		// view's top padding.
		return ((PieSeriesView) series.getSeriesView()).calculateSeriesLabelsLayout(series.getSeriesData(), null);
	}

	@Test
	public void pieDrawsSectorsAndPercentLabels() {
		Series series = pie(SeriesViewType.Pie, 10, 20, 30, 40);
		draw();
		float[] c = fromCentre(0, 0);
		// The 80 by 80 square around the centre holds 6400 pixels; a tolerance of 64 lets at most
		// 1% of them stay white, so the sectors meet at the centre.
		assertEquals(6400, inked(new RectF(c[0] - 40, c[1] - 40, c[0] + 40, c[1] + 40)), 64);
		List<SeriesLabelLayout> labels = labels(series);
		assertEquals(4, labels.size());
		for (SeriesLabelLayout label : labels) {
			// Label bounds leave out the top padding, so they are moved down by it before the
			// pixels are read.
			RectF text = new RectF(label.getTextPainter().getBounds());
			text.offset(0, view.getPaddingTop());
			// More than 20 inked pixels inside each label's bounds shows its text was drawn there.
			assertTrue(inked(text) > 20);
		}
	}

	@Test
	public void tapOnASectorReportsItsPoint() {
		Series series = pie(SeriesViewType.Pie, 10, 20, 30, 40);
		draw();
		// Values 10, 20, 30, 40 of 100 take 36, 72, 108 and 144 degrees, so sectors run 0..36,
		// 36..108, 108..216 and 216..360.
		float[] p = fromCentre(300, 40); // sector 3 spans 216..360 degrees
		touch(view, MotionEvent.ACTION_DOWN, p[0], p[1]);
		touch(view, MotionEvent.ACTION_UP, p[0], p[1]);
		// A down and up at the same spot is one tap and must give exactly one report.
		assertEquals(1, hits.size());
		assertSame(series.getPoints().get(3), hits.get(0));
	}

	@Test
	public void aSectorIsHitOnlyInsideItsWedgeNotItsBoundingBox() {
		Series series = pie(SeriesViewType.Pie, 10, 20, 30, 40);
		draw();
		// 100 degrees lies in sector 1 (36..108) and also in sector 2's bounding box (108..216)
		float[] p = fromCentre(100, 40);
		// Only the wedge containing the angle is returned, not every sector whose box contains the
		// point.
		assertEquals(1, chart.hitTest(p[0], p[1]).length);
		assertSame(series.getPoints().get(1), chart.bestMatchPointInSeries(null, p[0], p[1]));
	}

	@Test
	public void labelsOfTheRightHalfSitRightOfThePieAndTheOthersLeft() {
		Series series = pie(SeriesViewType.Pie, 10, 20, 30, 40);
		draw();
		// Padding is only added to y, so the x of the pie centre is the same in both coordinate
		// systems.
		float centerX = fromCentre(0, 0)[0];
		List<SeriesLabelLayout> labels = labels(series);
		// sector middles at 18, 72 and 288 degrees are on the right, 162 on the left
		assertTrue(labels.get(0).getTextPainter().getBounds().left > centerX);
		assertTrue(labels.get(1).getTextPainter().getBounds().left > centerX);
		assertTrue(labels.get(3).getTextPainter().getBounds().left > centerX);
		assertTrue(labels.get(2).getTextPainter().getBounds().right < centerX);
	}

	@Test
	public void percentagesAreSharesOfTheAbsoluteSum() {
		Series series = pie(SeriesViewType.Pie, 10, -30, 60);
		// The absolute sum is 10 + 30 + 60 = 100, so each share equals its value; the negative
		// point keeps its sign.
		assertEquals("Item0 : 10.00%", series.getLabel().getSeriesPointLable(series.getPoints().get(0)));
		assertEquals("Item1 : -30.00%", series.getLabel().getSeriesPointLable(series.getPoints().get(1)));
		assertEquals("Item2 : 60.00%", series.getLabel().getSeriesPointLable(series.getPoints().get(2)));
	}

	@Test
	public void aPieOfZerosDrawsNoSectors() {
		pie(SeriesViewType.Pie, 0, 0, 0);
		draw();
		// As in the region helpers elsewhere, hitTest at Float.MAX_VALUE is read as the list of
		// every region; a pie of zeros has none.
		assertEquals(0, chart.hitTest(Float.MAX_VALUE, Float.MAX_VALUE).length);
		// The left three quarters of the view, 360 by 320 px, stay entirely white.
		assertEquals(0, inked(new RectF(0, 0, W * 3 / 4, H)));
	}

	/**
	 * Returns the first AnimationPieView child found after two draws, or null if the chart holds
	 * none.
	 */
	private AnimationPieView wheel() {
		draw();
		draw();
		for (int i = 0; i < view.getChildCount(); i++)
			if (view.getChildAt(i) instanceof AnimationPieView)
				return (AnimationPieView) view.getChildAt(i);
		return null;
	}

	/**
	 * A point at a quarter of the wheel's width from its centre, in the wheel's own coordinates;
	 * at(wheel, 270) is straight above the centre because sin 270 = -1.
	 */
	private static float[] at(View wheel, double degrees) {
		float r = wheel.getWidth() / 4f;
		double a = Math.toRadians(degrees);
		return new float[] { (float) (wheel.getWidth() / 2f + r * Math.cos(a)), (float) (wheel.getHeight() / 2f + r * Math.sin(a)) };
	}

	/** taps the wheel at the angle and draws it, which starts its turn */
	private void tap(AnimationPieView wheel, double degrees) {
		float[] p = at(wheel, degrees);
		touch(wheel, MotionEvent.ACTION_DOWN, p[0], p[1]);
		ShadowSystemClock.advanceBy(Duration.ofMillis(50));
		touch(wheel, MotionEvent.ACTION_UP, p[0], p[1]);
		draw();
	}

	/** moves the clock on; the beep timer's thread, seeing it stand still, then has a second to report */
	private void awaitHit(long millis) throws InterruptedException {
		ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
		// Polls at most 50 times 20 ms, one second of real time, and stops as soon as a hit
		// arrives.
		for (int i = 0; i < 50 && hits.isEmpty(); i++)
			Thread.sleep(20);
	}

	@Test
	public void draggingTheAnimatedPieReportsTheSectorUnderThePointer() {
		Series series = pie(SeriesViewType.AnimatedPie, 25, 25, 25, 25);
		AnimationPieView wheel = wheel();
		assertNotNull(wheel);
		// More than 1000 non-white pixels in the wheel's rectangle show it was drawn into the
		// chart bitmap.
		assertTrue(inked(new RectF(wheel.getLeft(), wheel.getTop(), wheel.getRight(), wheel.getBottom())) > 1000);
		// sector 0 starts centred on the bottom pointer; turning 60 degrees clockwise brings sector 3
		float[] p = at(wheel, 0);
		touch(wheel, MotionEvent.ACTION_DOWN, p[0], p[1]);
		p = at(wheel, 30);
		touch(wheel, MotionEvent.ACTION_MOVE, p[0], p[1]);
		p = at(wheel, 60);
		touch(wheel, MotionEvent.ACTION_MOVE, p[0], p[1]);
		// A drag can report several sectors on its way, so only the last report is checked.
		assertSame(series.getPoints().get(3), hits.get(hits.size() - 1));
	}

	@Test
	public void theAnimatedPieDrawnAloneLooksAsInTheChart() {
		pie(SeriesViewType.AnimatedPie, 25, 25, 25, 25);
		AnimationPieView wheel = wheel();
		// The new bitmap starts transparent, so pixels the wheel leaves partly transparent show up
		// with alpha below 255 and are skipped, since in the chart they blend with white.
		Bitmap alone = Bitmap.createBitmap(wheel.getWidth(), wheel.getHeight(), Bitmap.Config.ARGB_8888);
		wheel.draw(new Canvas(alone));
		int opaque = 0, differ = 0;
		for (int x = 0; x < alone.getWidth(); x++)
			for (int y = 0; y < alone.getHeight(); y++) {
				// The wheel's left and top place its pixel in the chart bitmap.
				int a = alone.getPixel(x, y), c = bitmap.getPixel(wheel.getLeft() + x, wheel.getTop() + y);
				if (Color.alpha(a) < 255)
					continue;
				opaque++;
				// blending the ring's translucent layers may round a channel either way
				if (Math.abs(Color.red(a) - Color.red(c)) + Math.abs(Color.green(a) - Color.green(c))
						+ Math.abs(Color.blue(a) - Color.blue(c)) > 6)
					differ++;
			}
		// Over 10000 opaque pixels make sure the comparison covers most of the wheel.
		assertTrue(opaque > 10000);
		assertEquals(0, differ);
	}

	@Test
	public void tappingASectorOfTheAnimatedPieTurnsItToThePointer() throws Exception {
		Series series = pie(SeriesViewType.AnimatedPie, 25, 25, 25, 25);
		AnimationPieView wheel = wheel();
		// sector 2 is at the top; the wheel turns about 169 degrees to bring it to the pointer
		tap(wheel, 270);
		// Real time passes but the shadow clock does not, so the turn has not advanced and nothing
		// may be reported yet.
		Thread.sleep(100);
		assertTrue(hits.isEmpty());
		awaitHit(1150);
		// After the wait, the clock moves on another second before the reports are read.
		ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
		assertFalse(hits.isEmpty());
		assertSame(series.getPoints().get(2), hits.get(hits.size() - 1));
	}

	@Test
	public void aTapTurningTheAnimatedPieBackPastZeroReportsTheSectorWhenItReachesThePointer() throws Exception {
		Series series = pie(SeriesViewType.AnimatedPie, 25, 25, 25, 25);
		AnimationPieView wheel = wheel();
		// sector 1 is on the left; the wheel turns back about 101 degrees, from 0 to 259, in 787 ms
		// and brings it to the pointer after about 200 ms
		tap(wheel, 180);
		// 130 ms into the turn is before the roughly 200 ms at which sector 1 reaches the pointer.
		awaitHit(130);
		assertTrue(hits.isEmpty());
		// 600 ms in total puts the turn past the pointer, so sector 1 must have been reported.
		awaitHit(470);
		assertSame(series.getPoints().get(1), hits.get(hits.size() - 1));
	}
}
