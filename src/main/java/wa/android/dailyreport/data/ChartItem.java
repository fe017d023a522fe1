package wa.android.dailyreport.data;

/**
 * One grouped sales item of the day report: its id, name, amount and money, as the server sends
 * them.
 */
public class ChartItem {
	public String amount;
	public String value;
	public String name;
	public String itemid;

	/**
	 * Replaces absent fields, so amount and value always parse as numbers and name can be
	 * measured.
	 */
	public void deNULL() {
		// Blank or whitespace-only text counts as absent, e.g. amount " " becomes "0". Any other
		// text is kept as it is.
		if (amount == null || "".equals(amount.trim()))
			amount = "0";
		if (value == null || "".equals(value.trim()))
			value = "0";
		if (name == null)
			name = "";
		if (itemid == null)
			itemid = "";
	}
}
