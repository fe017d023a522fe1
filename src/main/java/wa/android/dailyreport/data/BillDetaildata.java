/*
 * Turns a bill detail server response into row objects for display. Each of the three parsers
 * reads only the first WAResStructVO and the first entry of its returnValue, a nested map under
 * the key billdetail. Each parser walks a different branch: the header rows, the data rows, or the
 * child rows under each data row. Item lists inside rows are read by position, and null values
 * become empty strings. A null or empty response list gives an empty result, while a missing key,
 * or an item list shorter than a parser reads, throws at runtime.
 */
package wa.android.dailyreport.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import wa.android.common.network.WAResStructVO;

public class BillDetaildata {
	/**
	 * Reads billdetail.billheader[0].row; in each row's item list, index 0 supplies the name and
	 * index 1 the value, so every row needs at least two items.
	 */
	public List<BilldetailRowUnit> BillDetaildata(List<WAResStructVO> responseList) {
		List<BilldetailRowUnit> billdetailRowUnitlist = new ArrayList<BilldetailRowUnit>();
		if (responseList == null || responseList.size() == 0)
			return billdetailRowUnitlist;
		// Only the first response is read; any further entries in responseList are ignored.
		List<Object> structVO = responseList.get(0).returnValue;
		if (structVO.size() > 0) {
			HashMap<String, Object> map = (HashMap<String, Object>) structVO.get(0);
			HashMap<String, Object> billdetailmap = (HashMap<String, Object>) map.get("billdetail"); // 单据详情
			List<HashMap<String, Object>> headerlist = (List<HashMap<String, Object>>) billdetailmap.get("billheader");
			HashMap<String, Object> map1 = (HashMap<String, Object>) billdetailmap.get("data");
			List<HashMap<String, Object>> rowlist = (List<HashMap<String, Object>>) headerlist.get(0).get("row");
			for (HashMap<String, Object> item : rowlist) {// /取出itemlist 中的数据
				BilldetailRowUnit billdetailRowUnit = new BilldetailRowUnit();
				billdetailRowUnit.setName(((HashMap) ((List) item.get("item")).get(0)).get("value") == null ? ""
						: (String) ((HashMap) ((List) item.get("item")).get(0)).get("value"));
				billdetailRowUnit.setValue(((HashMap) ((List) item.get("item")).get(1)).get("value") == null ? ""
						: (String) ((HashMap) ((List) item.get("item")).get(1)).get("value"));
				// Only an item list of exactly three entries adds postValue and the third item's
				// @name as type; with four or more items neither is set.
				if (((List) item.get("item")).size() == 3) {
					billdetailRowUnit.setPostValue(((HashMap) ((List) item.get("item")).get(2)).get("value") == null ? "" :
						(String)((HashMap) ((List)item.get("item")).get(2)).get("value"));
					billdetailRowUnit.setType(((HashMap) ((List)item.get("item")).get(2)).get("@name") == null ? "" :
						(String)((HashMap) ((List) item.get("item")).get(2)).get("@name"));
				}
				billdetailRowUnitlist.add(billdetailRowUnit);
			}
		}
		return billdetailRowUnitlist;
	}

