/*
 * Checks that a RangedDatePickerDialog opened on yesterday puts its DatePicker back to yesterday's
 * year when onDateChanged reports the same day one year later.
 */
package wa.android.dailyreport.view;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.widget.DatePicker;

@RunWith(RobolectricTestRunner.class)
public class RangedDatePickerDialogTest {

	@Test
	public void aYearPastYesterdaysIsPulledBack() {
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		RangedDatePickerDialog dialog = new RangedDatePickerDialog(RuntimeEnvironment.getApplication(), null,
				yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
		DatePicker picker = dialog.getDatePicker();
		// Calls onDateChanged directly, as if the user had moved the year forward by one. The
		// picker is then expected to hold yesterday's year again.
		dialog.onDateChanged(picker, yesterday.get(Calendar.YEAR) + 1, yesterday.get(Calendar.MONTH),
				yesterday.get(Calendar.DAY_OF_MONTH));
		assertEquals(yesterday.get(Calendar.YEAR), picker.getYear());
	}
}
