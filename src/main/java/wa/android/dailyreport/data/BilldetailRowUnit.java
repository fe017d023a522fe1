package wa.android.dailyreport.data;

import java.io.Serializable;

/**
 * One name/value row of a bill or customer detail. postValue and type come only with a third
 * item, so they default to empty strings.
 */
public class BilldetailRowUnit implements Serializable {
	/**
	 * A fixed version, so serialized rows still read back after compatible changes to the class.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Every field starts as "", so a getter returns null only after a setter was given null.
	 */
	private String name = "";
	private String value = "";
	private String postValue = "";
	private String type = "";

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getPostValue() {
		return postValue;
	}
	public void setPostValue(String postValue) {
		this.postValue = postValue;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
