/*
 * Reads the display's width and height from the window service once, when constructed, and marks
 * the screen as high-density when it is wider than 640 pixels; the setters can later override each
 * value on its own.
 */
package garvalor.mobile.platform.charts;

import android.content.Context;
import android.view.WindowManager;

/**
 * 图表文本相关的屏幕设置
 */
public class ChartTextSettings {

	/** 屏幕宽度 **/
	private int screenWidth;
	/** 屏幕高度 **/
	private int screenHeight;
	/** 是否是高清屏 **/
	private boolean isXHdpi = false;

	private Context context;

	public ChartTextSettings(Context context) {
		this.context = context;
		init();
	}

	/** 初始化 **/
	@SuppressWarnings("deprecation")
	private void init() {
		/** 获取屏幕尺寸 **/
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		setScreenWidth(windowManager.getDefaultDisplay().getWidth());
		setScreenHeight(windowManager.getDefaultDisplay().getHeight());


		// The test is strict: a 720-pixel width sets the flag and exactly 640 clears it. Later
		// calls to setScreenWidth do not recompute the flag.
		if (screenWidth > 640) {
			setXHdpi(true);
		} else {
			setXHdpi(false);
		}
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public boolean isXHdpi() {
		return isXHdpi;
	}

	public void setXHdpi(boolean isXHdpi) {
		this.isXHdpi = isXHdpi;
	}
}
