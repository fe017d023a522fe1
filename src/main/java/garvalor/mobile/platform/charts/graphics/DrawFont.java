package garvalor.mobile.platform.charts.graphics;

/**
 * A font description (family, size and style flags); ChartFont.fromUIFont turns it into a paint.
 */
public class DrawFont {
	private final String familyName;
	private final int size;
	/**
	 * Always false; the constructor cannot set it.
	 */
	private final boolean bold = false;
	private final boolean italic = false;
	private final boolean strikeout = false;

	public DrawFont(String familyName, int size) {
		this.familyName = familyName;
		this.size = size;
	}

	public String getFamilyName() {
		return familyName;
	}

	public int getSize() {
		return size;
	}

	public boolean isBold() {
		return bold;
	}

	public boolean isItalic() {
		return italic;
	}

	public boolean isStrikeout() {
		return strikeout;
	}
}
