/*
 * Holds gradient settings, with white, silver and black as the default colors. The constructor
 * that takes colors makes a visible two-color gradient. assign copies every field from another
 * gradient, sharing its color objects.
 */
package garvalor.mobile.platform.charts.graphics;

/**
 * A two or three color gradient; ChartBrush uses it while visible is set.
 */
public class Gradient {
	/**
	 * Package-private, so classes in this package read it directly; within this class only the
	 * color constructor and assign set it.
	 */
	boolean visible;
	private GradientMode direction = GradientMode.TopToBottom;
	/**
	 * False by default, so the silver middle color goes unused while it stays false.
	 */
	private boolean useMiddle;
	private DrawColor startColor = DrawColor.WHITE;
	private DrawColor middleColor = DrawColor.SILVER;
	private DrawColor endColor = DrawColor.BLACK;
	private float radialX;
	private float radialY;

	public Gradient() {
	}

	public Gradient(DrawColor startColor, DrawColor endColor, GradientMode direction) {
		this.startColor = startColor;
		this.endColor = endColor;
		this.direction = direction;
		this.visible = true;
	}

	public void assign(Gradient source) {
		visible = source.visible;
		direction = source.direction;
		useMiddle = source.useMiddle;
		startColor = source.startColor;
		middleColor = source.middleColor;
		endColor = source.endColor;
		radialX = source.radialX;
		radialY = source.radialY;
	}

	public GradientMode getDirection() {
		return direction;
	}

	public boolean getUseMiddle() {
		return useMiddle;
	}

	public DrawColor getStartColor() {
		return startColor;
	}

	public DrawColor getMiddleColor() {
		return middleColor;
	}

	public DrawColor getEndColor() {
		return endColor;
	}

	public float getRadialX() {
		return radialX;
	}

	public float getRadialY() {
		return radialY;
	}
}
