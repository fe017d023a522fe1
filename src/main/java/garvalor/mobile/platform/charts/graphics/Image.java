package garvalor.mobile.platform.charts.graphics;

import android.graphics.Bitmap;

/**
 * A bitmap that a brush stretches over the area it fills.
 */
public class Image {
	/**
	 * Public and mutable; the brush reads whatever bitmap is set when it draws.
	 */
	public Bitmap bitmap;

	public Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
