/*
 * Per-side integer insets, held in public fields that can be written directly.
 */
package garvalor.mobile.platform.charts;

/**
 * Space inside an element's border, per side.
 */
public class Padding {
	public int left;
	public int top;
	public int right;
	public int bottom;

	/**
	 * Uses one value for every side, so Padding(4) gives left, top, right and bottom all equal to
	 * 4.
	 */
	public Padding(int all) {
		this(all, all, all, all);
	}

	public Padding(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
}
