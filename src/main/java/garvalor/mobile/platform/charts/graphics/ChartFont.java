package garvalor.mobile.platform.charts.graphics;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;

public final class ChartFont extends GraphicsElement {

	private ChartBrush bBrush;

	public static final transient String DEFAULTFAMILY = "Default";
	public static final transient int DEFAULTSIZE = 10;

	private boolean bold;
	private boolean italic;
	private boolean strikeout;
	private int size = DEFAULTSIZE;
	private boolean underline;
	private String name = DEFAULTFAMILY;
	private Shadow shadow;
	private ChartPen outline;

	private transient Paint paint = null;
	private transient Typeface typeFace = null;

	public Paint getPaint() {
		return getPaint(1);
	}

	/**
	 * zoomSize is not used; the text size is size scaled by screen density.
	 */
	public Paint getPaint(int zoomSize) {
		// This is the brush's shared Paint, so text settings made here stay on it for other users
		// of the same brush.
		paint = getBrush().getPaint();
		paint.setSubpixelText(true);

		paint.setTextSize(size * Resources.getSystem().getDisplayMetrics().density);
		// typeFace stays null until a setter, reset or fromUIFont builds it, so a fresh font uses
		// the default typeface.
		paint.setTypeface(typeFace);
		paint.setUnderlineText(underline);
		paint.setStrikeThruText(strikeout);

		return paint;
	}

	/**
	 * Created on first use, so getBrush never returns null, while getbBrush can.
	 */
	public ChartBrush getBrush() {
		if (bBrush == null) {
			bBrush = new ChartBrush(DrawColor.BLACK);
		}
		return bBrush;
	}

	public boolean isBold() {
		return bold;
	}
 
	public void setBold(boolean bold) {
		this.bold = bold;
		setTypeface();
	}

	public ChartBrush getbBrush() {
		return bBrush;
	}
 
	public void setbBrush(ChartBrush bBrush) {
		this.bBrush = bBrush;
	}
 
	public boolean isItalic() {
		return italic;
	}
 
	public void setItalic(boolean italic) {
		this.italic = italic;
		setTypeface();
	}

	public String getName() {
		return name;
	}
 
	public void setName(String name) {
		this.name = name;
		setTypeface();
	}

	public Shadow getShadow() {
		return shadow;
	}
 
	public void setShadow(Shadow shadow) {
		this.shadow = shadow;
	}

	public int getSize() {
		return size;
	}
 
	public void setSize(int size) {
		this.size = size;
	}
 
	public boolean isStrikeout() {
		return strikeout;
	}
 
	public void setStrikeout(boolean strikeout) {
		this.strikeout = strikeout;
		setTypeface();
	}
 
	public boolean isUnderline() {
		return underline;
	}
 
	public void setUnderline(boolean underline) {
		this.underline = underline;
		setTypeface();
	}

	public ChartPen getOutline() {
		return outline;
	}
 
	public void setOutline(ChartPen outline) {
		this.outline = outline;
		setTypeface();
	}

	/**
	 * Rebuilt from name, bold and italic only; setName and the style setters, including underline,
	 * strikeout and outline, call this.
	 */
	private void setTypeface() {
		int style = Typeface.NORMAL;
		if (bold && italic) {
			style = Typeface.BOLD_ITALIC;
		} else if (bold) {
			style = Typeface.BOLD;
		} else if (italic) {
			style = Typeface.ITALIC;
		}
		typeFace = Typeface.create(name, style);
	}

	public void reset() {
		setColor(DrawColor.BLACK);
		bold = false;
		italic = false;
		underline = false;
		strikeout = false;
		setName(DEFAULTFAMILY);
		setSize(DEFAULTSIZE);
		setTypeface();
	}

	public DrawColor getColor() {
		return this.getBrush().getColor();
	}

	public void setColor(DrawColor color) {
		this.getBrush().setColor(color);

	}

	/**
	 * Copies the style flags, size and family and builds the typeface from them. A null color
	 * leaves the brush black.
	 */
	public static ChartFont fromUIFont(DrawFont font, DrawColor color) {
		ChartFont chartFont = new ChartFont();

		chartFont.bold = font.isBold();
		chartFont.italic = font.isItalic();
		chartFont.strikeout = font.isStrikeout();
		chartFont.size = font.getSize();
		chartFont.name = font.getFamilyName();
		chartFont.setTypeface();
		if (color != null) {
			chartFont.setColor(color);
		}
		return chartFont;
	}
}
