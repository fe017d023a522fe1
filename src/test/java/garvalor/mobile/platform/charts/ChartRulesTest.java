/*
 * Checks chart behaviour under Robolectric: axis labels of a laid-out bar chart, change reports of
 * a collection on bulk inserts, point labels built from a pattern and numeric options, palette
 * wraparound, XML reading and the empty case, font size and family, and where a pie lands under a
 * title. Each test builds its own chart or objects. setUp and tearDown pin the default locale to
 * US around every test, because the expected number and currency texts depend on it.
 */
package garvalor.mobile.platform.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import garvalor.mobile.platform.charts.appearance.Palette;
import garvalor.mobile.platform.charts.appearance.PaletteRepository;
import garvalor.mobile.platform.charts.axes.AxisBase;
import garvalor.mobile.platform.charts.axes.AxisGridTextAndValues;
import garvalor.mobile.platform.charts.axes.AxisTextItem;
import garvalor.mobile.platform.charts.exception.PaletteIsEmptyException;
import garvalor.mobile.platform.charts.graphics.ChartFont;
import garvalor.mobile.platform.charts.graphics.DrawFont;
import garvalor.mobile.platform.charts.series.Series;
import garvalor.mobile.platform.charts.series.SeriesPoint;
import garvalor.mobile.platform.charts.series.SeriesPointLabelOptions;
import garvalor.mobile.platform.charts.series.SeriesViewType;
import garvalor.mobile.platform.charts.serieslabel.SeriesPointLabelHelper;
import garvalor.mobile.platform.charts.utils.NumericOptionsFormat;

