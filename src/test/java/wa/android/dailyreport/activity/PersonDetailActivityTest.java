package wa.android.dailyreport.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static wa.android.common.activity.StartRunner.idleUntil;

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
import wa.android.libs.detailview.WADetailRowView;

@RunWith(RobolectricTestRunner.class)
public class PersonDetailActivityTest extends StandInTest {
	/** opens the customer as the bill's customer row does, and waits for its answer */
	static PersonDetailActivity open(String customerid, String name) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonDetailActivity.class)
				.putExtra("customerid", customerid).putExtra("companyid", name);
		final PersonDetailActivity person = Robolectric.buildActivity(PersonDetailActivity.class, intent).setup().get();
		// Either condition ends the wait, so this one helper serves both tests. Waiting only for a
		// filled scroll view would never be met when the request fails.
		idleUntil(() -> ((ScrollView) person.findViewById(R.id.person_detail)).getChildCount() > 0
				|| person.findViewById(R.id.persondetail_nodata).getVisibility() == View.VISIBLE);
		return person;
	}

	@Test
	public void showsTheContactsAndCallsOne() throws Exception {
		PersonDetailActivity person = open("C01", "华东贸易有限公司");
		assertEquals("华东贸易有限公司", ((TextView) person.findViewById(R.id.companyname)).getText().toString());
		// The contact rows are searched two ViewGroup levels below the scroll view's single child.
		// A change in that nesting breaks this cast chain.
		ViewGroup group = (ViewGroup) ((ViewGroup) ((ScrollView) person.findViewById(R.id.person_detail)).getChildAt(0)).getChildAt(0);
		List<WADetailRowView> contacts = OrderdetailActivityTest.rows(group, WADetailRowView.class);
		assertEquals(2, contacts.size());
		assertEquals("刘洋", contacts.get(1).getName());

		((ViewGroup) contacts.get(1)).getChildAt(0).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the main looper's queued work so the click's started Intent is recorded before it
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent call = shadowOf(person).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000002", call.getDataString());
	}

	@Test
	public void aFailedRequestShowsNoData() throws Exception {
		server.stop();
		PersonDetailActivity person = open("C01", "华东贸易有限公司");
		assertEquals(View.VISIBLE, person.findViewById(R.id.persondetail_nodata).getVisibility());
	}
}
