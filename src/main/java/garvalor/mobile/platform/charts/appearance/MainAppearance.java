/*
 * A named appearance with one section per chart area and series kind. readFromXML reads the Name
 * child and passes each named child element (Chart, XYPlot, RadarPlot, PieType, BarType,
 * PointType) to its own section. The sections are final and created up front, so the getters never
 * return null and held references stay valid across reads.
 */
package garvalor.mobile.platform.charts.appearance;

import org.w3c.dom.Element;

import garvalor.mobile.platform.charts.utils.XmlUtils;

/**
 * A named set of appearances for the chart, its plots and each kind of series.
 */
public class MainAppearance extends AppearanceBase {
	/**
	 * Empty until read. AppearanceRepository keys its map by this name, so two appearances with
	 * the same name collide.
	 */
	private String name = "";
	private final ChartAppearance chartAppearance = new ChartAppearance();
	/**
	 * Two separate PlotAppearance instances, so XY and radar settings never share state.
	 */
	private final PlotAppearance xyPlotAppearance = new PlotAppearance();
	private final PlotAppearance radarPlotAppearance = new PlotAppearance();
	private final PieTypeAppearance pieTypeAppearance = new PieTypeAppearance();
	private final SeriesTypeAppearance barTypeAppearance = new SeriesTypeAppearance();
	private final SeriesTypeAppearance pointTypeAppearance = new SeriesTypeAppearance();

	public String getName() {
		return name;
	}

	public ChartAppearance chartAppearance() {
		return chartAppearance;
	}

	public PlotAppearance xyPlotAppearance() {
		return xyPlotAppearance;
	}

	public PlotAppearance radarPlotAppearance() {
		return radarPlotAppearance;
	}

	public PieTypeAppearance pieTypeApperance() {
		return pieTypeAppearance;
	}

	public SeriesTypeAppearance barTypeAppearance() {
		return barTypeAppearance;
	}

	public SeriesTypeAppearance pointTypeAppearance() {
		return pointTypeAppearance;
	}

	@Override
	public void readFromXML(Element element) {
		// Each section looks up its own child by name, so the order of these calls creates no
		// dependency between sections.
		name = XmlUtils.readElementString(element, "Name");
		chartAppearance.readFromXML(XmlUtils.firstElementWithName(element, "Chart"));
		xyPlotAppearance.readFromXML(XmlUtils.firstElementWithName(element, "XYPlot"));
		radarPlotAppearance.readFromXML(XmlUtils.firstElementWithName(element, "RadarPlot"));
		pieTypeAppearance.readFromXML(XmlUtils.firstElementWithName(element, "PieType"));
		barTypeAppearance.readFromXML(XmlUtils.firstElementWithName(element, "BarType"));
		pointTypeAppearance.readFromXML(XmlUtils.firstElementWithName(element, "PointType"));
	}
}