	/****
	 * 获取billdetail 中item 的值
	 * 
	 * @param responseList
	 * @return
	 */
	public List<BillListViewUnit> Billdataitem(List<WAResStructVO> responseList) {
		// Reads billdetail.data.row and maps up to four items per row to first key, first value,
		// second key and second value, in that order; a row with two items fills only the first
		// pair and leaves the second as empty strings.
		List<BillListViewUnit> billListViewUnitlist = new ArrayList<BillListViewUnit>();
		if (responseList == null || responseList.size() == 0)
			return billListViewUnitlist;
		List<Object> structVO = responseList.get(0).returnValue;
		if (structVO.size() > 0) {
			HashMap<String, Object> map = (HashMap<String, Object>) structVO.get(0);
			HashMap<String, Object> billdetailmap = (HashMap<String, Object>) map.get("billdetail"); // 单据详情
			HashMap<String, Object> datamap = (HashMap<String, Object>) billdetailmap.get("data"); // 单据详情
			List<HashMap<String, Object>> rowlist = (List<HashMap<String, Object>>) datamap.get("row");// 单据详情数据行

			for (HashMap<String, Object> item : rowlist) {// /取出itemlist 中的数据
				BillListViewUnit billListViewUnit = new BillListViewUnit();
				List<HashMap<String, String>> itemlist = (List<HashMap<String, String>>) item.get("item");
				// Index 0 is read without a size check, so each row needs at least one item.
				billListViewUnit
						.setFirstrowkey(((HashMap) ((List) item.get("item")).get(0)).get("value") == null ? ""
								: (String) ((HashMap) ((List) item.get("item")).get(0)).get("value"));
				if (itemlist.size() > 1) {
					billListViewUnit
							.setFirstrowvalue(((HashMap) ((List) item.get("item")).get(1)).get("value") == null ? ""
									: (String) ((HashMap) ((List) item.get("item")).get(1)).get("value"));
				}
				if (itemlist.size() > 2) {
					billListViewUnit.setSecondrowkey(((HashMap) ((List) item.get("item")).get(2)).get("value") == null ? ""
							: (String) ((HashMap) ((List) item.get("item")).get(2)).get("value"));
				}
				if (itemlist.size() > 3) {
					billListViewUnit
							.setSecondrowvalue(((HashMap) ((List) item.get("item")).get(3)).get("value") == null ? ""
									: (String) ((HashMap) ((List) item.get("item")).get(3)).get("value"));
				}
				billListViewUnitlist.add(billListViewUnit);
			}
		}
		return billListViewUnitlist;
	}

	/****
	 * 获取billdetail 中 单据详情中的值
	 * 
	 * @param responseList
	 * @return
	 */
	public List<BilldetailLineItem> billdetailline(List<WAResStructVO> responseList) {
		// Flattens billdetail.data.row[i].child[j].row into one BilldetailLineItem per child, in
		// row-then-child order, each holding name and value pairs from items 0 and 1; line_billid
		// and line_companyname are not set here. Example: two data rows with 2 and 3 children give
		// 5 line items.
		List<BilldetailLineItem> billdetailineitemlist = new ArrayList<BilldetailLineItem>();

		if (responseList == null || responseList.size() == 0)
			return billdetailineitemlist;

		List<Object> structVO = responseList.get(0).returnValue;
		if (structVO.size() > 0) {
			HashMap<String, Object> map = (HashMap<String, Object>) structVO.get(0);
			HashMap<String, Object> billdetailmap = (HashMap<String, Object>) map.get("billdetail"); // 单据详情
			HashMap<String, Object> datamap = (HashMap<String, Object>) billdetailmap.get("data"); // 单据详情
			List<HashMap<String, Object>> rowlist = (List<HashMap<String, Object>>) datamap.get("row");// 单据详情数据行

			for (int i = 0; i < rowlist.size(); i++) {
				// Every data row is expected to carry a child list; without one, childrowlist is
				// null and the inner loop throws.
				List<HashMap<String, Object>> childrowlist = (List<HashMap<String, Object>>) (rowlist.get(i).get("child"));
				for (int j = 0; j < childrowlist.size(); j++) {
					List<HashMap<String, Object>> row = (List<HashMap<String, Object>>) childrowlist.get(j).get("row");
					BilldetailLineItem billdetaillineitem = new BilldetailLineItem();
					List<BilldetailRowUnit> billdetailRowUnitlist = new ArrayList<BilldetailRowUnit>();
					for (HashMap<String, Object> item : row) {// /取出itemlist中的数据

						BilldetailRowUnit billdetailRowUnit = new BilldetailRowUnit();
						billdetailRowUnit.setName(((HashMap) ((List) item.get("item")).get(0)).get("value") == null ? ""
								: (String) ((HashMap) ((List) item.get("item")).get(0)).get("value"));
						billdetailRowUnit.setValue(((HashMap) ((List) item.get("item")).get(1)).get("value") == null ? ""
								: (String) ((HashMap) ((List) item.get("item")).get(1)).get("value"));
						billdetailRowUnitlist.add(billdetailRowUnit);
					}
					billdetaillineitem.setBilldetailRowUnitlist(billdetailRowUnitlist);
					billdetailineitemlist.add(billdetaillineitem);
				}

			}
		}
		return billdetailineitemlist;
	}
}
