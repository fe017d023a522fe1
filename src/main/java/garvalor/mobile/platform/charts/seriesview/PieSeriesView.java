/*
 * Lays out a static pie chart in three steps. beginCalculate sizes the pie from the plot's series
 * bounds and the measured labels. calculatePointsLayout turns each point into a sector path and
 * registers it as a hit region. calculateSeriesLabelsLayout places labels outside the pie with
 * connector points. beginCalculate must run first, because it sets the center, radius, value total
 * and labels array that the other two read. Slices are filled by createPieDrawCommand with a
 * gradient built from the options' two colors.
 */
package garvalor.mobile.platform.charts.seriesview;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import garvalor.mobile.platform.charts.Alignment;
import garvalor.mobile.platform.charts.ChartElement;
import garvalor.mobile.platform.charts.Dimension;
import garvalor.mobile.platform.charts.DrawOptions;
import garvalor.mobile.platform.charts.TextMeasurer;
import garvalor.mobile.platform.charts.appearance.BorderStyle;
import garvalor.mobile.platform.charts.appearance.FillMode;
import garvalor.mobile.platform.charts.appearance.FillStyle;
import garvalor.mobile.platform.charts.appearance.PieTypeAppearance;
import garvalor.mobile.platform.charts.draw.DrawCommand;
import garvalor.mobile.platform.charts.draw.PathDrawCommand;
import garvalor.mobile.platform.charts.graphics.DrawColor;
import garvalor.mobile.platform.charts.internal.SeriesData;
import garvalor.mobile.platform.charts.series.SeriesPoint;
import garvalor.mobile.platform.charts.serieslabel.PieSeriesLabel;
import garvalor.mobile.platform.charts.serieslabel.SeriesLabelBase;
import garvalor.mobile.platform.charts.utils.CommonUtils;

public class PieSeriesView extends SimpleSeriesView {
	/**
	 * beginCalculate halves this, so the radius is never below the truncated 12.5% of the shorter
	 * side of the series bounds.
	 */
	public static final float MINIMALSIZE = 0.25f;

	private boolean outsideLabels;
	private boolean alignLabels;
	private float radius;
	private int tickSize;
	private float centerX;
	private float centerY;
	/**
	 * Sum of every actual point's first value; the divisor that turns values into sweep angles.
	 */
	private double allValue;
	private float labelOffset;
	private int angleOffset;
	/**
	 * One slot per actual point, in point order; the slot stays null when the point does not show
	 * a label.
	 */
	private Label[] labels;

	private FillStyle fillStyle = new FillStyle(this);
	private BorderStyle borderStyle = new BorderStyle(this);

	/**
	 * Uses this view's own fill unless its mode is None, in which case the pie appearance's fill
	 * applies.
	 */
	public FillStyle actualFillStyle() {
		return fillStyle.getFillMode() != FillMode.None ? fillStyle : getAppearance().getFillStyle();
	}

	public BorderStyle getBorderStyle() {
		return borderStyle;
	}

	public FillStyle getFillStyle() {
		return fillStyle;
	}

	private RectF pieBounds;

	private PieTypeAppearance getAppearance() {
		return getMainAppearance().pieTypeApperance();
	}

	@Override
	public DrawOptions createSeriesDrawOptions() {
		return new PieDrawOptions(this);
	}

	@Override
	public SeriesLabelBase createSeriesLabel() {
		return new PieSeriesLabel(this);
	}

	@Override
	protected ChartElement createObjectForClone() {
		return new PieSeriesView();
	}

	/**
	 * Holds a point's label text and its measured size in the series label font.
	 */
	protected class Label {
		public Label(SeriesPoint seriesPoint, SeriesLabelBase seriesLabel) {
			this.seriesPoint = seriesPoint;
			text = seriesLabel.getSeriesPointLable(seriesPoint);
			Dimension textSize = TextMeasurer.measureString(text, seriesLabel.getFont());
			// Adds 4 pixels of padding to each dimension, so text measuring 30 by 12 gives a label
			// of 34 by 16.
			this.width = textSize.width + 4;
			this.height = textSize.height + 4;
		}

		private final SeriesPoint seriesPoint;
		public final String text;
		public final float width;
		public final float height;
	}

