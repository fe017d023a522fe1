/*
 * One line of bill detail: a list of name and value rows plus a bill id and a company name, each
 * readable directly or through accessors. It implements Serializable, with a fixed
 * serialVersionUID that gives its serialized form a stable version identifier.
 */
package wa.android.dailyreport.data;

import java.io.Serializable;
import java.util.List;

public class BilldetailLineItem implements Serializable {
	private static final long serialVersionUID = 4107241062760663712L;
	public String line_billid;
	public String line_companyname;
	private List<BilldetailRowUnit> billdetailRowUnitlist;

	public String getLine_billid() {
		return line_billid;
	}
	public void setLine_billid(String line_billid) {
		this.line_billid = line_billid;
	}
	public String getLine_companyname() {
		return line_companyname;
	}
	public void setLine_companyname(String line_companyname) {
		this.line_companyname = line_companyname;
	}
	public List<BilldetailRowUnit> getBilldetailRowUnitlist() {
		return billdetailRowUnitlist;
	}
	public void setBilldetailRowUnitlist(List<BilldetailRowUnit> billdetailRowUnitlist) {
		this.billdetailRowUnitlist = billdetailRowUnitlist;
	}
}
