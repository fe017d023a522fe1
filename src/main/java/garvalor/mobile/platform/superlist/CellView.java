/*
 * Draws one table cell as a custom View: a background that is either a repeating bitmap or the
 * listener's highlight color, up to four edge images, a sort arrow in header cells, and the cell's
 * text or a bar. setCell binds a SuperListCell and takes its background and edge images.
 * setPosition stores the row and column; row 0 is treated as the header. Each onDraw first lets
 * the listener format the value, then picks a draw path from the cell's data type. Touch downs are
 * reported to the listener, and the row and adapter code set the shadow and highlight flags.
 */
package garvalor.mobile.platform.superlist;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

class CellView extends View {
	private static final String TAG = "CellView";
	/**
	 * Bound by setCell. onDraw, every draw path and onMeasure (when there are no layout params)
	 * read it, so it must be set before the view is measured or drawn.
	 */
	private SuperListCell mCell = null;
	/**
	 * Set by setBackground or copied from the cell in getDrawables. drawBackground casts it to
	 * BitmapDrawable, so it must be a bitmap drawable when drawn.
	 */
	private Drawable mDrawableBG = null;
	/**
	 * Holds the four edge images and their minimum sizes. A side is replaced only when a non-null
	 * drawable is given for it.
	 */
	class Drawables {
		Drawable mDrawableLeft;
		Drawable mDrawableTop;
		Drawable mDrawableRight;
		Drawable mDrawableBottom;
		int mDrawableWidthLeft;
		int mDrawableHeightTop;
		int mDrawableWidthRight;
		int mDrawableHeightBottom;
	}
	private Drawables mDrs;

	private Paint mFontPaint = null;
	
	private int rowIndex = -1;	// -1 until a position is set
	private int columnIndex = -1; // -1 until a position is set
	
	/**
	 * Set by addShadow. When true, the text is drawn at reduced alpha.
	 */
	private boolean isUnderShadow = false;
	
	/**
	 * When true, drawBackground fills with the listener's highlight color instead of the bitmap.
	 */
	private boolean isHighLight = false;
	
	/**
	 * When true, drawText centers the text whatever the cell's alignment.
	 */
	private boolean isFullWidth = false;

	/**
	 * 12 scaled by the system display density, so density 2.0 gives 24-pixel text.
	 */
	private final float FONT_SIZE = 12
			* Resources.getSystem().getDisplayMetrics().density;

	/**
	 * Horizontal insets in pixels, used by left and right alignment, the ellipsis width limit and
	 * the bar graph range.
	 */
	private int paddingLeft = 25;

	private int paddingRight = 20;

	/**
	 * Vertical inset in pixels between the bar and the cell's top and bottom edges.
	 */
	private final int BAR_PADDING_TOP = 18;

	private final int BAR_PADDING_BOTTOM = 18;

	private CellListener mCellListener;
	
	/**
	 * The listener is used on every touch and draw, so it must be non-null. The font paint is
	 * shared by every draw path; onDraw resets its color, underline and alpha before each draw.
	 */
	public CellView(Context context, CellListener cellListener) {
		super(context);
		mCellListener = cellListener;
		mDrs = new Drawables();
		if (null == mFontPaint) {
			mFontPaint = new Paint();
			mFontPaint.setAntiAlias(true);
			mFontPaint.setTextSize(FONT_SIZE);
			mFontPaint.setColor(Color.WHITE);
		}
	}

	/**
	 * The drawable is only stored here and painted by drawBackground; View's own background
	 * handling is not called.
	 */
	@Override
	public void setBackground(Drawable background) {
		this.mDrawableBG = background;
		invalidate();
	}
	
	private Drawable getDrawable(String resName) {
		return SuperlistView.getDrawable(resName);
	}
	
	/**
	 * Records the minimum width for left and right images and the minimum height for top and
	 * bottom ones. A null argument keeps that side's previous drawable.
	 */
	public void setCompoundDrawablesWithDrawables(Drawable left, Drawable top, Drawable right,
			Drawable bottom) {
		if (left != null) {
			mDrs.mDrawableLeft = left;
			mDrs.mDrawableWidthLeft = mDrs.mDrawableLeft.getMinimumWidth();
		}
		if (top != null) {
			mDrs.mDrawableTop = top;
			mDrs.mDrawableHeightTop = mDrs.mDrawableTop.getMinimumHeight();
		}
		if (right != null) {
			mDrs.mDrawableRight = right;
			mDrs.mDrawableWidthRight = mDrs.mDrawableRight.getMinimumWidth();
		}
		if (bottom != null) {
			mDrs.mDrawableBottom = bottom;
			mDrs.mDrawableHeightBottom = mDrs.mDrawableBottom.getMinimumHeight();
		}
	}
	
