/*
 * Visibility, antialiasing and font are kept as nullable values, so an unset one falls back to an
 * overridable default. Text colour instead treats the empty colour as unset and resolves through
 * the chart's appearance. Subclasses supply that appearance section and may override the defaults.
 * assign copies the raw settings, so properties left unset stay unset in a copy and keep falling
 * back.
 */
package garvalor.mobile.platform.charts;

import garvalor.mobile.platform.charts.appearance.MainAppearance;
import garvalor.mobile.platform.charts.appearance.TitleBaseAppearance;
import garvalor.mobile.platform.charts.graphics.DrawColor;
import garvalor.mobile.platform.charts.graphics.DrawFont;
import garvalor.mobile.platform.charts.utils.CommonUtils;

/**
 * Text element whose unset properties resolve to the appearance, then to the defaults.
 */
public abstract class TitleBase extends ChartElement {
	/**
	 * Null means unset. The boxed type lets isVisible tell an unset value from an explicit false.
	 */
	private Boolean visible;
	private Boolean antialiasing;
	private DrawFont font;
	private DrawColor textColor = DrawColor.EMPTY;
	private float angle;

	protected TitleBase() {
	}

	protected TitleBase(ChartElement owner) {
		super(owner);
	}

	protected abstract TitleBaseAppearance getAppearance(MainAppearance mainAppearance);

	protected boolean getDefaultAntialiasing() {
		return true;
	}

	protected boolean getDefaultVisible() {
		return true;
	}

	protected DrawFont getDefaultFont() {
		return DefaultFonts.getDefaultFont();
	}

	public boolean isVisible() {
		return visible != null ? visible : getDefaultVisible();
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isAntialiasing() {
		return antialiasing != null ? antialiasing : getDefaultAntialiasing();
	}

	public void setAntialiasing(boolean antialiasing) {
		this.antialiasing = antialiasing;
	}

	public DrawFont getFont() {
		return font != null ? font : getDefaultFont();
	}

	public void setFont(DrawFont font) {
		this.font = font;
	}

	public DrawColor getTextColor() {
		return textColor;
	}

	public void setTextColor(DrawColor textColor) {
		this.textColor = textColor;
	}

	/**
	 * The own colour, else the appearance's, else black.
	 */
	public DrawColor getActualTextColor() {
		// An explicitly set colour wins over any appearance.
		if (!DrawColor.isEmpty(textColor))
			return textColor;
		MainAppearance mainAppearance = CommonUtils.getActualAppearance(this);
		// A null appearance, whether the chart has none or the subclass returns null as ChartTitle
		// does, skips straight to black.
		TitleBaseAppearance appearance = mainAppearance == null ? null : getAppearance(mainAppearance);
		if (appearance != null && !DrawColor.isEmpty(appearance.getTextColor()))
			return appearance.getTextColor();
		return DrawColor.BLACK;
	}

	public float getAngle() {
		return angle;
	}

	public void setAngle(float angle) {
		this.angle = angle;
	}

	@Override
	public void assign(ChartElement obj) {
		super.assign(obj);
		if (obj instanceof TitleBase) {
			TitleBase title = (TitleBase) obj;
			// Copies the stored fields, not the resolved values, so a copy of an untouched title
			// still follows the defaults.
			visible = title.visible;
			antialiasing = title.antialiasing;
			font = title.font;
			textColor = title.textColor;
			angle = title.angle;
		}
	}
}