/**
 * The rules the chart jobs rest on: axis range and interval, label number formats, palettes.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartRulesTest {
	/**
	 * The default locale from before the test, put back in tearDown so later tests see it
	 * unchanged.
	 */
	private Locale locale;

	@Before
	public void setUp() {
		locale = Locale.getDefault();
		Locale.setDefault(Locale.US);
	}

	@After
	public void tearDown() {
		Locale.setDefault(locale);
	}

	/**
	 * Takes alternating argument and value strings and needs an even count; "Mon","12","Tue","87"
	 * gives two points with one value each.
	 */
	private static Series barSeries(String... argumentsAndValues) {
		Series series = new Series("s", SeriesViewType.Bar);
		for (int i = 0; i < argumentsAndValues.length; i += 2)
			series.getPoints().add(new SeriesPoint(argumentsAndValues[i], new double[] { Double.parseDouble(argumentsAndValues[i + 1]) }));
		return series;
	}

	/**
	 * Collects the axis grid texts in the order the axis lists them.
	 */
	private static List<String> texts(AxisBase axis) {
		List<String> texts = new ArrayList<String>();
		for (AxisTextItem item : new AxisGridTextAndValues(axis).getGridTexts().getItems())
			texts.add(item.getText());
		return texts;
	}

	@Test
	public void valueAxisStartsAtZeroAndStepsByARoundIntervalWhileArgumentsLabelEachPoint() {
		ChartControl chart = new ChartView(RuntimeEnvironment.getApplication()).getChart();
		chart.getDataSeries().add(barSeries("Mon", "12", "Tue", "87", "Wed", "45"));
		// Laying the chart out in a 480 by 320 box is what fills the axes with their grid texts.
		chart.createDrawCommand(new RectF(0, 0, 480, 320));
		XYPlot plot = (XYPlot) chart.getPlot();

		// Values 12, 87 and 45 give a range from 0 up to 100 in steps of 20, each printed with two
		// decimals.
		assertEquals(List.of("0.00", "20.00", "40.00", "60.00", "80.00", "100.00"), texts(plot.getAxisY()));
		assertEquals(List.of("Mon", "Tue", "Wed"), texts(plot.getAxisX()));
	}

	@Test
	public void bulkAddsOwnTheirItemsAndReportEachAtItsPosition() {
		ChartControl chart = new ChartView(RuntimeEnvironment.getApplication()).getChart();
		chart.getDataSeries().addAll(List.of(barSeries("Mon", "12")));
		assertNotNull(chart.createDrawCommand(new RectF(0, 0, 480, 320)));

		List<String> changes = new ArrayList<String>();
		// Records each reported change as the new value followed by its index.
		ChartCollection<String> items = new ChartCollection<String>() {
			@Override
			protected void onChanged(String newValue, String oldValue, int index) {
				changes.add(newValue + index);
			}
		};
		items.addAll(List.of("a", "d"));
		items.addAll(1, List.of("b", "c"));
		// The first add reports "a" at 0 and "d" at 1. Inserting at 1 reports "b" at 1 and "c" at
		// 2, while "d" moving on to 3 is not reported.
		assertEquals(List.of("a0", "d1", "b1", "c2"), changes);
	}

	@Test
	public void labelPatternFormatsTheValueByItsNumericOptions() {
		Series series = barSeries("Tue", "87.456");
		SeriesPoint point = series.getPoints().get(0);
		((SeriesPointLabelOptions) series.getPointLabelOptions()).setPattern("{A} : {V}%");
		// With default options, {A} becomes the argument and {V} the value rounded to two
		// decimals, so 87.456 shows as 87.46.
		assertEquals("Tue : 87.46%", SeriesPointLabelHelper.getFormatLabel(series, point));

		series = barSeries("Tue", "87.456");
		SeriesPointLabelOptions options = (SeriesPointLabelOptions) series.getPointLabelOptions();
		options.setPattern("{V}");
		options.getValueNumericOptions().setFormat(NumericOptionsFormat.Percent);
		options.getValueNumericOptions().setPrecision(1);
		// Percent takes the value as already a percentage: 87.456 at precision 1 gives "87.5%",
		// not a value multiplied by 100.
		assertEquals("87.5%", SeriesPointLabelHelper.getFormatLabel(series, series.getPoints().get(0)));

		series = barSeries("Tue", "1234.5");
		options = (SeriesPointLabelOptions) series.getPointLabelOptions();
		options.setPattern("{V}");
		options.getValueNumericOptions().setFormat(NumericOptionsFormat.Currency);
		// Currency follows the US locale set in setUp: 1234.5 gives "$1,234.50".
		assertEquals("$1,234.50", SeriesPointLabelHelper.getFormatLabel(series, series.getPoints().get(0)));
	}

	@Test
	public void paletteColorsWrapAroundAndAnEmptyPaletteThrows() throws Exception {
		Palette palette = PaletteRepository.getDefaultPalette();
		int size = palette.getPaletteItems().size();
		// Indexes wrap by the item count, so size+1 matches 1. The next check shows neighbouring
		// items differ, so the match is not trivial.
		assertEquals(palette.getPaletteItem(1).getColor().getRGB(), palette.getPaletteItem(size + 1).getColor().getRGB());
		assertNotEquals(palette.getPaletteItem(0).getColor().getRGB(), palette.getPaletteItem(1).getColor().getRGB());

		Palette read = new Palette();
		read.readFromXml(new ByteArrayInputStream(("<P><Name>Two</Name><Items><Entry><Color>#FF0000</Color></Entry>"
				+ "<Entry><Color>#8000FF00</Color><Color2>#0000FF</Color2></Entry></Items></P>").getBytes("UTF-8")));
		assertEquals("Two", read.getName());
		// Index 2 of two items wraps to 0, the red entry. A six-digit color gets full alpha, while
		// an eight-digit one keeps its 0x80 alpha.
		assertEquals(0xFFFF0000, read.getPaletteItem(2).getColor().getRGB());
		assertEquals(0x8000FF00, read.getPaletteItem(1).getColor().getRGB());
		assertEquals(0xFF0000FF, read.getPaletteItem(1).getColor2().getRGB());

		try {
			// An empty palette must throw instead of giving a default color.
			new Palette().getPaletteItem(0);
			throw new AssertionError("an empty palette gave a color");
		} catch (PaletteIsEmptyException expected) {
			// no items, no color
		}
	}

	@Test
	public void aFontDrawsInItsOwnSizeAndFamily() {
		ChartFont font = ChartFont.fromUIFont(new DrawFont("serif", 20), null);
		Paint paint = font.getPaint();
		// The font size is given in dp and the paint holds pixels, so 20 becomes 20 times the
		// display density.
		assertEquals(20 * Resources.getSystem().getDisplayMetrics().density, paint.getTextSize(), 0.01);
		assertEquals(Typeface.create("serif", Typeface.NORMAL), paint.getTypeface());
		font.setName("monospace");
		assertEquals(Typeface.create("monospace", Typeface.NORMAL), font.getPaint().getTypeface());
	}

	@Test
	public void aPieBelowATitleFillsThePlotDownToTheBottom() {
		ChartControl chart = new ChartView(RuntimeEnvironment.getApplication()).getChart();
		Series pie = new Series("p", SeriesViewType.Pie);
		pie.getPoints().add(new SeriesPoint("Mon", new double[] { 12 }));
		chart.getDataSeries().add(pie);
		chart.getTitles().add(new ChartTitle(chart, "Sales"));
		chart.createDrawCommand(new RectF(0, 0, 480, 320));
		// The title takes room at the top, so the series area starts below 0, yet the pie still
		// reaches the full 320 height at the bottom.
		assertTrue(chart.getPlot().getSeriesBounds().top > 0);
		assertEquals(320, chart.getPlot().getSeriesBounds().bottom, 0);
	}
}