	/**
	 * Returns the images in left, top, right, bottom order; a side never set is null.
	 */
	public Drawable[] getCompoundDrawables() {
		Drawable[] drs = { mDrs.mDrawableLeft, mDrs.mDrawableTop,
				mDrs.mDrawableRight, mDrs.mDrawableBottom };
		return drs;
	}
	
	public Drawable getBGDrawable() {
		return this.mDrawableBG;
	}
	
	/**
	 * Ignores the measure specs and uses the layout params' width and height as they are, or the
	 * cell's size when the view has no params.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {		
		ViewGroup.LayoutParams lmps = getLayoutParams();
		if (lmps != null)
			setMeasuredDimension(lmps.width, lmps.height);
		else
			setMeasuredDimension(mCell.getWidth(), mCell.getHeight());
	}
	
	/**
	 * Reports the cell to the listener on ACTION_DOWN only. View's default handling then decides
	 * the return value, and so whether later moves and ups reach this view.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mCellListener.onClickACellView(this);
		}
		return super.onTouchEvent(event);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		drawBackground(canvas);
		SuperListListener listener = mCellListener.getListener();
		// Only data rows are formatted, and the listener gets a zero-based data row, so rowIndex 3
		// is passed as row 2. The result is stored on the cell for drawText.
		if (listener != null && this.rowIndex > 0) {
			SuperListFormattedCell formattedCell = new SuperListFormattedCell(this.mCell.getValue());
			listener.formatCell(this.rowIndex - 1, this.columnIndex, formattedCell);
			mCell.setFormatValue(formattedCell.getFormattedValue());
		}
		// Setting an opaque color also brings alpha back to 255 after a shadowed draw, because a
		// Paint's color carries its alpha.
		mFontPaint.setColor(Color.WHITE);
		mFontPaint.setUnderlineText(false);
		if (isUnderShadow == true) {
			drawShadow(canvas);
		}
		// A null value draws no text, but the background and images have already been painted.
		if (mCell.getValue() != null)
			drawValue(canvas);
	}
	
	/**
	 * Only lowers the text alpha to 100 of 255 on the shared paint; the next onDraw restores it.
	 */
	private void drawShadow(Canvas canvas) {
		mFontPaint.setAlpha(100);	
	}

