/*
 * Opens order bills by billid and checks how their page is laid out and what its rows do. open
 * waits until the header scroll view has content or the no-data view shows, so both known and
 * unknown bills return. groups and rows then walk the view tree, header group first, keeping rows
 * of one class so separators drop out. Tests cover the line layout by count, a line's detail
 * screen, the header row actions and an unknown bill.
 */
package wa.android.dailyreport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wa.android.common.activity.StartRunner.idleUntil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import wa.android.dailyreport.R;
import wa.android.dailyreport.data.BilldetailLineItem;
import wa.android.dailyreport.view.WAOrderDetailRowView;
import wa.android.libs.detailview.WADetailRowView;
import wa.android.libs.row4itemview.WARow4Item;

@RunWith(RobolectricTestRunner.class)
public class OrderdetailActivityTest extends StandInTest {
	/** opens the bill as GeneralActivity's order list does, and waits for its answer */
	static OrderdetailActivity open(String billid) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderdetailActivity.class).putExtra("billid", billid);
		final OrderdetailActivity bill = Robolectric.buildActivity(OrderdetailActivity.class, intent).setup().get();
		// Either condition ends the wait; idleUntil fails the test after 500 polls of 20 ms.
		idleUntil(() -> ((ScrollView) bill.findViewById(R.id.header)).getChildCount() > 0
				|| bill.findViewById(R.id.orderdetail_nodata).getVisibility() == View.VISIBLE);
		return bill;
	}

	/** the groups of the bill's page: the header first, then its lines */
	static List<ViewGroup> groups(OrderdetailActivity bill) {
		// The scroll view's first child is the panel whose children are the groups.
		ViewGroup panel = (ViewGroup) ((ScrollView) bill.findViewById(R.id.header)).getChildAt(0);
		List<ViewGroup> groups = new ArrayList<ViewGroup>();
		for (int i = 0; i < panel.getChildCount(); i++) {
			groups.add((ViewGroup) panel.getChildAt(i));
		}
		return groups;
	}

	/** the rows of a group of the given kind, separators left out */
	static <T extends View> List<T> rows(ViewGroup group, Class<T> kind) {
		List<T> rows = new ArrayList<T>();
		for (int i = 0; i < group.getChildCount(); i++) {
			if (kind.isInstance(group.getChildAt(i))) {
				rows.add(kind.cast(group.getChildAt(i)));
			}
		}
		return rows;
	}

	static String text(View row, int child) {
		// child indexes the row's own children: index 0 is the label and index 2 a value in the
		// checks below.
		return ((TextView) ((ViewGroup) row).getChildAt(child)).getText().toString();
	}

	@Test
	public void aBillOfManyLinesListsThemAndALineOpensItsDetail() throws Exception {
		OrderdetailActivity bill = open("B003");
		List<ViewGroup> groups = groups(bill);
		// The header group plus one group holding the lines as four WARow4Item rows.
		assertEquals(2, groups.size());
		List<WARow4Item> lines = rows(groups.get(1), WARow4Item.class);
		assertEquals(4, lines.size());

		// The third line opens OrderLineActivity, which shows the order number, the customer and
		// three detail rows.
		lines.get(2).performClick();
		Intent next = shadowOf(bill).getNextStartedActivity();
		assertEquals(OrderLineActivity.class.getName(), next.getComponent().getClassName());
		OrderLineActivity line = Robolectric.buildActivity(OrderLineActivity.class, next).setup().get();
		assertEquals("SO0003", ((TextView) line.findViewById(R.id.order_line_number)).getText().toString());
		assertEquals("华东贸易有限公司", ((TextView) line.findViewById(R.id.order_line_name)).getText().toString());
		// The detail scroll view holds a panel whose first child is the group of rows.
		ViewGroup group = (ViewGroup) ((ViewGroup) ((ScrollView) line.findViewById(R.id.order_line_detail)).getChildAt(0)).getChildAt(0);
		List<WADetailRowView> rows = rows(group, WADetailRowView.class);
		assertEquals(3, rows.size());
		assertEquals("M06", rows.get(2).getValue());
	}

	@Test
	public void oneOrTwoLinesShowInlineAndMoreAsAList() throws Exception {
		// A single line shows inline: two groups, the second holding three WAOrderDetailRowView
		// rows that start at the 单价 label.
		List<ViewGroup> one = groups(open("B001"));
		assertEquals(2, one.size());
		assertEquals("单价", text(rows(one.get(1), WAOrderDetailRowView.class).get(0), 0));
		assertEquals(3, rows(one.get(1), WAOrderDetailRowView.class).size());

		// Two lines each get a group of their own, so there are three groups in all.
		List<ViewGroup> two = groups(open("B002"));
		assertEquals(3, two.size());
		assertEquals("0.10", text(rows(two.get(2), WAOrderDetailRowView.class).get(0), 2));

		// Three lines fall back to one group that lists WARow4Item rows.
		List<ViewGroup> three = groups(open("B006"));
		assertEquals(2, three.size());
		assertEquals(3, rows(three.get(1), WARow4Item.class).size());
	}

	@Test
	public void headerRowsArePlainOrOpenTheCustomerOrCallTheNumber() throws Exception {
		OrderdetailActivity bill = open("B001");
		List<WAOrderDetailRowView> header = rows(groups(bill).get(0), WAOrderDetailRowView.class);
		// bill number: plain, no icon and no action
		assertEquals(3, header.get(0).getChildCount());
		assertTrue(!header.get(0).hasOnClickListeners());

		// The second header row opens the customer, passing its id as customerid and its name as
		// companyid.
		header.get(1).performClick();
		Intent customer = shadowOf(bill).getNextStartedActivity();
		assertEquals(PersonDetailActivity.class.getName(), customer.getComponent().getClassName());
		assertEquals("C01", customer.getStringExtra("customerid"));
		assertEquals("华东贸易有限公司", customer.getStringExtra("companyid"));

		// The third row asks first; the call starts only after the dialog's positive button and a
		// looper idle.
		header.get(2).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent call = shadowOf(bill).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000001", call.getDataString());
	}

	@Test
	public void aBillTheServerDoesNotKnowShowsNoData() throws Exception {
		// An unknown billid ends the wait through the no-data view and leaves the scroll view
		// empty.
		OrderdetailActivity bill = open("B999");
		assertEquals(View.VISIBLE, bill.findViewById(R.id.orderdetail_nodata).getVisibility());
		assertEquals(0, ((ScrollView) bill.findViewById(R.id.header)).getChildCount());
	}
}
