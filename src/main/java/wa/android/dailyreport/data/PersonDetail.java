/*
 * Parses a customer detail response into a PersonDetailVO holding the customer name and a list of
 * contact rows. Only the first response and the first entry of its returnValue are read. Each
 * entry in the contactperson list of the customerdetail map gives one row, with name as the row
 * name and number as its value, null becoming an empty string. A null or empty response list, or
 * an empty returnValue, returns a new PersonDetailVO with nothing set.
 */
package wa.android.dailyreport.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import wa.android.common.network.WAResStructVO;

public class PersonDetail {

	public PersonDetailVO PersonDetail(List<WAResStructVO> responseList) {
		PersonDetailVO persondetailvo = new PersonDetailVO();
		List<BilldetailRowUnit> billdetailRowUnitlist = new ArrayList<BilldetailRowUnit>();

		if (responseList == null || responseList.size() == 0)
			return persondetailvo;

		List<Object> structVO = responseList.get(0).returnValue;
		if (structVO.size() > 0) {
			HashMap<String, Object> map = (HashMap<String, Object>) structVO.get(0);
			HashMap<String, Object>  persondetailmap = (HashMap<String, Object>) map.get("customerdetail");
			List<HashMap<String, Object>> headerlist = (List<HashMap<String, Object>>) persondetailmap .get("contactperson");
			for (HashMap<String, Object> item : headerlist) {// 取出联系人数据
				BilldetailRowUnit billdetailRowUnit = new BilldetailRowUnit();
				billdetailRowUnit.setName(item.get("name")  == null ? ""
						: (String) item.get("name") );
				billdetailRowUnit.setValue(item.get("number") == null ? ""
						: (String) item.get("number") );
				billdetailRowUnitlist.add(billdetailRowUnit);
			}
		    persondetailvo.setBilldetailRowUnitlist(billdetailRowUnitlist);
		    // cname is copied as is, so unlike the contact fields it may be null.
		    persondetailvo.setCname((String)persondetailmap.get("cname"));
		}
		return persondetailvo;
	}
}
