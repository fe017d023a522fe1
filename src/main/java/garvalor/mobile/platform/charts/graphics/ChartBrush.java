/*
 * Produces an Android fill Paint from brush settings. It uses a gradient shader when a Gradient
 * exists and is visible. Otherwise it uses a mirrored bitmap shader when an image is set
 * (rectangle variant only), and otherwise the plain color. All getPaint variants end in
 * preparePaint, which reuses one cached Paint, so every call mutates and returns the same object
 * earlier callers received. Gradients map a GradientMode to an angle, and the angle to start and
 * end points spanning the target rectangle or polygon bounds.
 */
package garvalor.mobile.platform.charts.graphics;

import android.graphics.BitmapShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Represents the used brush; paint can be drawn as a solid colored paint,
 * as a bitmap image, or as a gradient paint.
 */
public class ChartBrush extends GraphicsElement {

	/**
	 * Only RADIAL selects the radial shader; every other value yields a linear gradient.
	 */
	private enum GradientDirection {
		HORIZONTAL, VERTICAL, RADIAL, BACKDIAGONAL, FORWARDDIAGONAL,
	}

	protected boolean visible = true;
	protected DrawColor color = DrawColor.WHITE;
	private DrawColor foregroundColor = DrawColor.SILVER;
	private Gradient gradient;
	private ImageMode imageMode = ImageMode.STRETCH;
	private boolean imageTransparent;
	private boolean solid = true;
	private HatchStyle style = HatchStyle.BACKWARDDIAGONAL;
	private boolean wrapTile = true;
	private transient Image image;
	private transient Image hatchImage;
	/**
	 * Bounds used by getPaint(), so a gradient there spans a zero-size rectangle at the origin.
	 */
	private final RectF zeroRect = new RectF(0, 0, 0, 0);
	// one rectf is reused for all polygon bounds calculations
	// instead of creating a new instance each time.
	private final transient RectF polyBounds = new RectF(0, 0, 0, 0);

	/**
	 * Created on the first preparePaint and reused afterwards. A caller that needs its settings
	 * must use it before the next getPaint call.
	 */
	private transient Paint paint;
	protected transient int internalTransparency = 0;

	protected transient DrawColor defaultColor;
	protected transient boolean defaultVisible;

	public ChartBrush(DrawColor color, boolean visible) {
		super();
		this.color = color;
		defaultColor = this.color;
		this.visible = visible;
		defaultVisible = this.visible;
	}

	public ChartBrush() {
		this(DrawColor.WHITE);
	}

