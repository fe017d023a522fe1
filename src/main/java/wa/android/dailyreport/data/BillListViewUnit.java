/*
 * Holds the two key and value pairs shown for one bill list row; each field starts as an empty
 * string, so any pair the parser does not fill shows as blank rather than null.
 */
package wa.android.dailyreport.data;

public class BillListViewUnit {
private String firstrowkey = "";	
private String firstrowvalue ="";
private String secondrowkey = "";
private String secondrowvalue = "";


public String getFirstrowkey() {
	return firstrowkey;
}
public void setFirstrowkey(String firstrowkey) {
	this.firstrowkey = firstrowkey;
}
public String getFirstrowvalue() {
	return firstrowvalue;
}
public void setFirstrowvalue(String firstrowvalue) {
	this.firstrowvalue = firstrowvalue;
}
public String getSecondrowkey() {
	return secondrowkey;
}
public void setSecondrowkey(String secondrowkey) {
	this.secondrowkey = secondrowkey;
}
public String getSecondrowvalue() {
	return secondrowvalue;
}
public void setSecondrowvalue(String secondrowvalue) {
	this.secondrowvalue = secondrowvalue;
}

}
