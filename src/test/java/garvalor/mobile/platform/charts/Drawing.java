package garvalor.mobile.platform.charts;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * What the chart tests share: a view laid out at a size and drawn on white into a bitmap, its
 * pixels counted, and touches sent to it.
 */
final class Drawing {
	/**
	 * Opaque white as an ARGB int, so it compares directly with getPixel results.
	 */
	static final int WHITE = 0xffffffff;

	static Bitmap draw(View view, int width, int height) {
		// EXACTLY specs force the measured size to width x height, so the view's layout matches
		// the bitmap it is drawn into.
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// The background is filled first, so any pixel that is not WHITE afterwards was drawn by
		// the view.
		canvas.drawColor(WHITE);
		view.draw(canvas);
		return bitmap;
	}

	/** the number of pixels of the colour */
	static int count(Bitmap bitmap, int color) {
		int n = 0;
		for (int x = 0; x < bitmap.getWidth(); x++)
			for (int y = 0; y < bitmap.getHeight(); y++)
				if (bitmap.getPixel(x, y) == color)
					n++;
		return n;
	}

	static void touch(View target, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		target.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}
}