	public ChartBrush(DrawColor color) {
		this(color, true);
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public DrawColor getForegroundColor() {
		return foregroundColor;
	}

	public void setForegroundColor(DrawColor foregroundColor) {
		this.foregroundColor = foregroundColor;
	}

	public Image getImage() {
		return this.image;
	}

	public void setImage(Image image) {
		this.image = image;
	}

	public ImageMode getImageMode() {
		return imageMode;
	}

	public void setImageMode(ImageMode imageMode) {
		this.imageMode = imageMode;
	}

	public boolean isImageTransparent() {
		return imageTransparent;
	}

	public void setImageTransparent(boolean imageTransparent) {
		this.imageTransparent = imageTransparent;
	}

	public boolean isSolid() {
		return solid;
	}

	public void setSolid(boolean solid) {
		this.solid = solid;
	}

	public HatchStyle getStyle() {
		return style;
	}

	public void setStyle(HatchStyle style) {
		this.style = style;
	}

	public boolean isWrapTile() {
		return wrapTile;
	}

	public void setWrapTile(boolean wrapTile) {
		this.wrapTile = wrapTile;
	}

	public Image getHatchImage() {
		return hatchImage;
	}

	public void setHatchImage(Image hatchImage) {
		this.hatchImage = hatchImage;
	}

	public Gradient getGradient() {
		// Lazily created, so even reading through getGradient leaves gradient non-null. Visibility
		// then depends on its visible flag.
		if (gradient == null) {
			gradient = new Gradient();
		}
		return gradient;
	}

	/**
	 * Null removes the gradient. Otherwise the value is passed to assign on this brush's own
	 * Gradient, so the caller's object is not stored.
	 */
	public void setGradient(Gradient newGradient) {
		if (newGradient == null) {
			gradient = null;
		} else {
			getGradient().assign(newGradient);
		}
	}

	public DrawColor getColor() {
		return color;
	}

	public void setColor(DrawColor value) {
		this.color = value;
	}

	/**
	 * The polygon variant gives a gradient spanning the points' bounding box or the plain color;
	 * the image is not consulted.
	 */
	public Paint getPaint(PointF[] points) {
		if (getGradientVisible()) {
			return preparePaint(getGradientShader(polygonBounds(points)));
		}
		return preparePaint(null);
	}

	private RectF polygonBounds(PointF[] points) {
		// The result lives in the shared polyBounds and is overwritten by the next call. An empty
		// array yields an all-zero rectangle.
		polyBounds.setEmpty();
		int count = points.length;
		if (count == 0) {
			polyBounds.left = 0;
			polyBounds.top = 0;
			return polyBounds;
		}
		polyBounds.left = points[0].x;
		polyBounds.top = points[0].y;
		polyBounds.right = points[0].x;
		polyBounds.bottom = points[0].y;

		// A value below left cannot also exceed right, since left never exceeds right. For
		// example, points (5,5), (1,9), (7,2) give left 1, top 2, right 7, bottom 9.
		for (int i = 1; i < count; i++) {
			float px = points[i].x;
			float py = points[i].y;
			if (px < polyBounds.left) {
				polyBounds.left = px;
			} else if (px > polyBounds.right) {
				polyBounds.right = px;
			}

			if (py < polyBounds.top) {
				polyBounds.top = py;
			} else if (py > polyBounds.bottom) {
				polyBounds.bottom = py;
			}
		}
		return polyBounds;
	}

	public Paint getPaint() {
		return this.getPaint(zeroRect);
	}

	public Paint getPaint(RectF bounds) {
		if (getGradientVisible()) {
			return preparePaint(getGradientShader(bounds));
		} else if (image != null) {
			// MIRROR in both directions reflects the bitmap on each repeat.
			return preparePaint(new BitmapShader(image.bitmap, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR));
		} else {
			return preparePaint(null);
		}
	}

	private Paint preparePaint(Shader shader) {
		if (paint == null) {
			paint = new Paint();
			paint.setAntiAlias(true);
		}
		// Style, color, shader and dither are reset every time because the shared Paint may still
		// carry an earlier shader. A null shader removes it.
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color.getRGB());
		paint.setShader(shader);
		paint.setDither(shader != null);
		return paint;
	}

	public boolean getGradientVisible() {
		if (gradient != null) {
			return gradient.visible;
		}
		return false;
	}

