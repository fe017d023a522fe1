/*
 * Checks the currency chooser on its own: open fills a two-currency list the way the report screen
 * would and starts on position 0, tap clicks a row, and the tests read the result the chooser
 * finishes with.
 */
package wa.android.dailyreport.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import wa.android.dailyreport.R;

@RunWith(RobolectricTestRunner.class)
public class MoneyTypeActivityTest {

	/** opens the currency list as GeneralActivity's money icon does, on currency 0 of two */
	static MoneyTypeActivity open(boolean isNext) {
		// Only built, not set up; it serves to create the inner CurrencyInfo objects and to hold
		// the list.
		GeneralActivity general = Robolectric.buildActivity(GeneralActivity.class).get();
		List<GeneralActivity.CurrencyInfo> currencies = new ArrayList<GeneralActivity.CurrencyInfo>();
		for (String name : new String[] { "人民币", "美元" }) {
			GeneralActivity.CurrencyInfo currency = general.new CurrencyInfo();
			currency.currencyName = name;
			currencies.add(currency);
		}
		// Stored before the chooser is built; its second row then shows the second name.
		general.putGlobalVariable("currencyList", currencies);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoneyTypeActivity.class)
				.putExtra("isNext", isNext).putExtra("selectedposition", 0);
		return Robolectric.buildActivity(MoneyTypeActivity.class, intent).setup().get();
	}

	static void tap(MoneyTypeActivity money, int position) {
		ListView list = (ListView) money.findViewById(R.id.activity_moneytype_listview);
		// populateItems gives the list its row views without a layout pass, so getChildAt and item
		// clicks work.
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(position);
	}

	@Test
	public void choosingAnotherCurrencyReturnsItsPosition() {
		MoneyTypeActivity money = open(false);
		ListView list = (ListView) money.findViewById(R.id.activity_moneytype_listview);
		shadowOf(list).populateItems();
		assertEquals("美元", ((TextView) list.getChildAt(1)).getText().toString());

		tap(money, 1);
		assertTrue(money.isFinishing());
		// A pick finishes with result code 1.
		assertEquals(1, shadowOf(money).getResultCode());
		// The position comes back under the extra key positon, spelled as it stands.
		assertEquals(1, shadowOf(money).getResultIntent().getIntExtra("positon", -1));
	}

	@Test
	public void belowTheRootChoosingReturnsNothing() {
		MoneyTypeActivity money = open(true);
		tap(money, 1);
		assertTrue(money.isFinishing());
		// With isNext true, the same tap finishes with RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(money).getResultCode());
	}
}
