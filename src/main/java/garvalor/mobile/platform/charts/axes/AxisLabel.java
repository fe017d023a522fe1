package garvalor.mobile.platform.charts.axes;

import garvalor.mobile.platform.charts.ChartElement;
import garvalor.mobile.platform.charts.DefaultFonts;
import garvalor.mobile.platform.charts.TitleBase;
import garvalor.mobile.platform.charts.appearance.MainAppearance;
import garvalor.mobile.platform.charts.appearance.TitleBaseAppearance;
import garvalor.mobile.platform.charts.graphics.DrawFont;

/**
 * Represents the lable of the axis.
 */
public class AxisLabel extends TitleBase {
	/**
	 * Null until set; AxisLabelItem reads its name, so it must be set before painters are created.
	 */
	private AxisLabelMode labelMode;
	private String beginText = "";
	private String endText = "";
	private AxisBase axis;
	
	protected AxisLabel() {
	}

	public AxisLabel(AxisBase axis) {
		super(axis);
		this.axis = axis;
	}

	/**
	 * Gets or sets the label mode.
	 */
	public AxisLabelMode getLabelMode() {
		return labelMode;
	}

	/**
	 * Gets or sets the label mode.
	 */
	public void setLabelMode(AxisLabelMode labelMode) {
		this.labelMode = labelMode;
	}
	
	public AxisBase getAxis() {
		return axis;
	}

	@Override
	protected TitleBaseAppearance getAppearance(MainAppearance mainAppearance) {
		return mainAppearance.xyPlotAppearance().getAxisAppearance().getLabelAppearance();
	}

	@Override
	protected boolean getDefaultAntialiasing() {
		return true;
	}

	@Override
	protected boolean getDefaultVisible() {
		return true;
	}

	@Override
	protected DrawFont getDefaultFont() {
		return DefaultFonts.getSystemFont9();
	}
	
	@Override
	protected ChartElement createObjectForClone() {
		return new AxisLabel();
	}

	/**
	 * Gets or sets the text to the left of each axis label.
	 * 
	 * @property
	 * <b>Empty string</b>
	 */
	public String getBeginText() {
		return beginText;
	}

	/**
	 * Gets or sets the text to the left of each axis label.
	 * 
	 * @property
	 * <b>Empty string</b>
	 */
	public void setBeginText(String beginText) {
		this.beginText = beginText;
	}

	/**
	 * Gets or sets the text to the right of each axis label.
	 * 
	 * @property
	 * <b>Empty string</b>
	 */
	public String getEndText() {
		return endText;
	}

	/**
	 * Gets or sets the text to the right of each axis label.
	 * 
	 * @property
	 * <b>Empty string</b>
	 */
	public void setEndText(String endText) {
		this.endText = endText;
	}
	
	/**
	 * Copies title settings first, then the label-only fields, but only when the source is also an
	 * AxisLabel.
	 */
	@Override
	public void assign(ChartElement obj) {
		super.assign(obj);
		if (obj instanceof AxisLabel) {
			AxisLabel label = (AxisLabel)obj;
			labelMode = label.labelMode;
			beginText = label.beginText;
			endText = label.endText;
		}
	}
}
