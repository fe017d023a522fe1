package wa.android.common.network;

import java.util.LinkedHashMap;

/** One action of a request: its type, its parameters, and once answered the server's resActionVO. */
public class WAReqActionVO {
	public String actiontype;
	/**
	 * Parameters go out in the order addPar first added them. A repeated name replaces the value
	 * but keeps its place.
	 */
	final LinkedHashMap<String, String> pars = new LinkedHashMap<String, String>();
	/**
	 * Null until send fills it from the answer.
	 */
	public WAResActionVO resActionVO;

	public static WAReqActionVO createCommonActionVO(String actionType) {
		WAReqActionVO vo = new WAReqActionVO();
		vo.actiontype = actionType;
		return vo;
	}

	public void addPar(String name, String value) {
		pars.put(name, value);
	}
}
