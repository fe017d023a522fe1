package garvalor.mobile.platform.superlist;

/**
 * The cell handed to SuperListListener.formatCell before a data cell is drawn; the value it
 * returns is what the cell shows.
 */
public class SuperListFormattedCell {
	private String formattedValue;

	public SuperListFormattedCell(String value) {
		// The cell starts by showing the raw value until formatCell sets another.
		this.formattedValue = value;
	}

	public String getFormattedValue() {
		return formattedValue;
	}
}
