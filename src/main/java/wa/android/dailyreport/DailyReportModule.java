/*
 * Adds a "WA00010" query for the previous day's report to the shared login request. After login,
 * it reads that action's response and opens the module's main activity with a "noData" flag, plus
 * the result map when the query succeeded.
 */
package wa.android.dailyreport;

import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import wa.android.common.Module;
import wa.android.common.network.WAReqActionVO;
import wa.android.common.network.WARequestVO;
import wa.android.common.network.WAResActionVO;
import wa.android.dailyreport.constant.ActionTypes;

public class DailyReportModule extends Module {

	public DailyReportModule(String moduleName, Class mainClazz) {
		super(moduleName, mainClazz);
	}

	@Override
	public void appendRequestVO(WARequestVO requestVO) {
		WAReqActionVO reqActionVO = WAReqActionVO.createCommonActionVO(ActionTypes.QRY_CUR_AND_REPORT);

		Calendar now = Calendar.getInstance();
		// Day 0 rolls back to the last day of the previous month, because Calendar is lenient by
		// default.
		now.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH) - 1);
		// MONTH is zero-based, hence the +1; the parts are not zero-padded.
		String qrydate = String.valueOf(now.get(Calendar.YEAR)) + "-" + String.valueOf(now.get(Calendar.MONTH) + 1)
				+ "-" + String.valueOf(now.get(Calendar.DAY_OF_MONTH));

		reqActionVO.addPar("grouptype", "1");
		reqActionVO.addPar("bizmanid", "");
		reqActionVO.addPar("customerid", "");
		reqActionVO.addPar("invid", "");
		reqActionVO.addPar("qrydate", qrydate);

		// onLoginSuccessfully reads this action back under the same key at index 0.
		requestVO.addWAActionVO("WA00010", reqActionVO);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onLoginSuccessfully(WARequestVO requestVO, Context context) {
		WAResActionVO resActionVO = requestVO.getReqActionVO("WA00010", 0).resActionVO;

		Intent intent = new Intent(context, getMainClazz());
		// Any flag other than 0 opens the activity with noData true and no resData.
		if (resActionVO.flag == 0) {
			HashMap<String, HashMap<String, List<HashMap<String, String>>>> dataMap = (HashMap<String, HashMap<String, List<HashMap<String, String>>>>) resActionVO.responseList
					.get(0).returnValue.get(0);
			// The response must contain a "qrycurandreport" map or this line throws; noData is
			// false only for a non-empty "saledata" list.
			if (dataMap.get("qrycurandreport").get("saledata") != null
					&& dataMap.get("qrycurandreport").get("saledata").size() > 0) {
				intent.putExtra("noData", false);
			} else {
				intent.putExtra("noData", true);
			}
			intent.putExtra("resData", dataMap);
		} else {
			intent.putExtra("noData", true);
		}
		context.startActivity(intent);
	}
}
