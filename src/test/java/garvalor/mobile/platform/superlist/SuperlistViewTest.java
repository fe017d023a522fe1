package garvalor.mobile.platform.superlist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import garvalor.mobile.platform.superlist.SuperListColumn.UFBIAlignment;
import garvalor.mobile.platform.superlist.SuperListColumn.UFBIDataType;
import garvalor.mobile.platform.superlist.SuperListColumn.UFBISortOrder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SuperlistViewTest {
	private SuperlistView list;
	private final List<String> clicks = new ArrayList<String>();

	@Before
	public void setUp() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		list = new SuperlistView(activity);
		List<SuperListColumn> columns = Arrays.asList(
				new SuperListColumn("Name", UFBIDataType.TYPE_STRING, UFBIAlignment.ALIGN_LEFT, 160),
				new SuperListColumn("Count", UFBIDataType.TYPE_NUMBER, UFBIAlignment.ALIGN_RIGHT, 200),
				new SuperListColumn("Amount", UFBIDataType.TYPE_STRING, UFBIAlignment.ALIGN_CENTER, 200));
		List<List<String>> data = new ArrayList<List<String>>();
		for (int i = 1; i <= 12; i++) {
			data.add(Arrays.asList("Item " + i, String.valueOf((i * 7) % 12), "$" + (i * 5)));
		}
		list.setData(columns, data);
		list.setListener(new SuperListListener() {
			public void sortSuperList(SuperlistView v, int col, UFBISortOrder order) {
			}
			public void onClickAtCell(int row, int col) {
				clicks.add(row + "," + col);
			}
			public void formatCell(int row, int col, SuperListFormattedCell cell) {
			}
		});
		activity.setContentView(list, new ViewGroup.LayoutParams(360, 600));
		idle(0);
	}

	private void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private Bitmap draw(String name) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888);
		list.draw(new Canvas(bitmap));
		File out = new File("target-superlist/" + name + ".png");
		out.getParentFile().mkdirs();
		try (FileOutputStream os = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
		}
		return bitmap;
	}

	@Test
	public void drawsHeaderAndRows() throws Exception {
		Bitmap bitmap = draw("draw");
		assertEquals(0xFF1F3A5F, bitmap.getPixel(250, 5)); // header
		assertEquals(0xFF2F4F4F, bitmap.getPixel(5, 100)); // first column
		assertEquals(0xFF555555, bitmap.getPixel(250, 70)); // row 1, gray
		assertEquals(0xFF1C1C1C, bitmap.getPixel(250, 130)); // row 2, black
		assertEquals(9, list.getDataView().getChildCount());
	}
}
