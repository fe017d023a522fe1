package garvalor.mobile.platform.charts.internal;

import android.graphics.PointF;
import android.graphics.RectF;

import garvalor.mobile.platform.charts.Dimension;
import garvalor.mobile.platform.charts.ITextPropertiesProvider;
import garvalor.mobile.platform.charts.draw.DrawCommand;
import garvalor.mobile.platform.charts.draw.PositionedTextDrawCommand;
import garvalor.mobile.platform.charts.draw.SaveStateDrawCommand;
import garvalor.mobile.platform.charts.graphics.DrawColor;

/**
 * Places one text of a measured size. Bounds are computed on first use, because subclasses set
 * their own fields only after this constructor.
 */
public abstract class TextPainterBase {
	protected String text;
	protected float width;
	protected float height;
	protected ITextPropertiesProvider textProvider;
	private RectF bounds;

	/**
	 * Only the measured width and height are kept, not the Dimension object.
	 */
	protected TextPainterBase(String text, Dimension textSize, ITextPropertiesProvider textProvider) {
		this.text = text;
		this.width = textSize.width;
		this.height = textSize.height;
		this.textProvider = textProvider;
	}

	protected abstract RectF calculateAcutalBounds();

	protected void calculateBounds() {
		// Subclasses call this after moving so that the cached bounds follow the new position.
		bounds = calculateAcutalBounds();
	}

	public RectF getBounds() {
		if (bounds == null)
			calculateBounds();
		return bounds;
	}

	public abstract void offset(float dx, float dy);

	public abstract DrawCommand createDrawCommand(DrawColor color);

	/**
	 * The text at the top-left corner of bounds, in the provider's font, inside its own
	 * save/restore so text transforms do not leak.
	 */
	protected DrawCommand createDrawCommandInternal(RectF bounds, DrawColor color) {
		DrawCommand command = new SaveStateDrawCommand();
		// The command gets only the top-left corner. The width and height of bounds are not passed
		// on.
		command.addChildCommand(new PositionedTextDrawCommand(text, textProvider.getFont(), color,
				new PointF(bounds.left, bounds.top)));
		return command;
	}
}
