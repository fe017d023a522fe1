package wa.android.dailyreport.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A customer's name and contact rows; the list is empty until a response fills it.
 */
public class PersonDetailVO {
	private String cname;
	/**
	 * Starts as an empty list, so rows can be read or added without a null check.
	 */
	private List<BilldetailRowUnit> billdetailRowUnitlist = new ArrayList<BilldetailRowUnit>();

	public void setCname(String cname) {
		this.cname = cname;
	}
	public List<BilldetailRowUnit> getBilldetailRowUnitlist() {
		return billdetailRowUnitlist;
	}
	public void setBilldetailRowUnitlist(List<BilldetailRowUnit> billdetailRowUnitlist) {
		// The given list itself is kept, so later changes to it show here.
		this.billdetailRowUnitlist = billdetailRowUnitlist;
	}
}
