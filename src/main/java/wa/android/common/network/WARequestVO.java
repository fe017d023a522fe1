/*
 * Groups actions under component ids, posts them as one JSON body, and writes each answer back
 * into the action it belongs to. Components and their actions keep insertion order. Answers are
 * matched to actions by position within each component, so all addWAActionVO calls must come
 * before send. resActionVO stays null until send returns normally. Answer values become plain
 * HashMap, ArrayList and String trees, so the Serializable answer types can hold them.
 */
package wa.android.common.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request: actions grouped by component. On the wire it is JSON posted over HTTP,
 * {"user":..,"password":..,"components":{"WA00010":[{"actiontype":..,"par":{..}}]}}, and the answer is
 * {"WA00010":[{"flag":0,"actiontype":..,"desc":..,"responseList":[{"returnValue":[..]}]}]}, one
 * answer per action in the same order.
 */
public class WARequestVO {
	/**
	 * Keys stay in the order first added. Adding to an existing id appends to its list instead of
	 * making a new key.
	 */
	private final LinkedHashMap<String, List<WAReqActionVO>> components = new LinkedHashMap<String, List<WAReqActionVO>>();

	public void addWAActionVO(String componentId, WAReqActionVO action) {
		List<WAReqActionVO> actions = components.get(componentId);
		if (actions == null) {
			actions = new ArrayList<WAReqActionVO>();
			components.put(componentId, actions);
		}
		actions.add(action);
	}

	/** the component's index-th action, or null when the request has none */
	public WAReqActionVO getReqActionVO(String componentId, int index) {
		List<WAReqActionVO> actions = components.get(componentId);
		// The index must not be negative. Only an id with no actions, or an index past the end,
		// yields null.
		return actions == null || index >= actions.size() ? null : actions.get(index);
	}

	/** posts the request to url and fills each action's resActionVO from the answer */
	public void send(String url, String user, String password) throws IOException, JSONException {
		JSONObject comps = new JSONObject();
		for (Map.Entry<String, List<WAReqActionVO>> e : components.entrySet()) {
			JSONArray actions = new JSONArray();
			for (WAReqActionVO action : e.getValue()) {
				actions.put(new JSONObject().put("actiontype", action.actiontype).put("par", new JSONObject(action.pars)));
			}
			comps.put(e.getKey(), actions);
		}
		// The user and password travel inside the JSON body, not in HTTP headers.
		String body = new JSONObject().put("user", user).put("password", password).put("components", comps).toString();

		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			// Any status other than 200 ends the call before the body is read, and each
			// resActionVO keeps its earlier value.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			JSONObject answer = new JSONObject(read(conn.getInputStream()));
			for (Map.Entry<String, List<WAReqActionVO>> e : components.entrySet()) {
				// A component missing from the answer makes getJSONArray throw. Within a
				// component, the server's i-th entry fills the i-th action.
				JSONArray answers = answer.getJSONArray(e.getKey());
				for (int i = 0; i < e.getValue().size(); i++) {
					e.getValue().get(i).resActionVO = toResActionVO(answers.getJSONObject(i));
				}
			}
		} finally {
			// Runs on success and on any exception, so the connection is always released.
			conn.disconnect();
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// Reading stops at end of stream, when read returns -1.
		for (int n; (n = in.read(buf)) > 0;) {
			bytes.write(buf, 0, n);
		}
		in.close();
		return bytes.toString("UTF-8");
	}

	private static WAResActionVO toResActionVO(JSONObject json) throws JSONException {
		WAResActionVO vo = new WAResActionVO();
		vo.flag = json.getInt("flag");
		vo.actiontype = json.getString("actiontype");
		// desc falls back to "" when absent, while flag, actiontype and responseList are required
		// and throw if missing.
		vo.desc = json.optString("desc");
		JSONArray list = json.getJSONArray("responseList");
		for (int i = 0; i < list.length(); i++) {
			WAResStructVO struct = new WAResStructVO();
			struct.returnValue = toList(list.getJSONObject(i).getJSONArray("returnValue"));
			vo.responseList.add(struct);
		}
		return vo;
	}

	private static ArrayList<Object> toList(JSONArray json) throws JSONException {
		ArrayList<Object> list = new ArrayList<Object>();
		for (int i = 0; i < json.length(); i++) {
			list.add(toJava(json.get(i)));
		}
		return list;
	}

	/** JSON objects become HashMaps, arrays ArrayLists, and every leaf a String */
	private static Object toJava(Object json) throws JSONException {
		if (json instanceof JSONArray) {
			return toList((JSONArray) json);
		}
		if (json instanceof JSONObject) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			JSONObject obj = (JSONObject) json;
			for (Iterator<String> keys = obj.keys(); keys.hasNext();) {
				String key = keys.next();
				map.put(key, toJava(obj.get(key)));
			}
			return map;
		}
		// JSON null becomes Java null, and numbers and booleans become their string form; for
		// example, 12.5 gives "12.5" and true gives "true".
		return json == JSONObject.NULL ? null : String.valueOf(json);
	}
}