	/**
	 * Paints back to front: first the fill, then the four edge images, then the header sort arrow,
	 * so the arrow lies over any right image.
	 */
	private void drawBackground(Canvas canvas) {
		// A highlighted cell, or one with no background drawable, is filled with the listener's
		// highlight color.
		if ((mDrawableBG != null) && !isHighLight) {
			mDrawableBG.setBounds(0, 0, this.getWidth(), this.getHeight());
			((BitmapDrawable) mDrawableBG).setTileModeX(Shader.TileMode.REPEAT);
			((BitmapDrawable) mDrawableBG).setTileModeY(Shader.TileMode.REPEAT);
			((BitmapDrawable) mDrawableBG).setDither(true);
			mDrawableBG.draw(canvas);
		} else {
			canvas.drawColor(mCellListener.getHlColor());
		}
		// Each edge image keeps its intrinsic size and is centered on the other axis. For example,
		// a 20-pixel-high left image in a 60-pixel cell spans y 20 to 40.
		if (mDrs.mDrawableLeft != null) {
			mDrs.mDrawableLeft.setBounds(0, this.getHeight() / 2
					- mDrs.mDrawableLeft.getIntrinsicHeight() / 2,
					mDrs.mDrawableLeft.getIntrinsicWidth(), this.getHeight() / 2
							+ mDrs.mDrawableLeft.getIntrinsicHeight() / 2);
			mDrs.mDrawableLeft.draw(canvas);
		}
		if (mDrs.mDrawableTop != null) {
			mDrs.mDrawableTop.setBounds(this.getWidth() / 2
					- mDrs.mDrawableTop.getIntrinsicWidth() / 2, 0,
					this.getWidth() / 2 + mDrs.mDrawableTop.getIntrinsicWidth() / 2,
					mDrs.mDrawableTop.getIntrinsicHeight());
			mDrs.mDrawableTop.draw(canvas);
		}
		if (mDrs.mDrawableRight != null) {
			mDrs.mDrawableRight.setBounds(this.getWidth()
					- mDrs.mDrawableRight.getIntrinsicWidth(), this.getHeight() / 2
					- mDrs.mDrawableRight.getIntrinsicHeight() / 2,
					this.getWidth(), this.getHeight() / 2
							+ mDrs.mDrawableRight.getIntrinsicHeight() / 2);
			mDrs.mDrawableRight.draw(canvas);
		}
		if (mDrs.mDrawableBottom != null) {
			mDrs.mDrawableBottom.setBounds(this.getWidth() / 2
					- mDrs.mDrawableBottom.getIntrinsicWidth() / 2, this.getHeight()
					- mDrs.mDrawableBottom.getIntrinsicHeight(), this.getWidth() / 2
					+ mDrs.mDrawableBottom.getIntrinsicWidth() / 2, this.getHeight());
			mDrs.mDrawableBottom.draw(canvas);
		}	
		// Only the header cell of the sorted column shows an arrow, pinned to the right edge and
		// centered vertically. Any order other than ascending or descending draws no arrow.
		if (this.rowIndex == 0 && mCellListener.getSortCol() == this.columnIndex) {
			switch (mCellListener.getSortOrder()) {
			case ORDER_ASC: {
				BitmapDrawable asc = (BitmapDrawable) getDrawable("superlist_ascending.png");
				asc.setBounds(this.getWidth()
						- asc.getIntrinsicWidth(), this.getHeight() / 2
						- asc.getIntrinsicHeight() / 2,
						this.getWidth(), this.getHeight() / 2
								+ asc.getIntrinsicHeight() / 2);
				asc.draw(canvas);
			}
				break;
			case ORDER_DESC: {
				BitmapDrawable desc = (BitmapDrawable) getDrawable("superlist_descending.png");
				desc.setBounds(this.getWidth()
						- desc.getIntrinsicWidth(), this.getHeight() / 2
						- desc.getIntrinsicHeight() / 2,
						this.getWidth(), this.getHeight() / 2
								+ desc.getIntrinsicHeight() / 2);
				desc.draw(canvas);
			}
				break;
			}
		}
	}

	/**
	 * A missing data type is saved on the cell as string, so later draws skip this check. Booleans
	 * and unlisted types draw as plain text.
	 */
	private void drawValue(Canvas canvas) {
		if (mCell.getDataType() == null)
			mCell.setDataType(SuperListColumn.UFBIDataType.TYPE_STRING);
		switch (mCell.getDataType()) {
		case TYPE_BOOL:
			drawBool(canvas);
			break;
		case TYPE_LINK:
			drawLink(canvas);
			break;
		case TYPE_NUMBER:
			drawNumber(canvas);
			break;
		case TYPE_STRING:
			drawText(canvas);
			break;
		default:
			drawText(canvas);
			break;
		}
	}

	private void drawBool(Canvas canvas) {
		drawText(canvas);
	}