	private Shader getLinearGradientShaer(RectF rect, float angle, int[] colors) {
		PointF startPoint, endPoint;
		// Angles 0 and 90 use exact edge lines: along the top from left to right, or down the left
		// side.
		if (angle == 0) {
			startPoint = new PointF(rect.left, rect.top);
			endPoint = new PointF(rect.right, rect.top);
		} else if (angle == 90) {
			startPoint = new PointF(rect.left, rect.top);
			endPoint = new PointF(rect.left, rect.bottom);
		} else {
			double rangle = angle * Math.PI / 180;

			double deltax;
			double deltay;

			// Within 45 degrees of horizontal, l is the length of the line through the center
			// whose end perpendiculars touch opposite corners. For 45 degrees on a 100 by 100
			// rectangle, l1 is about 141.42 and l2 is 0. That gives deltax and deltay of about 50,
			// so the gradient runs from the top-left corner to the bottom-right corner.
			if (Math.abs(Math.tan(rangle)) <= 1) {
				float x = rect.width();
				float y = rect.height();
				double sina = Math.sin(rangle);
				double cosa = Math.cos(rangle);
				double tana = Math.tan(rangle);

				double l1 = x / Math.abs(cosa);
				double l2 = (y - x * Math.abs(tana)) * Math.abs(sina);
				double l = l1 + l2;

				deltax = l * cosa / 2;
				deltay = l * sina / 2;
			} else {
				float x = rect.height();
				float y = rect.width();

				// Steeper angles rotate by -90 degrees and swap width and height so the same
				// formula applies. For -90, the angle becomes -180, l is about the height, deltax
				// is about 0 and deltay is minus half the height. The gradient then starts at the
				// bottom center and ends at the top center.
				rangle = rangle - Math.PI / 2;
				double sina = Math.sin(rangle);
				double cosa = Math.cos(rangle);
				double tana = Math.tan(rangle);

				double l1 = x / Math.abs(cosa);
				double l2 = (y - x * Math.abs(tana)) * Math.abs(sina);
				double l = l1 + l2;

				deltax = -l * sina / 2;
				deltay = l * cosa / 2;
			}
			startPoint = new PointF(rect.centerX() - (float) deltax, rect.centerY() - (float) deltay);
			endPoint = new PointF(rect.centerX() + (float) deltax, rect.centerY() + (float) deltay);
		}
		// Null positions spread the colors evenly. CLAMP extends the end colors beyond the line.
		return new LinearGradient(startPoint.x, startPoint.y, endPoint.x, endPoint.y, colors, null, Shader.TileMode.CLAMP);
	}

	private Shader getRadialGradientShaer(RectF rect, float angle, int[] colors) {
		// The radius is the rectangle's diagonal, for example 50 for a 30 by 40 rectangle.
		float radius = (float) Math.hypot(rect.width(), rect.height());
		PointF center = new PointF(rect.centerX(), rect.centerX());
		return new RadialGradient(gradient.getRadialX() + center.x, gradient.getRadialY() + center.y, radius, colors, null,
				Shader.TileMode.CLAMP);
	}

	private Shader getGradientShader(RectF bounds) {
		float angle = 0;
		int[] colors;
		GradientMode gradientMode = gradient.getDirection();
		GradientDirection gradientDirection = GradientDirection.HORIZONTAL;
		// Angles are in degrees with y pointing down, so 90 runs top to bottom and -45 runs
		// bottom-left to top-right.
		switch (gradientMode) {
		case TopToBottom:
			gradientDirection = GradientDirection.VERTICAL;
			angle = 90;
			break;
		case TopLeftToBottomRight:
			gradientDirection = GradientDirection.FORWARDDIAGONAL;
			angle = 45;
			break;
		case TopRightToBottomLeft:
			gradientDirection = GradientDirection.HORIZONTAL;
			angle = 135;
			break;
		case BottomToTop:
			gradientDirection = GradientDirection.VERTICAL;
			angle = -90;
			break;
		case BottomLeftToTopRight:
			gradientDirection = GradientDirection.BACKDIAGONAL;
			angle = -45;
			break;
		case BottomRightToTopLeft:
			gradientDirection = GradientDirection.BACKDIAGONAL;
			angle = -135;
			break;
		case LeftToRight:
			gradientDirection = GradientDirection.HORIZONTAL;
			angle = 0;
			break;
		case RightToLeft:
			gradientDirection = GradientDirection.HORIZONTAL;
			angle = 180;
			break;
		}

		// A middle color adds a third, evenly spaced stop.
		if (gradient.getUseMiddle()) {
			colors = new int[] { gradient.getStartColor().getRGB(), gradient.getMiddleColor().getRGB(), gradient.getEndColor().getRGB() };
		} else {
			colors = new int[] { gradient.getStartColor().getRGB(), gradient.getEndColor().getRGB() };
		}
		if (gradientDirection != GradientDirection.RADIAL) {
			return getLinearGradientShaer(bounds, angle, colors);
		} else {
			return getRadialGradientShaer(bounds, angle, colors);
		}
	}
}
