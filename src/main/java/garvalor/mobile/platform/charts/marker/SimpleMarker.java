/*
 * Builds the drawing command for a marker shape. createDrawCommand fits a square into the given
 * marker rectangle and asks calculatePolygon for a Path of the current kind, centred on the
 * origin. It then pairs that path with per-call copies of the fill and border styles, which carry
 * the passed colours and thickness, inside a MarkerDrawCommand. assign copies kind and size
 * between markers, and createObjectForClone supplies the blank instance for cloning.
 */
package garvalor.mobile.platform.charts.marker;

import android.graphics.Path;
import android.graphics.RectF;

import garvalor.mobile.platform.charts.ChartElement;
import garvalor.mobile.platform.charts.Dimension;
import garvalor.mobile.platform.charts.MarkerKind;
import garvalor.mobile.platform.charts.appearance.BorderStyle;
import garvalor.mobile.platform.charts.appearance.FillStyle;
import garvalor.mobile.platform.charts.draw.DrawCommand;
import garvalor.mobile.platform.charts.draw.MarkerDrawCommand;
import garvalor.mobile.platform.charts.graphics.DrawColor;

public class SimpleMarker extends MarkerBase {
	public static final transient int DEFAULTSIZE = 12;
	public static final transient MarkerKind DEFAULTKIND = MarkerKind.Ellipse;
	private MarkerKind kind;
	private int size = DEFAULTSIZE;

	/**
	 * Leaves owner unset and kind null; a switch on a null kind in calculatePolygon would throw
	 * NullPointerException until kind is set or assigned.
	 */
	protected SimpleMarker() {
	}

	public SimpleMarker(ChartElement owner, MarkerKind kind, int size) {
		super(owner);
		this.kind = kind;
		this.size = size;
	}

	public SimpleMarker(ChartElement owner) {
		this(owner, DEFAULTKIND, DEFAULTSIZE);
	}

	@Override
	protected ChartElement createObjectForClone() {
		return new SimpleMarker();
	}

	@Override
	public DrawCommand createDrawCommand(RectF markerRect, DrawColor actualColor, DrawColor actualColor2,
			DrawColor bdColor, int bdThickness) {
		// The shorter side keeps the shape square; e.g. a 20x12 rect yields a 12x12 shape.
		final float diameter = Math.min(markerRect.width(), markerRect.height());
		final Path path = calculatePolygon(new Dimension(diameter, diameter));
		if (path == null)
			return null;

		// Cloning keeps the per-call colours and thickness out of the marker's own stored styles.
		FillStyle filStyle = (FillStyle) getFillStyle().clone();
		filStyle.setColor2(actualColor2);

		BorderStyle brdStyle = (BorderStyle) getBorderStyle().clone();
		brdStyle.setColor(bdColor);
		brdStyle.setThickness(bdThickness);

		return new MarkerDrawCommand(markerRect, path, actualColor, filStyle, brdStyle);
	}

	public int getSize() {
		return size;
	}

	public void setSize(int value) {
		size = value;
	}

	public MarkerKind getKind() {
		return kind;
	}

	public void setKind(MarkerKind value) {
		kind = value;
	}

	@Override
	public void assign(ChartElement obj) {
		super.assign(obj);
		// kind and size are copied only when obj is an instance of this object's runtime class;
		// otherwise only the base state is assigned.
		if (!this.getClass().isInstance(obj))
			return;

		SimpleMarker actualSource = (SimpleMarker) obj;
		kind = actualSource.kind;
		size = actualSource.size;
	}