	private void drawText(Canvas canvas) {
		String drawValue = null;
		// The formatted value wins over the raw one when present. It is shortened with an ellipsis
		// before being measured for placement.
		if (mCell.getFormatValue() == null) {
			drawValue = mCell.getValue();
		} else {
			drawValue = mCell.getFormatValue();

		}
		drawValue = splitValue(drawValue);
		Rect mFontRect = new Rect();
		// The measured bounds set the position: x comes from the width and alignment, and the
		// baseline is half the cell height plus half the text height. For a 60-pixel cell with
		// 14-pixel-high text, the baseline is 30 + 7 = 37.
		mFontPaint.getTextBounds(drawValue, 0, drawValue.length(), mFontRect);
		if (mFontRect.width() >= this.getWidth()) {

		}
		// A missing alignment is saved on the cell as centered.
		if (mCell.getAlign() == null)
			mCell.setAlign(SuperListColumn.UFBIAlignment.ALIGN_CENTER);
		// Full-width cells and the header of the bar graph column are always centered.
		if (isFullWidth || (rowIndex == 0 && columnIndex == mCellListener.getBarGraphCol())) {
			canvas.drawText(drawValue, getWidth() / 2 - mFontRect.width()
					/ 2, getHeight() / 2
					+ mFontRect.height() / 2, mFontPaint);
		} else {
			switch (mCell.getAlign()) {
			// Right alignment in a 200-pixel cell puts text 50 pixels wide at x = 200 - 50 - 20 =
			// 130.
			case ALIGN_LEFT:
				canvas.drawText(drawValue, paddingLeft, getHeight() / 2
						+ mFontRect.height() / 2, mFontPaint);
				break;
			case ALIGN_CENTER:
				canvas.drawText(drawValue, getWidth() / 2 - mFontRect.width()
						/ 2, getHeight() / 2
						+ mFontRect.height() / 2, mFontPaint);
				break;
			case ALIGN_RIGHT:
				canvas.drawText(drawValue, getWidth() - mFontRect.width()
						- paddingRight, getHeight() / 2
						+ mFontRect.height() / 2, mFontPaint);
				break;
			}
		}

	}

	private void drawNumber(Canvas canvas) {
		// The raw value is drawn as a bar only when this cell's column is the listener's bar graph
		// column; a column of -1 means no bar graph.
		if ((mCellListener.getBarGraphCol() == -1)
				|| (mCellListener.getBarGraphCol() != columnIndex))
			{
			mCell.setAlign(mCell.getAlign());
			drawText(canvas);
			}
		else
			drawBarGraph(canvas);
	}

	/**
	 * Sets underline and a green color on the shared paint. The next onDraw resets them.
	 */
	private void drawLink(Canvas canvas) {
		mFontPaint.setUnderlineText(true);
		mFontPaint.setColor(Color.argb(255, 102, 204, 153));
		// The shadow is applied again because the setColor above restored full alpha.
		if (isUnderShadow == true) {
			drawShadow(canvas);
		}
		drawText(canvas);
	}

	/**
	 * The bar follows the raw value, not the formatted one, and it must parse as a float, otherwise
	 * Float.valueOf throws. A value equal to the middle value draws nothing.
	 */
	private void drawBarGraph(Canvas canvas) {
		Paint barPaint = new Paint();
		String sDrawValue = mCell.getValue();
		float fVal = Float.valueOf(sDrawValue);
		int[] colors = new int[4];
		float[] positions = new float[4];
		float left, right, top, bottom;
		// mid is the x where the bar starts. A ratio of 0 keeps it at paddingLeft, a ratio of 1
		// puts it at width - paddingRight, and other ratios interpolate between them. For width
		// 245 and ratio 0.5, mid = 25 + (245 - 25 - 20) * 0.5 = 125.
		float mid = paddingLeft;
		if (Float.compare(mCellListener.getBarGraphMidRatio(), 0.0f) != 0) {
			if (Float.compare(mCellListener.getBarGraphMidRatio(), 1.0f) == 0)
				mid = this.getWidth() - paddingRight;
			else
				mid = paddingLeft
						+ (this.getWidth() - paddingLeft - paddingRight)
						* mCellListener.getBarGraphMidRatio();
		}
		// Values above the middle grow right from mid, scaled so getBarGraphMaxPos reaches the
		// right padding. With middle 0, max 100, value 50 and mid 125 in a 245-pixel cell, right =
		// 125 + 0.5 * 100 = 175.
		if (fVal > mCellListener.getMiddleValue()) {
			left = mid;
			top = BAR_PADDING_TOP;
			right = left + (fVal - mCellListener.getMiddleValue())
					/ Math.abs((mCellListener.getBarGraphMaxPos() - mCellListener.getMiddleValue()))
					* (this.getWidth() - left - paddingRight);
			bottom = this.getHeight() - BAR_PADDING_BOTTOM;
			colors[0] = Color.argb(255, 153, 209, 236);
			colors[1] = Color.argb(255, 75, 151, 187);
			colors[2] = Color.argb(255, 0, 99, 148);
			colors[3] = Color.argb(255, 0, 191, 207);
		} else if (fVal < mCellListener.getMiddleValue()) {
			right = mid;
			left = right - (mCellListener.getMiddleValue() - fVal)
					/ Math.abs((mCellListener.getBarGraphMaxNeg() - mCellListener.getMiddleValue()))
					* (right - paddingLeft);
			top = BAR_PADDING_TOP;
			bottom = this.getHeight() - BAR_PADDING_BOTTOM;
			colors[0] = Color.argb(255, 255, 140, 140);
			colors[1] = Color.argb(255, 178, 48, 1);
			colors[2] = Color.argb(255, 164, 1, 1);
			colors[3] = Color.argb(255, 255, 6, 0);
		} else {
			return;
		}

		// The gradient runs vertically over the bar's height, with stops at 0, 0.39, 0.49 and 1 of
		// that span.
		positions[0] = 0;
		positions[1] = 0.39f;
		positions[2] = 0.49f;
		positions[3] = 1;
		LinearGradient lg = new LinearGradient(left, top, left, bottom, colors,
				positions, Shader.TileMode.REPEAT);
		barPaint.setShader(lg);
		canvas.drawRect(left, top, right, bottom, barPaint);
	}
	
