/*
 * Checks ChartItem.deNULL. An item with only an empty value is expected to end with an amount and
 * value that parse as 0 and an empty name, while fields that are already filled stay as given.
 */
package wa.android.dailyreport.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ChartItemTest {

	@Test
	public void deNULLLeavesNumbersThatParseAndANameThatMeasures() {
		ChartItem item = new ChartItem();
		item.value = "";
		item.deNULL();
		assertEquals(0f, Float.parseFloat(item.amount), 0f);
		assertEquals(0f, Float.parseFloat(item.value), 0f);
		assertEquals(0, item.name.length());

		ChartItem given = new ChartItem();
		given.amount = "3";
		given.value = "12.5";
		given.name = "Zhang";
		given.itemid = "s1";
		given.deNULL();
		assertEquals("3", given.amount);
		assertEquals("12.5", given.value);
		assertEquals("Zhang", given.name);
		assertEquals("s1", given.itemid);
	}
}