	@Override
	public void beginCalculate() {
		// Labels are fixed to sit outside and align to the plot edges, with a 4-pixel tick and no
		// angle offset.
		outsideLabels = true;
		alignLabels = true;
		tickSize = 4;
		angleOffset = 0;
		this.labelOffset = 0.75f;
		int minRadius = 0;
		int expandRadius = 0;
		float minimalSize = MINIMALSIZE / 2;

		RectF seriesBounds = getPlot().getSeriesBounds();
		centerX = seriesBounds.centerX();
		centerY = seriesBounds.centerY();
		RectF bounds = new RectF(seriesBounds);
		PointF maxLabelSize = new PointF();
		float maxExpand = 0;
		// Example: series bounds of 400 by 300 give a minimum radius of (int)(300 * 0.125) = 37.
		minRadius = (int) (Math.min(bounds.width(), bounds.height()) * minimalSize);
		List<SeriesPoint> points = getSeries().getActualPoints();
		labels = new Label[points.size()];
		allValue = 0;
		// Sums the values and tracks the widest and tallest label; maxExpand stays 0 because
		// expandRadius is 0.
		for (int i = 0; i < labels.length; i++) {
			SeriesPoint seriesPoint = points.get(i);
			allValue += seriesPoint.valueAt(0);

			maxExpand = Math.max(maxExpand, expandRadius);
			if (seriesPoint.isShowLabel()) {
				labels[i] = new Label(seriesPoint, getSeries().getLabel());
				maxLabelSize.x = Math.max(maxLabelSize.x, labels[i].width);
				maxLabelSize.y = Math.max(maxLabelSize.y, labels[i].height);
			}
		}
		// Shrinks each side by the widest label plus the tick horizontally, and by half the
		// tallest label plus the tick vertically. Example: with bounds of 400 by 300 and a widest
		// label of 34 by 16, the insets are 38 and 12, leaving 324 by 276. The radius is then
		// max(37, 138) = 138.
		if (outsideLabels)
			bounds.inset(maxLabelSize.x + tickSize, maxLabelSize.y / 2 + tickSize);

		this.radius = Math.max(minRadius, (Math.min(bounds.width(), bounds.height()) / 2) - maxExpand);

		// The pie is re-centered on the original center, so it stays centered in the plot whatever
		// insets were applied.
		bounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

		pieBounds = new RectF(bounds);
	}

	@Override
	public List<SeriesPointLayout> calculatePointsLayout(SeriesData seriesData) {
		ArrayList<SeriesPointLayout> pointLayouts = new ArrayList<SeriesPointLayout>();
		float startAngle = 0;
		RectF pieRect = new RectF();
		for (SeriesPoint seriesPoint : getSeries().getActualPoints()) {
			Path path = new Path();
			float sweepAngle = (float) (360 * seriesPoint.valueAt(0) / allValue);

			int expandRadius = 0;

			// pieRect is one object reused for every point, so all layouts hold the same RectF,
			// reset to pieBounds here.
			pieRect.set(pieBounds);

			if (expandRadius > 0) {
				double angle = Math.toRadians(startAngle + 0.5 * sweepAngle);
				pieRect.offset((int) (expandRadius * Math.cos(angle)), (int) (expandRadius * Math.sin(angle)));
			}

			computeSectorPath(pieRect, startAngle, sweepAngle, path);
			// Registers the sector path so a tap inside the slice resolves to this point.
			if (renderContext.isRegionEnabled()) {
				renderContext.addRegionWithPath(path, seriesPoint);
			}
			pointLayouts.add(new PieSeriesPointLayout(seriesPoint, pieRect, path));
			startAngle += sweepAngle;
		}
		return pointLayouts;
	}

	protected class PieSeriesPointLayout extends SeriesPointLayout {
		private RectF pieRect;
		private Path path;

		public PieSeriesPointLayout(SeriesPoint seriesPoint, RectF pieRect, Path path) {
			super(seriesPoint);
			this.pieRect = pieRect;
			this.path = path;
		}

		@Override
		public RectF getPointRect() {
			return pieRect;
		}
	}