	/**
	 * A cell without a background keeps the one set earlier. Edge images follow the same rule
	 * through setCompoundDrawablesWithDrawables.
	 */
	private void getDrawables() {
		if (this.mCell == null) {
			Log.d(TAG, "The column is not set correctly!");
			return;
		}
		if (this.mCell.getBackground() != null) {
			this.mDrawableBG = this.mCell.getBackground();
		}
		this.setCompoundDrawablesWithDrawables(mCell.getLeftImage(),
				mCell.getTopImage(), mCell.getRightImage(), mCell.getBottomImage());
	}
	
	public SuperListCell getCell() {
		return this.mCell;
	}
	
	public void setCell(SuperListCell value) {
		this.mCell = value;
		getDrawables();
		// Layout is requested because onMeasure may take its size from the new cell.
		requestLayout();
		invalidate();
	}
	
	/**
	 * Row 0 gets the sort arrow and no formatting, while rows above 0 are formatted. The adapter
	 * passes position + 1 for its rows.
	 */
	void setPosition(int row, int col) {
		this.rowIndex = row;
		this.columnIndex = col;
	}
	
	int[] getPosition() {
		int[] position = { this.rowIndex, this.columnIndex };
		return position;
	}
	
	/**
	 * Called by the adapter for every column except the highlighted one. It takes effect at the
	 * next onDraw.
	 */
	void addShadow() {
		this.isUnderShadow = true;
	}
	
	void removeShadow() {
		this.isUnderShadow = false;
	}

	/**
	 * Each pass keeps "..." and drops one more real character. For example, "abcdef" becomes
	 * "abcde..." and then "abcd...", until the text is narrower than the width between the
	 * paddings or only "..." is left.
	 */
	private String splitValue(String value) {
		Rect mFontRect = new Rect();
		mFontPaint.getTextBounds(value, 0, value.length(), mFontRect);
		// An empty value, or one that already fits between the paddings, is returned unchanged.
		if (value.length() > 0
				&& mFontRect.width() >= this.getWidth() - this.paddingLeft - this.paddingRight) {
			// Shorten the text and add '...' at the end until it fits
			String splitValue = value.substring(0, value.length() - 1) + "...";
			mFontPaint.getTextBounds(splitValue, 0, splitValue.length(), mFontRect);
			while (splitValue.length() > 3
					&& mFontRect.width() >= this.getWidth() - this.paddingLeft - this.paddingRight) {
				// Cutting four characters removes the old "..." plus one real character before
				// "..." is added back.
				splitValue = splitValue.substring(0, splitValue.length() - 4) + "...";
				mFontPaint.getTextBounds(splitValue, 0, splitValue.length(), mFontRect);
			}
			value = splitValue;
		}
		return value;
	}

	void highLight() {
		this.isHighLight = true;
	}
	
	void unHighLight() {
		this.isHighLight = false;
	}
	
	boolean isFullWidth() {
		return this.isFullWidth;
	}
	
	void setFullWidth(boolean isFullWidth) {
		this.isFullWidth = isFullWidth;
	}
}
