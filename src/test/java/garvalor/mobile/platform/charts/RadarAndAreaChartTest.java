/*
 * Builds radar and stacked-area charts in a 720 by 640 ChartView with a 40 px top padding, draws
 * them into bitmaps through Drawing, and checks exact-colour pixel counts, the render contexts'
 * point geometry and the points reported for taps. addSeries adds one point per value and routes
 * hits into the hits list; region then finds a point's hit rectangle among all hit-test items and
 * tap sends a down and up at its centre. Render-context coordinates leave out the top padding, so
 * comparisons with hit regions add TOP.
 */
package garvalor.mobile.platform.charts;

import static garvalor.mobile.platform.charts.Drawing.count;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import garvalor.mobile.platform.charts.appearance.BorderStyle;
import garvalor.mobile.platform.charts.graphics.DrawColor;
import garvalor.mobile.platform.charts.internal.RadarPlotRenderContext;
import garvalor.mobile.platform.charts.internal.XYPlotRenderContext;
import garvalor.mobile.platform.charts.series.Series;
import garvalor.mobile.platform.charts.series.SeriesPoint;
import garvalor.mobile.platform.charts.series.SeriesViewType;
import garvalor.mobile.platform.charts.seriesview.PointDrawOptions;

/**
 * Radar and stacked area charts drawn into a bitmap through ChartView.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RadarAndAreaChartTest {
	// large enough for the radar's axis labels round the circle
	private static final int W = 720, H = 640, TOP = 40;
	/**
	 * Built anew for each test, so every test starts with an empty chart.
	 */
	private final ChartView view = new ChartView(RuntimeEnvironment.getApplication());
	private final ChartControl chart = view.getChart();
	private final List<SeriesPoint> hits = new ArrayList<SeriesPoint>();

	private Series addSeries(SeriesViewType type, double... values) {
		chart.setHitTestEnabled(true);
		view.setOnDidSeriesPointHitedListener((v, point) -> hits.add(point));
		// Names follow the count of series already added, s0 then s1, so each series gets its own
		// name.
		Series series = new Series("s" + chart.getDataSeries().size(), type);
		for (int i = 0; i < values.length; i++)
			series.getPoints().add(new SeriesPoint("Arg" + i, new double[] { values[i] }));
		chart.getDataSeries().add(series);
		return series;
	}

	private Bitmap draw() {
		view.setPadding(0, TOP, 0, 0);
		return Drawing.draw(view, W, H);
	}

	/**
	 * Null when the point has no region in the last drawn layout.
	 */
	private RectF region(SeriesPoint point) {
		for (HitTestItem item : chart.hitTest(Float.MAX_VALUE, Float.MAX_VALUE))
			if (item.getItem() == point)
				return item.getRect();
		return null;
	}

	private void tap(RectF rect) {
		Drawing.touch(view, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY());
		Drawing.touch(view, MotionEvent.ACTION_UP, rect.centerX(), rect.centerY());
	}

	/**
	 * Only pixels drawn in exactly this ARGB value match it in count, so antialiased edges are
	 * left out.
	 */
	private static int color(Series series) {
		return series.getSeriesData().getDrawOptions().getColor().getRGB();
	}

	@Test
	public void radarChartDrawsEachSeriesRoundTheCentreAndATapReportsAPoint() {
		Series first = addSeries(SeriesViewType.Radar, 10, 40, 30, 20, 50);
		Series second = addSeries(SeriesViewType.Radar, 30, 10, 50, 40, 20);
		Bitmap bitmap = draw();
		assertTrue(chart.getPlot() instanceof RadarPlot);
		// More than 300 pixels in each series' colour show both polygons were drawn.
		assertTrue(count(bitmap, color(first)) > 300);
		assertTrue(count(bitmap, color(second)) > 300);

		SeriesPoint target = second.getPoints().get(2);
		// Tapping the centre of the second series' third point must report that one point only.
		tap(region(target));
		assertEquals(1, hits.size());
		assertSame(target, hits.get(0));
	}

	@Test
	public void radarArgumentsTurnByEqualAnglesAndValuesRunOutFromTheCentre() {
		Series series = addSeries(SeriesViewType.Radar, 0, 50, 90, 25);
		draw();
		RadarPlotRenderContext context = (RadarPlotRenderContext) series.getSeriesView().getRenderContext();
		RectF bounds = chart.getPlot().getSeriesBounds();
		// The plot's radius is half the width of the series bounds.
		float radius = bounds.width() / 2;
		// four arguments: a quarter turn each, clockwise from the right
		PointF p0 = context.getPoint(0, 100), p1 = context.getPoint(1, 100), p2 = context.getPoint(2, 100);
		assertEquals(bounds.centerX() + radius, p0.x, 0.5);
		assertEquals(bounds.centerY(), p0.y, 0.5);
		assertEquals(bounds.centerX(), p1.x, 0.5);
		assertEquals(bounds.centerY() + radius, p1.y, 0.5);
		assertEquals(bounds.centerX() - radius, p2.x, 0.5);
		// the value axis runs 0..100 (90 rounded up to the interval); 0 is the centre
		assertEquals(bounds.centerX(), context.getPoint(3, 0).x, 0.5);
		assertEquals(bounds.centerY(), context.getPoint(3, 0).y, 0.5);
		// 50 on the 0..100 axis lies half a radius out from the centre.
		assertEquals(bounds.centerX() + radius / 2, context.getPoint(0, 50).x, 0.5);
	}

	@Test
	public void radarWithHiddenAxisLabelsStillDraws() {
		Series series = addSeries(SeriesViewType.Radar, 10, 40, 30, 20, 50);
		RadarPlot plot = (RadarPlot) chart.getPlot();
		plot.getAxisX().getLabel().setVisible(false);
		plot.getAxisY().getLabel().setVisible(false);
		assertTrue(count(draw(), color(series)) > 300);
	}

	@Test
	public void aMarkerBorderIsDrawnInTheColourSetForIt() {
		// The listener changes each marker's border before it is drawn: pure green, 3 px thick.
		view.setCustomDrawSeriesListener((v, args) -> {
			BorderStyle border = ((PointDrawOptions) args.getDrawOptions()).getMarker().getBorderStyle();
			border.setColor(new DrawColor(0xff00ff00));
			border.setThickness(3);
		});
		addSeries(SeriesViewType.Radar, 10, 40, 30, 20, 50);
		// More than 100 pure green pixels show the borders used the colour set in the listener.
		assertTrue(count(draw(), 0xff00ff00) > 100);
	}

	@Test
	public void stackedAreaPutsEachSeriesOnTopOfTheOneBelowAndATapReportsItsPoint() {
		Series below = addSeries(SeriesViewType.StackedArea, 10, 20, 30);
		Series above = addSeries(SeriesViewType.StackedArea, 5, 15, 25);
		Bitmap bitmap = draw();
		// More than 1000 pixels of each colour show both areas were filled.
		assertTrue(count(bitmap, color(below)) > 1000);
		assertTrue(count(bitmap, color(above)) > 1000);

		XYPlotRenderContext context = (XYPlotRenderContext) above.getSeriesView().getRenderContext();
		for (int i = 0; i < 3; i++) {
			SeriesPoint point = above.getPoints().get(i);
			// Point i of the upper series sits on the lower one: for i = 0 the top is 10 + 5 = 15,
			// for i = 2 it is 30 + 25 = 55.
			double sum = below.getPoints().get(i).valueAt(0) + point.valueAt(0);
			// true gives the top of the stack, false its base, which is the lower series' value.
			assertEquals(sum, XYPlotRenderContext.getStackedValue(above, point, 0, true), 1e-9);
			assertEquals(below.getPoints().get(i).valueAt(0), XYPlotRenderContext.getStackedValue(above, point, 0, false), 1e-9);
			// the point's marker sits on the top of the stack
			assertEquals(context.getPoint(i, sum).y + TOP, region(point).centerY(), 0.5);
		}

		// ChartView matches taps on an XY plot against the first series
		SeriesPoint target = below.getPoints().get(1);
		// The tapped point belongs to the lower series, the first added.
		tap(region(target));
		assertEquals(1, hits.size());
		assertSame(target, hits.get(0));
	}
}
