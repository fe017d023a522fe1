/*
 * Checks SettingActivity's save when only the IP field is filled: the empty port must be refused
 * with the empty-input toast, the screen must stay open, and the stored server address must read
 * back empty.
 */
package wa.android.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.widget.EditText;

import wa.android.common.R;
import wa.android.constants.CommonServers;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	@Test
	public void anEmptyFieldIsRefusedAndNothingStored() {
		SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
		((EditText) activity.findViewById(R.id.setconnection_ipEditText)).setText("127.0.0.1");
		// Only the IP field is set before saving; the port field is left untouched.
		activity.findViewById(R.id.setconnection_saveButton).performClick();

		assertEquals(activity.getString(R.string.error_input_empty), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		assertEquals("", CommonServers.getServerAddress(activity));
	}
}
