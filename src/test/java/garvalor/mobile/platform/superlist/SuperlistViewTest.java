/*
 * Drives a SuperlistView inside an activity under Robolectric: setUp fills three columns and
 * twelve rows, records cell clicks as "row,col", and idle runs the main looper's due tasks while
 * moving the shadow clock. The touch helpers keep one down time across a gesture, and tap,
 * doubleTap, drag and sortBy wait with idle between events where timing decides which gesture the
 * list sees. Tests read back pixels drawn into bitmaps, the first column in sorted order, the
 * header and row scroll positions, and the cell listener's state. The cell helpers build, lay out
 * and draw single CellViews outside the list.
 */
package garvalor.mobile.platform.superlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import garvalor.mobile.platform.superlist.SuperListColumn.UFBIAlignment;
import garvalor.mobile.platform.superlist.SuperListColumn.UFBIDataType;
import garvalor.mobile.platform.superlist.SuperListColumn.UFBISortOrder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SuperlistViewTest {
	// header 64 px, rows 60 px; columns 160 (fixed), 200 and 200 in a 360 px wide view
	private static final int ROW3_Y = 64 + 60 * 2 + 30;
	private SuperlistView list;
	private List<SuperListColumn> columns;
	/**
	 * Each click is stored as "row,col".
	 */
	private final List<String> clicks = new ArrayList<String>();
	/**
	 * Kept from the last down event so every later event of the gesture carries the same down
	 * time.
	 */
	private long downTime;

	@Before
	public void setUp() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		list = new SuperlistView(activity);
		columns = Arrays.asList(
				new SuperListColumn("Name", UFBIDataType.TYPE_STRING, UFBIAlignment.ALIGN_LEFT, 160),
				new SuperListColumn("Count", UFBIDataType.TYPE_NUMBER, UFBIAlignment.ALIGN_RIGHT, 200),
				new SuperListColumn("Amount", UFBIDataType.TYPE_STRING, UFBIAlignment.ALIGN_CENTER, 200));
		List<List<String>> data = new ArrayList<List<String>>();
		for (int i = 1; i <= 12; i++) {
			// Counts are (i * 7) % 12: i = 1 gives 7, i = 5 gives 11, the largest, and i = 12
			// gives 0; amounts are "$" and 5 * i.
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
		// The list is 360 by 600 px; idle(0) runs only tasks already due.
		activity.setContentView(list, new ViewGroup.LayoutParams(360, 600));
		idle(0);
	}

	/** Runs the tasks due within ms one by one; the header asks for a new layout on every pass. */
	private void idle(long ms) {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		long end = SystemClock.uptimeMillis() + ms;
		long next;
		// A next time of 0 means no task is queued; tasks due after end are left, which keeps the
		// loop finite while the header keeps scheduling layout.
		while ((next = looper.getNextScheduledTaskTime().toMillis()) != 0 && next <= end) {
			looper.runOneTask();
		}
		// Tasks may not move the clock as far as end, so the clock is advanced the rest of the
		// way.
		if (end > SystemClock.uptimeMillis())
			ShadowSystemClock.advanceBy(Duration.ofMillis(end - SystemClock.uptimeMillis()));
	}

	private Bitmap draw(String name) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888);
		list.draw(new Canvas(bitmap));
		// Each drawing is also written as a PNG named after the test into the JVM's temporary
		// directory.
		try (FileOutputStream os = new FileOutputStream(new File(System.getProperty("java.io.tmpdir"), name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
		}
		return bitmap;
	}

	private void touch(int action, float x, float y) {
		if (action == MotionEvent.ACTION_DOWN)
			downTime = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
		list.dispatchTouchEvent(e);
		// The event is recycled once the list has handled it.
		e.recycle();
	}

	private void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		// Down and up are 30 ms apart.
		idle(30);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	private void doubleTap(float x, float y) {
		tap(x, y);
		// 60 ms between the two taps and 300 ms after the second.
		idle(60);
		tap(x, y);
		idle(300);
	}

	/** A drag of dx in steps of stepMs; a pause before lifting leaves no fling. */
	private void drag(float dx, int steps, int stepMs, boolean pause) {
		// The drag starts at (250, 300), inside the rows below the 64 px header.
		touch(MotionEvent.ACTION_DOWN, 250, 300);
		for (int i = 1; i <= steps; i++) {
			idle(stepMs);
			// Each step moves dx / steps; drag(-100, 10, 40, true) moves 10 px left every 40 ms.
			touch(MotionEvent.ACTION_MOVE, 250 + dx * i / steps, 300);
		}
		if (pause) {
			// The 300 ms wait and a move on the same spot leave no speed behind for the up event.
			idle(300);
			touch(MotionEvent.ACTION_MOVE, 250 + dx, 300);
		}
		touch(MotionEvent.ACTION_UP, 250 + dx, 300);
	}

	private void sortBy(int x, int which) {
		// y 30 is inside the 64 px header; holding for 1000 ms makes it a long press that opens
		// the sort dialog.
		touch(MotionEvent.ACTION_DOWN, x, 30);
		idle(1000);
		touch(MotionEvent.ACTION_UP, x, 30);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A negative which cancels the dialog; otherwise item 0 sorts ascending, 1 descending and
		// 2 back to the original order.
		if (which < 0)
			dialog.cancel();
		else
			shadowOf(dialog).clickOnItem(which);
		idle(100);
	}

	private String firstColumn() {
		StringBuilder names = new StringBuilder();
		for (List<SuperListCell> row : list.getDataList())
			names.append(row.get(0).getValue().substring(5)).append(' ');
		return names.toString().trim();
	}

	private void assertRowsScrolledTo(int x) {
		assertEquals(x, list.getHeaderView().getHScrollView().getScrollX());
		for (int i = 0; i < list.getDataView().getChildCount(); i++) {
			RowView row = (RowView) list.getDataView().getChildAt(i);
			assertEquals(x, row.getHScrollView().getScrollX());
			// Every row's first column stays at left 0 while its scroller moves, so the first
			// column does not scroll.
			assertEquals(0, row.mFirstCol.getLeft());
		}
	}

	/** a view of data row 1, column 1, holding value */
	private CellView cellView(String value, UFBIDataType type) {
		CellView view = new CellView(list.getContext(), list.getCellListener());
		// The cell is 200 by 60 px.
		view.setCell(new SuperListCell(value, type, UFBIAlignment.ALIGN_LEFT, null, 200, 60));
		view.setPosition(1, 1);
		return view;
	}

	/** draws the view, laid out width x 60 at top in its parent, into a bitmap of its own size */
	private Bitmap drawCell(CellView view, int width, int top) {
		// top places the view inside its parent; the bitmap is always width by 60.
		view.layout(0, top, width, top + 60);
		Bitmap bitmap = Bitmap.createBitmap(width, 60, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Test
	public void drawsHeaderAndRows() throws Exception {
		Bitmap bitmap = draw("superlist");
		assertEquals(0xFF1F3A5F, bitmap.getPixel(250, 5)); // header
		assertEquals(0xFF2F4F4F, bitmap.getPixel(5, 100)); // first column
		assertEquals(0xFF555555, bitmap.getPixel(250, 70)); // row 1, gray
		assertEquals(0xFF1C1C1C, bitmap.getPixel(250, 130)); // row 2, black
		// Nine row views fill the 536 px below the header at 60 px each.
		assertEquals(9, list.getDataView().getChildCount());
	}

	@Test
	public void tapReportsTheDataRowAndColumn() {
		// x 250 lies in the second column, 160..360 after the fixed 160 px first one, so the tap
		// reports "2,1".
		tap(250, ROW3_Y);
		idle(250);
		assertEquals(Arrays.asList("2,1"), clicks);
	}

	@Test
	public void sidewaysDragScrollsHeaderAndRowsTogether() {
		// Ten 10 px steps left, 40 ms apart, then a pause, so the scroll ends at exactly 100 with
		// no fling.
		drag(-100, 10, 40, true);
		idle(300);
		assertRowsScrolledTo(100);
		assertTrue(clicks.isEmpty());
	}

	@Test
	public void flingScrollsOnAndComesToRest() {
		// 60 px in three 10 ms steps with no pause, so the lift leaves speed for a fling.
		drag(-60, 3, 10, false);
		idle(3000);
		int x = list.getHeaderView().getHScrollView().getScrollX();
		// The fling has carried the scroll past the 60 px dragged.
		assertTrue(x > 60);
		assertTrue(list.getCellListener().mDynamic.isAtRest(0.5f, 0.4f));
		idle(500);
		assertRowsScrolledTo(x);
	}

	@Test
	public void longPressOnAHeaderSortsAscendingWithAnArrow() throws Exception {
		sortBy(250, 0);
		// Sorting by Count ascending: item 12 holds 0, item 7 holds 1, item 2 holds 2 and so on up
		// to item 5 with 11.
		assertEquals("12 7 2 9 4 11 6 1 8 3 10 5", firstColumn());
		assertEquals(0xFF7CD46A, draw("superlist_sorted").getPixel(352, 36)); // ascending arrow
	}

	@Test
	public void sortOrdersDescendingAndOriginalAndCancelKeepsTheSortedColumn() {
		sortBy(250, 1);
		assertEquals("5 10 3 8 1 6 11 4 9 2 7 12", firstColumn());
		// x 300 is also in the Count column; cancelling its dialog leaves column 1 as the sorted
		// column.
		sortBy(300, -1);
		assertEquals(1, list.getCellListener().getSortCol());
		sortBy(250, 2);
		assertEquals("1 2 3 4 5 6 7 8 9 10 11 12", firstColumn());
	}

	@Test
	public void doubleTapZoomsTheFirstColumnAndTogglesBarsOnANumberColumn() throws Exception {
		doubleTap(50, ROW3_Y);
		// A double tap on the first column widens it from 160 to 180 px.
		assertEquals(180, ((RowView) list.getDataView().getChildAt(0)).mFirstCol.getWidth());
		doubleTap(250, ROW3_Y);
		// A double tap on the Count column makes it the bar column and reports no click.
		assertEquals(1, list.getCellListener().getBarGraphCol());
		assertTrue(clicks.isEmpty());
		// the largest value, 11 in row 5, reaches the right padding of its 180 px cell
		Bitmap bitmap = draw("superlist_bars");
		int y = 64 + 60 * 4 + 30;
		// Just inside x 340 the bar's colour replaces the row's gray; just beyond, the gray shows.
		assertTrue(bitmap.getPixel(360 - 20 - 2, y) != 0xFF555555);
		assertEquals(0xFF555555, bitmap.getPixel(360 - 20 + 2, y));
	}

	@Test
	public void aHighlightedRowStaysOnItsRowWhenRowsAreBuiltAgain() throws Exception {
		list.enableHighlight(true, Color.RED);
		tap(250, ROW3_Y);
		idle(250);
		doubleTap(50, 100); // zoom rebuilds every row
		Bitmap bitmap = draw("superlist_highlight");
		// The tapped third row is still red after the rows are rebuilt, and the row below it keeps
		// its own colour.
		assertEquals(Color.RED, bitmap.getPixel(250, ROW3_Y));
		assertEquals(0xFF1C1C1C, bitmap.getPixel(250, ROW3_Y + 60));
	}

	@Test
	public void aBarIsDrawnInsideACellBelowTheFirstRow() {
		list.getCellListener().setBarGraphCol(1);
		list.getCellListener().setBarGraphMaxPos(10);
		// 5 of 10 fills x 25 to 102 between the 18 px bar paddings
		Bitmap bitmap = drawCell(cellView("5", UFBIDataType.TYPE_NUMBER), 200, 120);
		// Drawn as row 1, the cell must not show blue at x 60, inside the bar's span.
		assertTrue(bitmap.getPixel(60, 30) != Color.BLUE);
	}

	@Test
	public void aFullWidthFirstHeaderCellKeepsItsWidthThroughLayout() {
		list.hlHeader(0);
		idle(100);
		// After a layout pass the highlighted first header cell spans the full 360 px.
		assertEquals(360, list.getHeaderView().mFirstCol.getWidth());
	}

	@Test
	public void aRecycledRowLosesTheShadowOnTheNewlyHighlightedColumn() {
		// A row is built with column 1 highlighted, then reused for column 2; its column 2 must
		// draw like that of a row built fresh for column 2.
		list.sAdapter.setHlIndex(1);
		RowView row = (RowView) list.sAdapter.getView(0, null, list.getDataView());
		list.sAdapter.setHlIndex(2);
		list.sAdapter.getView(0, row, list.getDataView());
		RowView fresh = (RowView) list.sAdapter.getView(0, null, list.getDataView());
		assertTrue(drawCell(fresh.getChildrenList().get(2), 200, 0)
				.sameAs(drawCell(row.getChildrenList().get(2), 200, 0)));
	}

	@Test
	public void aCellDrawnAgainAfterItsShadowIsRemovedIsNotDimmed() {
		CellView view = cellView("Item", UFBIDataType.TYPE_STRING);
		Bitmap plain = drawCell(view, 200, 0);
		view.addShadow();
		// The drawing with the shadow is discarded; only the later one is compared.
		drawCell(view, 200, 0);
		view.removeShadow();
		// Once the shadow is removed, the cell draws the same as before it was added.
		assertTrue(plain.sameAs(drawCell(view, 200, 0)));
	}

	@Test
	public void aPlainCellDrawnAfterALinkIsNotGreenOrUnderlined() {
		CellView view = cellView("Item", UFBIDataType.TYPE_LINK);
		drawCell(view, 200, 0);
		// Only the cell data changes; the view that drew a link is reused to draw plain text.
		view.setCell(cellView("Item", UFBIDataType.TYPE_STRING).getCell());
		Bitmap plain = drawCell(cellView("Item", UFBIDataType.TYPE_STRING), 200, 0);
		assertTrue(plain.sameAs(drawCell(view, 200, 0)));
	}

	@Test
	public void textInACellNarrowerThanItsPaddingsIsDrawn() {
		// There is no assertion: the test passes if drawing in 40 px, or with empty text, does not
		// throw.
		drawCell(cellView("Item 1", UFBIDataType.TYPE_STRING), 40, 0);
		drawCell(cellView("", UFBIDataType.TYPE_STRING), 40, 0);
	}

	@Test
	public void aNullOrEmptyListClearsARow() {
		RowView fresh = new RowView(list.getContext(), list.getCellListener());
		fresh.setList(new ArrayList<SuperListCell>());
		RowView used = (RowView) list.getDataView().getChildAt(0);
		used.setList(null);
		for (RowView row : Arrays.asList(fresh, used)) {
			row.measure(MeasureSpec.makeMeasureSpec(360, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			// An empty list on a new row and null on a used row both leave a measured height of 0.
			assertEquals(0, row.getMeasuredHeight());
		}
	}

	@Test
	public void anEmptyDataListIsRefused() {
		SuperlistView empty = new SuperlistView(list.getContext());
		empty.setData(columns, new ArrayList<List<String>>());
		// Setting an empty data list leaves both the data and the adapter null.
		assertNull(empty.getData());
		assertNull(empty.getDataView().getAdapter());
	}
}
