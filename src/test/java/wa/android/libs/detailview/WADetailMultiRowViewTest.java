/*
 * Robolectric tests of WADetailMultiRowView in plain activities. NAME_C_VALUE and
 * NAME_C_VALUE_ICON_MOBILE rows are expected to show the name at child 0 and the value at child 2.
 * A mobile row's dialog starts a call from its positive button and an SMS from its negative one,
 * and a row with no number opens no dialog. Other tests check that attaching a row again adds no
 * child views, and that left padding follows the orientation in force when a row is made.
 */
package wa.android.libs.detailview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import wa.android.libs.groupview.WAGroupView;

@RunWith(RobolectricTestRunner.class)
public class WADetailMultiRowViewTest {

	@Test
	public void rowsShowTheirValuesAndTheMobileRowCallsOrTexts() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WAGroupView group = new WAGroupView(activity);
		WADetailMultiRowView amount = new WADetailMultiRowView(activity, WADetailRowView.RowType.NAME_C_VALUE);
		amount.setName("Amount");
		amount.setValue("1200.50");
		WADetailMultiRowView mobile = new WADetailMultiRowView(activity, WADetailRowView.RowType.NAME_C_VALUE_ICON_MOBILE);
		mobile.setName("Li Lei");
		mobile.setValue("13800138000");
		WADetailMultiRowView empty = new WADetailMultiRowView(activity, WADetailRowView.RowType.NAME_C_VALUE_ICON_MOBILE);
		empty.setName("Han Mei");
		empty.setValue("");
		group.addRow(amount);
		group.addRow(mobile);
		group.addRow(empty);
		activity.setContentView(group);

		assertEquals("1200.50", ((TextView) amount.getChildAt(2)).getText().toString());
		assertEquals("Li Lei", ((TextView) mobile.getChildAt(0)).getText().toString());
		assertEquals("13800138000", ((TextView) mobile.getChildAt(2)).getText().toString());

		// a row with no number does nothing
		empty.performClick();
		// This only means something because no dialog has been shown yet in this test. That is why
		// the empty row is clicked before the mobile row.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		mobile.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work queued by the button click, so the call Intent is recorded before
		// getNextStartedActivity reads it.
		shadowOf(Looper.getMainLooper()).idle();
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800138000", call.getDataString());

		// The second click opens a new dialog, and getLatestAlertDialog returns that one.
		// getNextStartedActivity has already taken the call Intent off the queue, so the next
		// Intent read is the SMS.
		mobile.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13800138000", sms.getDataString());
	}

	@Test
	public void aRowAttachedAgainKeepsItsViews() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout list = new LinearLayout(activity);
		activity.setContentView(list);
		WADetailMultiRowView amount = new WADetailMultiRowView(activity, WADetailRowView.RowType.NAME_C_VALUE);
		WADetailMultiRowView custom = new WADetailMultiRowView(activity, new TextView(activity));
		// Two rounds of adding and removing the views. If attaching built the child views every
		// time, the second round would leave more than the 3 and 1 children checked below.
		for (int i = 0; i < 2; i++) {
			list.addView(amount);
			list.addView(custom);
			list.removeAllViews();
		}
		assertEquals(3, amount.getChildCount());
		assertEquals(1, custom.getChildCount());
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp-mdpi")
	public void aRowMadeAfterTurningBackFromLandscapeTakesTheNarrowSizes() {
		// The configuration starts as 480x800 mdpi portrait and is changed while running. The
		// expected left padding is 18 in landscape and 12 after turning back, so a row made after
		// the change must not keep the landscape value.
		RuntimeEnvironment.setQualifiers("+land");
		assertEquals(18, new WADetailMultiRowView(RuntimeEnvironment.getApplication(), WADetailRowView.RowType.TEXT).getPaddingLeft());
		RuntimeEnvironment.setQualifiers("+port");
		assertEquals(12, new WADetailMultiRowView(RuntimeEnvironment.getApplication(), WADetailRowView.RowType.TEXT).getPaddingLeft());
	}
}
