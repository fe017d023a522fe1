/*
 * Holds the action names that tag JSON requests with the server service they ask for, covering
 * report, order, bill and customer queries.
 */
package wa.android.dailyreport.constant;

//用户使用json 请求的服务类型，用于标识。
public class ActionTypes {
	public static String QRY_DAY_REPORT = "qryDayReport";
	public static String QRY_CUR_AND_REPORT = "qryCurAndReport";
	public static String CUR_SO_LIST = "qrySOList";
	
	public static String GETMYBILLGRPTYPE = "getMyBillGrpType";
	public static String GETMYBILLLIST = "getMyBillList";
	public static String GETCUSTOMERDETAIL = "getCustomerDetail";
	public static String GETBILLDETAIL = "getBillDetail";
}
