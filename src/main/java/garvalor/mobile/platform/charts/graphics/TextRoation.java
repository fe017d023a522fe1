package garvalor.mobile.platform.charts.graphics;

/**
 * The point of a rotated text box that sits on its base point.
 */
public enum TextRoation {
	/**
	 * Read as horizontal then vertical: LeftBottom is the bottom-left corner.
	 */
	LeftTop, CenterTop, RightTop, LeftCenter, CenterCenter, RightCenter, LeftBottom, CenterBottom, RightBottom
}
