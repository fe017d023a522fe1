/*
 * Builds a WAPanelView holding two WAGroupViews: three name/value rows, then two four-item rows.
 * It measures, lays out and draws the panel into a bitmap, writes the bitmap to panel.png, and
 * reads back pixels. The asserts expect the second group to sit below the first. They also expect
 * both groups to be white at their top edge, and the panel's gray of 235 to show just under the
 * first group.
 */
package wa.android.libs.groupview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import wa.android.libs.detailview.WADetailRowView;
import wa.android.libs.row4itemview.WARow4Item;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WAPanelViewTest {

	@Test
	public void twoGroupsOfRowsDrawOnThePanel() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WAPanelView panel = new WAPanelView(activity);
		WAGroupView header = new WAGroupView(activity);
		String[][] rows = { { "Bill", "SO-0001" }, { "Customer", "Acme Trading" }, { "Salesman", "Wang Fang" } };
		for (String[] r : rows) {
			WADetailRowView row = new WADetailRowView(activity, WADetailRowView.RowType.NAME_C_VALUE);
			row.setName(r[0]);
			row.setValue(r[1]);
			header.addRow(row);
		}
		WAGroupView lines = new WAGroupView(activity);
		for (int i = 1; i <= 2; i++) {
			WARow4Item item = new WARow4Item(activity);
			item.setValue("Material", "Tea " + i, "Money", i * 100 + ".00");
			lines.addRow(item);
		}
		panel.addGroup(header);
		panel.addGroup(lines);
		activity.setContentView(panel);

		int width = activity.getResources().getDisplayMetrics().widthPixels;
		// The width is exactly the screen width and the height is unspecified, so the panel takes
		// its full natural height. Layout then fixes the positions that getTop and getBottom read
		// below.
		panel.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		panel.layout(0, 0, panel.getMeasuredWidth(), panel.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), Bitmap.Config.ARGB_8888);
		panel.draw(new Canvas(bitmap));
		// panel.png goes two directories above the folder that holds robolectric.properties on the
		// test classpath.
		File out = new File(new File(getClass().getResource("/robolectric.properties").toURI()).getParentFile()
				.getParentFile(), "panel.png");
		FileOutputStream stream = new FileOutputStream(out);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		stream.close();

		// three header rows and two line rows, each group white on the panel's gray
		assertEquals(5, header.getChildCount());
		assertTrue(lines.getTop() > header.getBottom());
		assertEquals(Color.WHITE, bitmap.getPixel(width / 2, header.getTop() + 2));
		assertEquals(Color.WHITE, bitmap.getPixel(width / 2, lines.getTop() + 2));
		// Two pixels under the first group falls in the gap between the groups, which is expected
		// to show the panel's gray.
		assertEquals(Color.rgb(235, 235, 235), bitmap.getPixel(width / 2, header.getBottom() + 2));
		assertTrue(header.getChildAt(0).getHeight() > 0);
	}
}