	private Path calculatePolygon(Dimension diameter) {
		// Halving the diameter centres the bounding rect on the origin; e.g. diameter 12 gives the
		// rect (-6, -6, 6, 6).
		Dimension sizeDim = new Dimension(diameter.width / 2, diameter.height / 2);
		RectF rect = new RectF(-sizeDim.width, -sizeDim.height, -sizeDim.width + diameter.width, -sizeDim.height
				+ diameter.height);
		Path result = new Path();
		// Kinds not matched here fall to default and produce an empty path.
		switch (kind) {
		case Rectangle:
			result.addRect(rect, Path.Direction.CW);
			break;
		case Ellipse:
			result.addOval(rect, Path.Direction.CW);
			break;
		case Cross:
			// Cross is two separate diagonal strokes, each started with moveTo, so it encloses no
			// fill area.
			result.moveTo(rect.left, rect.bottom);
			result.lineTo(rect.right, rect.top);

			result.moveTo(rect.right, rect.bottom);
			result.lineTo(rect.left, rect.top);
			break;
		case Plus:
			result.moveTo(0, rect.bottom);
			result.lineTo(0, rect.top);

			result.moveTo(rect.left, 0);
			result.lineTo(rect.right, 0);
			break;
		case Star: {
			// Ten vertices, each scaled by the half-extents, are traced from the point at
			// rect.bottom; close() then joins the last vertex back to the start.
			result.moveTo(0, rect.bottom);
			result.lineTo(0.224514f * sizeDim.width, 0.309017f * sizeDim.height);
			result.lineTo(0.95105654f * sizeDim.width, 0.309017f * sizeDim.height);
			result.lineTo(0.36327127f * sizeDim.width, -0.11803399f * sizeDim.height);
			result.lineTo(0.58778524f * sizeDim.width, -0.809017f * sizeDim.height);
			result.lineTo(0, -0.38196602f * sizeDim.height);
			result.lineTo(-0.58778524f * sizeDim.width, -0.809017f * sizeDim.height);
			result.lineTo(-0.36327127f * sizeDim.width, -0.11803399f * sizeDim.height);
			result.lineTo(-0.95105654f * sizeDim.width, 0.309017f * sizeDim.height);
			result.lineTo(-0.224514f * sizeDim.width, 0.309017f * sizeDim.height);
		}
			result.close();
			break;
		case Diamond:
			result.moveTo(0, rect.bottom);
			result.lineTo(rect.right, 0);
			result.lineTo(0, rect.top);
			result.lineTo(rect.left, 0);
			result.close();
			break;
		case Hexagon: {
			// Four side vertices sit at plus and minus half of the half-height, between the top
			// and bottom points.
			float leftRight = 0.8660254f * sizeDim.width;
			float topBottom = sizeDim.height / 2;

			result.moveTo(0, rect.bottom);
			result.lineTo(leftRight, topBottom);
			result.lineTo(leftRight, -topBottom);
			result.lineTo(0, rect.top);
			result.lineTo(-leftRight, -topBottom);
			result.lineTo(-leftRight, topBottom);
			result.close();
			break;
		}
		case Pentagon: {
			result.moveTo(0, rect.bottom);
			result.lineTo(0.95105654f * sizeDim.width, 0.309017f * sizeDim.height);
			result.lineTo(0.58778524f * sizeDim.width, -0.809017f * sizeDim.height);
			result.lineTo(-0.58778524f * sizeDim.width, -0.809017f * sizeDim.height);
			result.lineTo(-0.95105654f * sizeDim.width, 0.309017f * sizeDim.height);
			result.close();
			break;
		}
		case Triangle: {
			float left_Right = 0.8660254f * sizeDim.width;
			float top_Bottom = sizeDim.height / 2;

			// The apex is at rect.bottom and the base edge lies at minus half the half-height.
			result.moveTo(0, rect.bottom);
			result.lineTo(left_Right, -top_Bottom);
			result.lineTo(-left_Right, -top_Bottom);
			result.close();
			break;
		}
		case Snow: {
			float left_Right = 0.8660254f * sizeDim.width;
			float top_Bottom = sizeDim.height / 2;
			// Three strokes through the origin, each started with its own moveTo.
			result.moveTo(0, rect.bottom);
			result.lineTo(0, rect.top);
			result.moveTo(left_Right, -top_Bottom);
			result.lineTo(-left_Right, top_Bottom);
			result.moveTo(-left_Right, -top_Bottom);
			result.lineTo(left_Right, top_Bottom);
			result.close();
			break;
		}
		case Dash:
			// A single horizontal stroke across the centre, spanning the full width.
			result.moveTo(rect.left, 0);
			result.lineTo(rect.right, 0);
			break;
		default:
			break;
		}
		return result;
	}
}