	/**
	 * Works in radians from angleOffset and anchors each label at the middle angle of its slice.
	 * The y axis grows downward, so π/2 points below the center.
	 */
	@Override
	public List<SeriesLabelLayout> calculateSeriesLabelsLayout(SeriesData seriesData, List<SeriesPointLayout> pointLayout) {
		boolean outsideLabels = true;
		float labelR;
		if (outsideLabels) {
			labelR = radius;
		} else {
			labelR = labelOffset * radius;
		}
		// Radians per unit of value; the slices' sweeps add up to 2π.
		double coef = Math.PI * 2 / allValue;
		float current = (float) Math.toRadians(angleOffset);
		PieSeriesLabel seriesLabel = (PieSeriesLabel) getSeries().getLabel();
		RectF seriesBounds = getPlot().getSeriesBounds();
		List<SeriesLabelLayout> labelLayouts = new ArrayList<SeriesLabelLayout>();
		for (int i = 0; i < labels.length; i++) {
			SeriesPoint seriesPoint = getSeries().getActualPoints().get(i);
			Label label = labels[i];
			float sweep = (float) (seriesPoint.valueAt(0) * coef);
			// Normalizes to [0, 2π). Example: values 1, 1 and 2 put the labels at π/4, 3π/4 and
			// 3π/2.
			float angle = (float) ((0.5f * sweep + current) % (Math.PI * 2));
			PointF markerPt = new PointF();
			PointF tickPt = new PointF();
			PointF connectPt = new PointF();
			if (angle < 0)
				angle += Math.PI * 2;
			if (label != null) {

				double cos = Math.cos(angle);
				double sin = Math.sin(angle);

				markerPt.x = (float) (centerX + labelR * cos);
				markerPt.y = (float) (centerY + labelR * sin);

				Alignment vAlign = Alignment.Center;
				Alignment hAlign = Alignment.Center;
				PointF[] connectorPoints;
				if (outsideLabels) {
					// The connector starts on the pie edge, runs tickSize further out along the
					// same ray, and then runs horizontally to the label.
					connectPt.set(markerPt.x, markerPt.y);
					markerPt.x = (float) (centerX + (tickSize + labelR) * cos);
					markerPt.y = (float) (centerY + (tickSize + labelR) * sin);
					if (alignLabels) {
						tickPt.set(markerPt.x, markerPt.y);
						// Right-half labels end at the right edge of the series bounds and
						// left-half labels at the left edge. An angle of exactly 3π/2 goes to the
						// left side, because the test is strict.
						if (angle < (Math.PI / 2) || (angle > 3 * Math.PI / 2)) {
							markerPt.x = seriesBounds.right - label.width;
							hAlign = Alignment.Far;
						} else {
							markerPt.x = seriesBounds.left + label.width;
							hAlign = Alignment.Near;
						}
						connectorPoints = new PointF[] { connectPt, tickPt, markerPt };
					} else {
						// Without alignment, the quadrant picks which corner of the label faces
						// the pie.
						if (angle < Math.PI / 2) {
							hAlign = Alignment.Far;
							vAlign = Alignment.Far;
						} else if (angle < Math.PI) {
							hAlign = Alignment.Near;
							vAlign = Alignment.Far;
						} else if (angle < (3 * Math.PI / 2)) {
							hAlign = Alignment.Near;
							vAlign = Alignment.Near;
						} else {
							hAlign = Alignment.Far;
							vAlign = Alignment.Near;
						}
						connectorPoints = new PointF[] { connectPt, markerPt };
					}
				} else {
					connectorPoints = new PointF[] { markerPt };
				}

				labelLayouts.add(seriesLabel.calculateLayout(seriesPoint.getPointData(), connectorPoints, label.text, hAlign, vAlign));
			}
			// Advances even for points without a label, so later labels stay over their own
			// slices.
			current += sweep;
		}
		return labelLayouts;
	}

	/**
	 * Builds a closed wedge: the arc over the given angles in degrees, joined through the
	 * rectangle's center.
	 */
	private void computeSectorPath(RectF bounds, float startAngle, float sweepAngle, Path path) {
		path.reset();
		path.moveTo(bounds.centerX(), bounds.centerY());
		path.addArc(bounds, startAngle, sweepAngle);
		path.lineTo(bounds.centerX(), bounds.centerY());
		path.close();
	}

	@Override
	public DrawCommand createSereisPointDrawCommand(SeriesPointLayout pointLayout, DrawOptions drawOptions) {
		PieSeriesPointLayout pieSeriesPointLayout = (PieSeriesPointLayout) pointLayout;
		DrawColor color = getAcutalDrawColor(drawOptions, pointLayout.seriesPoint());
		// Both colors are adjusted for whether this point is the current hit object.
		DrawColor color2 = CommonUtils.correctColorForState(drawOptions.getColor2(), isHitObject(pointLayout.seriesPoint()));
		return createPieDrawCommand(drawOptions, pieSeriesPointLayout.path, color, color2);
	}

	@Override
	protected DrawCommand createLegendMarkerDrawCommandInternal(RectF rect, DrawOptions seriesDrawOptions, DrawOptions seriesPointDrawOptions) {
		// Doubles the rectangle, then shifts it left by half its width and down by half its
		// height. This puts the ellipse center at rect's bottom-left corner, so the 0 to -90
		// degree arc draws a quarter pie that fills rect. Example: for rect (0,0,w,h), the pie
		// rectangle becomes (-w,0,w,2h).
		Path path = new Path();
		RectF pieRect = new RectF(rect);
		pieRect.inset(-rect.width() / 2, -rect.height() / 2);
		pieRect.offset(-rect.width() / 2, rect.height() / 2);
		computeSectorPath(pieRect, 0, -90, path);
		DrawColor color = seriesPointDrawOptions.getColor();
		DrawColor color2 = seriesPointDrawOptions.getColor2();
		return createPieDrawCommand(seriesPointDrawOptions, path, color, color2);
	}

	/**
	 * Requires PieDrawOptions, and works on a clone of its fill style before forcing the Gradient
	 * mode and the second color.
	 */
	protected DrawCommand createPieDrawCommand(DrawOptions drawOptions, Path path, DrawColor color, DrawColor color2) {
		PieDrawOptions pieDrawOptions = (PieDrawOptions) drawOptions;
		FillStyle actualFillStyle = (FillStyle) pieDrawOptions.getFillStyle().clone();
		actualFillStyle.setFillMode(FillMode.Gradient);
		actualFillStyle.setColor2(color2);
		return new PathDrawCommand(path, color, actualFillStyle, null);
	}

}
