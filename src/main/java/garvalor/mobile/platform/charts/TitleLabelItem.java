/*
 * Adapts a DockableTitle to the text-properties interface a text painter reads, taking font,
 * antialiasing and text color from the title and leaving background, border and fill empty or
 * null. createTextPainter must run before createDrawCommand or getBounds; until then, or when the
 * title is hidden or has empty text, those return null and an empty rectangle. The dock side sets
 * both the text rotation and which side of the anchor line the text sits on.
 */
package garvalor.mobile.platform.charts;

import android.graphics.PointF;
import android.graphics.RectF;

import garvalor.mobile.platform.charts.appearance.BorderStyle;
import garvalor.mobile.platform.charts.appearance.FillStyle;
import garvalor.mobile.platform.charts.draw.DrawCommand;
import garvalor.mobile.platform.charts.graphics.DrawColor;
import garvalor.mobile.platform.charts.graphics.DrawFont;
import garvalor.mobile.platform.charts.internal.RotatedTextPainterNearLine;
import garvalor.mobile.platform.charts.internal.TextPainterBase;
import garvalor.mobile.platform.charts.utils.CommonUtils;

public class TitleLabelItem implements ITextPropertiesProvider {

	public TitleLabelItem(DockableTitle title) {
		this.title = title;
	}
	
	@Override
	public boolean isAntialiasing() {
		return title.isAntialiasing();
	}

	@Override
	public DrawFont getFont() {
		return title.getFont();
	}

	@Override
	public DrawColor getBackColor() {
		return DrawColor.EMPTY;
	}

	@Override
	public DrawColor getTextColor(DrawColor defaultColor) {
		return title.getActualTextColor();
	}

	@Override
	public DrawColor getBorderColor(DrawColor defaultBorderColor) {
		return DrawColor.EMPTY;
	}

	@Override
	public FillStyle getFillStyle() {
		return null;
	}

	@Override
	public BorderStyle getBorderStyle() {
		return null;
	}
	
	/**
	 * Stores the painter that createDrawCommand and getBounds read, so it must be called again
	 * after the title's text, font or dock style changes.
	 */
	public void createTextPainter() {
		painter = createTextPainterInner();
	}

	protected TextPainterBase createTextPainterInner() {
		String actualText = title.getText();
		TextPainterBase basePainter = null;		
		// A hidden title or one with empty text yields a null painter.
		if (title.isVisible() && !CommonUtils.stringIsEmpty(actualText)) {

			DockStyle docStyle = title.getDockStyle(); 
			Dimension textSize = TextMeasurer.measureString(actualText, getFont());
			NearTextPosition nearPosition = getNearTextPosition();
			float textAngle = 0;
			// Left-docked text is rotated 270 degrees and right-docked 90; top and bottom stay
			// horizontal at 0.
			if (docStyle == DockStyle.Left) {
				textAngle = 270;
			}
			else if (docStyle == DockStyle.Right) {
				textAngle = 90;
			}
			
			// The anchor point is left at the origin here.
			basePainter = new RotatedTextPainterNearLine(actualText, textSize, this, new PointF(), nearPosition, textAngle);
		}
		return basePainter;
	}
	
	public DrawCommand createDrawCommand() {
		
		return painter == null ? null : painter.createDrawCommand(title.getActualTextColor());
		
	}
	
	/**
	 * Places the text on the side facing the chart body, e.g. a left-docked title sits to the
	 * right of its line; an unmatched dock style falls back to Top.
	 */
	private NearTextPosition getNearTextPosition() {
		NearTextPosition position;
		switch (title.getDockStyle()) {
			case Left:
				position = NearTextPosition.Right;
				break;
			case Top:
				position = NearTextPosition.Bottom;
				break;
			case Right:
				position = NearTextPosition.Left;
				break;
			case Bottom:
				position = NearTextPosition.Top;
				break;
			default:
				position = NearTextPosition.Top;
				break;
		}
		return position;
	}
	
	public RectF getBounds() {
		return painter == null ? new RectF() : painter.getBounds();
	}
	
	public TextPainterBase getPainter() {
		return painter;
	}
	
	private DockableTitle title;	
	private TextPainterBase painter;
}
