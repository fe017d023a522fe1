/*
 * Holds the sizes used to lay out order rows, chosen once per instance from the screen width.
 * There are two sets: one of plain numbers for narrow screens, and one for screens 640 pixels wide
 * or more, whose values are dp counts multiplied by the system display density when the class
 * loads. The constructor copies the wide set over the narrow defaults when the screen qualifies.
 * After that the getters return those fields as they are, since nothing else in the class writes
 * them.
 */
package wa.android.dailyreport.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.WindowManager;

public class WAOrderRowStyle 
{
	// 480
	private final static int COMMON_PADDING_480 = 12;
	
	/**
	 * Narrow set: the numbers are used as given, with no density scaling.
	 */
	private final static int ROW_PADDING_LEFT_480 = 12;
	private final static int ROW_PADDING_TOP_480 = 12;
	private final static int ROW_PADDING_RIGHT_480 = 12;
	private final static int ROW_PADDING_BOTTOM_480 = 12;
	
	private final static int TEXT_SIZE_NAME_480 = 20;
	private final static int TEXT_SIZE_VALUE_480 = 24;
	private final static int TEXT_SIZE_COLON_480 = 20;
	private final static int TEXT_SIZE_TEXT_480 = 20;
	
	/* n-c-v-i view */
	private final static int ncv_NAME_WIDTH_480 = 160;
	private final static int ncv_NAME_PADDING_LEFT_480 = 19;
	private final static int ncv_NAME_PADDING_RIGHT_480 = 20;
	
	// 720
	private final static int COMMON_PADDING_720 = (int)(9 * Resources.getSystem().getDisplayMetrics().density); 
	
	/**
	 * Each wide value is a dp count times the system density, truncated by the int cast. At
	 * density 1.5, 9 gives 13.5 and is cut down to 13.
	 */
	private final static int ROW_PADDING_LEFT_720 = (int)(9 * Resources.getSystem().getDisplayMetrics().density); 
	private final static int ROW_PADDING_TOP_720 = (int)(9 * Resources.getSystem().getDisplayMetrics().density); 
	private final static int ROW_PADDING_RIGHT_720 = (int)(9 * Resources.getSystem().getDisplayMetrics().density); 
	private final static int ROW_PADDING_BOTTOM_720 = (int)(9 * Resources.getSystem().getDisplayMetrics().density); 
	
	private final static int TEXT_SIZE_NAME_720 = (int)(15 * Resources.getSystem().getDisplayMetrics().density); 
	private final static int TEXT_SIZE_VALUE_720 = (int)(18 * Resources.getSystem().getDisplayMetrics().density); 
	private final static int TEXT_SIZE_COLON_720 = (int)(15 * Resources.getSystem().getDisplayMetrics().density); 
	private final static int TEXT_SIZE_TEXT_720 = (int)(15 * Resources.getSystem().getDisplayMetrics().density); 
	
	private final static int ncv_NAME_WIDTH_720 = (int)(120 * Resources.getSystem().getDisplayMetrics().density); 
	private final static int ncv_NAME_PADDING_LEFT_720 = (int)(15 * Resources.getSystem().getDisplayMetrics().density); 
	private final static int ncv_NAME_PADDING_RIGHT_720 = (int)(15 * Resources.getSystem().getDisplayMetrics().density); 
	
	
	/**
	 * The gray is the same on every screen; the constructor leaves it alone.
	 */
	private int colorGray = Color.rgb(100, 100, 100);

	
	/**
	 * The defaults are the 480 constants, so narrow screens need no assignment in the
	 * constructor.
	 */
	private int nameWidth = ncv_NAME_WIDTH_480;
	private int namePaddingLeft = ncv_NAME_PADDING_LEFT_480;
	private int namePaddingRight = ncv_NAME_PADDING_RIGHT_480;
	private int nameTextSize = TEXT_SIZE_NAME_480;
	private int valueTextSize = TEXT_SIZE_VALUE_480;
	private int colonTextSize = TEXT_SIZE_COLON_480;
	private int textTextSize = TEXT_SIZE_TEXT_480;
	private int commonPadding = COMMON_PADDING_480;
	private int rowPaddingLeft = ROW_PADDING_LEFT_480;
	private int rowPaddingTop = ROW_PADDING_TOP_480;
	private int rowPaddingRight = ROW_PADDING_RIGHT_480;
	private int rowPaddingBottom = ROW_PADDING_BOTTOM_480;
	
	public WAOrderRowStyle(Context context)
	{
		WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		// The default display's width in pixels, read once here, so a later change of screen width
		// does not affect this instance.
		int width = windowManager.getDefaultDisplay().getWidth();
		// Example: a 720-pixel-wide screen passes, so the name width becomes 120 times the
		// density, which is 240 at density 2.0; a 480-pixel screen fails and keeps 160.
		if (width >= 640)
		{
			nameWidth = ncv_NAME_WIDTH_720;
			namePaddingLeft = ncv_NAME_PADDING_LEFT_720;
			namePaddingRight = ncv_NAME_PADDING_RIGHT_720;
			
			commonPadding = COMMON_PADDING_720;
			rowPaddingLeft = ROW_PADDING_LEFT_720;
			rowPaddingTop = ROW_PADDING_TOP_720;
			rowPaddingRight = ROW_PADDING_RIGHT_720;
			rowPaddingBottom = ROW_PADDING_BOTTOM_720;
			
			nameTextSize = TEXT_SIZE_NAME_720;
			valueTextSize = TEXT_SIZE_VALUE_720;
			colonTextSize = TEXT_SIZE_COLON_720;
			textTextSize = TEXT_SIZE_TEXT_720;
		}
		
	}
	
	/**
	 * These values are fixed after construction; a new instance is needed to pick up a different
	 * screen width.
	 */
	public int getCommonPadding()
	{
		return commonPadding;
	}
	
	public int getNameWidth()
	{
		return nameWidth;
	}
	public int getNamePaddingLeft()
	{
		return namePaddingLeft;
	}
	public int getNamePaddingRight()
	{
		return namePaddingRight;
	}

	public int getNameTextSize() 
	{
		return nameTextSize;
	}

	public int getValueTextSize() 
	{
		return valueTextSize;
	}

	public int getColonTextSize() {
		return colonTextSize;
	}

	public int getTextTextSize() {
		return textTextSize;
	}


	public int getRowPaddingLeft() 
	{
		return rowPaddingLeft;
	}

	public int getRowPaddingTop() 
	{
		return rowPaddingTop;
	}

	public int getRowPaddingRight() 
	{
		return rowPaddingRight;
	}

	public int getRowPaddingBottom() 
	{
		return rowPaddingBottom;
	}

	public int getColorgray() {
		return colorGray;
	}

}
