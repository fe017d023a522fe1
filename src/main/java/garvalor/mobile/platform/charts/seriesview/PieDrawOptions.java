/*
 * Draw options for pie series that add a fill style, a border style and a pointer location to the
 * simple-plot options. Built for a series view, the pointer location starts at Bottom. The
 * no-argument constructor used for cloning leaves it null until assign copies it from the source.
 * assign copies only the pointer location on top of the base fields; the fill and border styles
 * are not copied here.
 */
package garvalor.mobile.platform.charts.seriesview;

import garvalor.mobile.platform.charts.ChartElement;
import garvalor.mobile.platform.charts.DrawOptions;
import garvalor.mobile.platform.charts.SimplePlotDrawOptions;
import garvalor.mobile.platform.charts.appearance.BorderStyle;
import garvalor.mobile.platform.charts.appearance.FillStyle;

public class PieDrawOptions extends SimplePlotDrawOptions {

	private BorderStyle borderStyle = new BorderStyle(this);
	private FillStyle fillStyle = new FillStyle(this);
	
	private DrawOptions.PointerLocation _pointerLocation;
	
	public PieDrawOptions(SimpleSeriesView seriesView) {
		super(seriesView);
		_pointerLocation = DrawOptions.PointerLocation.Bottom;
	}
	
	/**
	 * Used only by createObjectForClone; assign is expected to fill the new instance afterward.
	 */
	protected PieDrawOptions() {
	}
	
	public DrawOptions.PointerLocation getPointerLocation() {
		return _pointerLocation;
	}
	public void setPointerLocation(DrawOptions.PointerLocation pointerLocation) {
		_pointerLocation = pointerLocation;
	}
	
	public FillStyle getFillStyle() {
		return fillStyle;
	}
	
	public BorderStyle getBorderStyle() {
		return borderStyle;
	}
	
	@Override
	protected ChartElement createObjectForClone() {
		return new PieDrawOptions();
	}
	
	@Override
	public void assign(ChartElement obj) {
		super.assign(obj);
		// Base fields are always copied; the pointer location is copied only when obj is this
		// class or a subclass of it.
		if (this.getClass().isInstance(obj)) {
			PieDrawOptions other = (PieDrawOptions)obj;
			_pointerLocation = other._pointerLocation;
		}
	}

	
}
