/*
 * A stand-in for the app's report server, which can't be had here; the tests and the start runner
 * run it. An HTTP server on a loopback port that reads the sales in stubs/data/reportserver/sales.txt
 * and computes every answer from them, on the JSON wire of wa.android.common.network.WARequestVO:
 * WA00010 qryCurAndReport / qryDayReport / qrySOList and WA00004 getBillDetail / getCustomerDetail.
 * It accepts any user. Unknown actions and bad parameters get flag 1 with a desc.
 */
package reportserver;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ReportServer {
	/** the path the app posts to: CommonServers.SERVER_SERVLET_WA */
	public static final String PATH = "/servlet/wa";

	private static class Bill {
		String id, no, currency, salesman, customer;
		int day;
		List<String[]> lines = new ArrayList<String[]>();
	}

	private final Map<String, String[]> currencies = new LinkedHashMap<String, String[]>();
	private final Map<String, String> salesmen = new LinkedHashMap<String, String>();
	private final Map<String, String> customers = new LinkedHashMap<String, String>();
	private final Map<String, List<String[]>> contacts = new LinkedHashMap<String, List<String[]>>();
	private final Map<String, String> materials = new LinkedHashMap<String, String>();
	private final Map<String, Bill> bills = new LinkedHashMap<String, Bill>();
	private final HttpServer server;

	/** starts serving on 127.0.0.1:port; port 0 takes a free one */
	public ReportServer(int port) throws IOException {
		load();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(PATH, this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void load() throws IOException {
		InputStream in = ReportServer.class.getResourceAsStream("/reportserver/sales.txt");
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		Bill bill = null;
		for (String line; (line = reader.readLine()) != null;) {
			String[] f = line.trim().split("\\s+");
			switch (f[0]) {
			case "currency": currencies.put(f[1], new String[] { f[2], f[3] }); break;
			case "salesman": salesmen.put(f[1], f[2]); break;
			case "customer": customers.put(f[1], f[2]); contacts.put(f[1], new ArrayList<String[]>()); break;
			case "contact": contacts.get(f[1]).add(new String[] { f[2], f[3] }); break;
			case "material": materials.put(f[1], f[2]); break;
			case "bill":
				bill = new Bill();
				bill.id = f[1];
				bill.no = f[2];
				bill.day = Integer.parseInt(f[3]);
				bill.currency = f[4];
				bill.salesman = f[5];
				bill.customer = f[6];
				bills.put(bill.id, bill);
				break;
			case "line": bill.lines.add(new String[] { f[1], f[2], f[3] }); break;
			default: // comments and blank lines
			}
		}
		reader.close();
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		byte[] out;
		try {
			JSONObject components = new JSONObject(read(exchange.getRequestBody())).getJSONObject("components");
			JSONObject answer = new JSONObject();
			for (Iterator<String> it = components.keys(); it.hasNext();) {
				String component = it.next();
				JSONArray actions = components.getJSONArray(component);
				JSONArray answers = new JSONArray();
				for (int i = 0; i < actions.length(); i++) {
					JSONObject action = actions.getJSONObject(i);
					answers.put(answer(component, action.getString("actiontype"), action.optJSONObject("par")));
				}
				answer.put(component, answers);
			}
			out = answer.toString().getBytes(StandardCharsets.UTF_8);
		} catch (JSONException e) {
			status = 400;
			out = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, out.length);
		OutputStream body = exchange.getResponseBody();
		body.write(out);
		body.close();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			bytes.write(buf, 0, n);
		}
		return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
	}

	private JSONObject answer(String component, String action, JSONObject par) throws JSONException {
		JSONObject res = new JSONObject().put("actiontype", action).put("responseList", new JSONArray());
		try {
			JSONObject payload = payload(component + "/" + action, par == null ? new JSONObject() : par);
			JSONObject struct = new JSONObject().put("returnValue", new JSONArray().put(payload));
			return res.put("flag", 0).put("desc", "").put("responseList", new JSONArray().put(struct));
		} catch (IllegalArgumentException e) {
			return res.put("flag", 1).put("desc", e.getMessage());
		}
	}

	private JSONObject payload(String action, JSONObject par) throws JSONException {
		switch (action) {
		case "WA00010/qryCurAndReport":
			JSONArray currdata = new JSONArray();
			for (Map.Entry<String, String[]> c : currencies.entrySet()) {
				currdata.put(new JSONObject().put("currid", c.getKey()).put("currname", c.getValue()[0])
						.put("csymbol", c.getValue()[1]));
			}
			String first = currencies.keySet().iterator().next();
			return obj("qrycurandreport", obj("currdata", currdata).put("saledata", saledata(par, first)));
		case "WA00010/qryDayReport":
			return obj("saledatalist", obj("saledata", saledata(par, currency(par))));
		case "WA00010/qrySOList":
			return obj("billdatalist", obj("billdata", billdata(par)));
		case "WA00004/getBillDetail":
			return billDetail(par);
		case "WA00004/getCustomerDetail":
			return customerDetail(par);
		default:
			throw new IllegalArgumentException("unknown action " + action);
		}
	}

	/** the day's sales grouped by grouptype 1 salesman / 2 customer / 3 material */
	private JSONArray saledata(JSONObject par, String currency) throws JSONException {
		String group = par.optString("grouptype");
		Map<String, String> names = "1".equals(group) ? salesmen : "2".equals(group) ? customers
				: "3".equals(group) ? materials : null;
		if (names == null) {
			throw new IllegalArgumentException("bad grouptype: " + group);
		}
		Map<String, BigDecimal[]> sums = new LinkedHashMap<String, BigDecimal[]>();
		for (Bill bill : bills(par, currency)) {
			for (String[] line : lines(bill, par)) {
				String key = names == salesmen ? bill.salesman : names == customers ? bill.customer : line[0];
				BigDecimal[] sum = sums.get(key);
				if (sum == null) {
					sums.put(key, sum = new BigDecimal[] { BigDecimal.ZERO, BigDecimal.ZERO });
				}
				sum[0] = sum[0].add(new BigDecimal(line[1]));
				sum[1] = sum[1].add(money(line));
			}
		}
		JSONArray data = new JSONArray();
		for (Map.Entry<String, String> item : names.entrySet()) {
			BigDecimal[] sum = sums.get(item.getKey());
			if (sum != null) {
				data.put(new JSONObject().put("itemid", item.getKey()).put("itemname", item.getValue())
						.put("amount", sum[0].toPlainString()).put("money", format(sum[1])));
			}
		}
		return data;
	}

	/** the day's bills, from line startline (1 is the first), count of them */
	private JSONArray billdata(JSONObject par) throws JSONException {
		List<JSONObject> all = new ArrayList<JSONObject>();
		for (Bill bill : bills(par, currency(par))) {
			BigDecimal amount = BigDecimal.ZERO;
			BigDecimal money = BigDecimal.ZERO;
			for (String[] line : bill.lines) {
				amount = amount.add(new BigDecimal(line[1]));
				money = money.add(money(line));
			}
			if (!lines(bill, par).isEmpty()) {
				all.add(new JSONObject().put("billid", bill.id).put("billno", bill.no)
						.put("amount", amount.toPlainString()).put("money", format(money)));
			}
		}
		return new JSONArray(page(all, par));
	}

	private JSONObject billDetail(JSONObject par) throws JSONException {
		Bill bill = bills.get(par.optString("billid"));
		if (bill == null) {
			throw new IllegalArgumentException("unknown bill: " + par.optString("billid"));
		}
		BigDecimal total = BigDecimal.ZERO;
		for (String[] line : bill.lines) {
			total = total.add(money(line));
		}
		JSONArray header = new JSONArray()
				.put(headerRow("单据号", bill.no, "billno", ""))
				.put(headerRow("客户", customers.get(bill.customer), "customerid", bill.customer));
		for (String[] contact : contacts.get(bill.customer)) {
			header.put(headerRow(contact[0], contact[1], "phone", contact[1]));
		}
		header.put(headerRow("业务员", salesmen.get(bill.salesman), "salesman", ""))
				.put(headerRow("日期", LocalDate.now().plusDays(bill.day).toString(), "date", ""))
				.put(headerRow("币种", currencies.get(bill.currency)[0], "currency", ""))
				.put(headerRow("金额", format(total), "money", ""));
		List<JSONObject> lines = new ArrayList<JSONObject>();
		for (String[] line : bill.lines) {
			JSONArray child = new JSONArray().put(row("单价", line[2])).put(row("金额", format(money(line))))
					.put(row("物料编码", line[0]));
			lines.add(row("物料", materials.get(line[0]), "数量", line[1])
					.put("child", new JSONArray().put(obj("row", child))));
		}
		JSONObject detail = obj("billheader", new JSONArray().put(obj("row", header)))
				.put("data", obj("row", new JSONArray(page(lines, par))));
		return obj("billdetail", detail);
	}

	private JSONObject customerDetail(JSONObject par) throws JSONException {
		String id = par.optString("customerid");
		if (!customers.containsKey(id)) {
			throw new IllegalArgumentException("unknown customer: " + id);
		}
		JSONArray persons = new JSONArray();
		for (String[] contact : contacts.get(id)) {
			persons.put(new JSONObject().put("name", contact[0]).put("number", contact[1]));
		}
		return obj("customerdetail", obj("cname", customers.get(id)).put("contactperson", persons));
	}

	/** the bills of qrydate in the currency, after the bizmanid and customerid filters */
	private List<Bill> bills(JSONObject par, String currency) {
		int day = day(par.optString("qrydate"));
		String salesman = par.optString("bizmanid");
		String customer = par.optString("customerid");
		List<Bill> found = new ArrayList<Bill>();
		for (Bill bill : bills.values()) {
			if (bill.day == day && bill.currency.equals(currency) && (salesman.isEmpty() || salesman.equals(bill.salesman))
					&& (customer.isEmpty() || customer.equals(bill.customer))) {
				found.add(bill);
			}
		}
		return found;
	}

	/** the bill's lines after the invid filter */
	private static List<String[]> lines(Bill bill, JSONObject par) {
		String material = par.optString("invid");
		List<String[]> found = new ArrayList<String[]>();
		for (String[] line : bill.lines) {
			if (material.isEmpty() || material.equals(line[0])) {
				found.add(line);
			}
		}
		return found;
	}

	/** qrydate as days from today, written yyyy-M-d or yyyy-MM-dd */
	private static int day(String date) {
		try {
			String[] f = date.split("-");
			LocalDate day = LocalDate.of(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]));
			return (int) (day.toEpochDay() - LocalDate.now().toEpochDay());
		} catch (RuntimeException e) {
			throw new IllegalArgumentException("bad qrydate: " + date);
		}
	}

	/** currid, or the first currency when it is absent */
	private String currency(JSONObject par) {
		String id = par.optString("currid");
		if (id.isEmpty()) {
			return currencies.keySet().iterator().next();
		}
		if (!currencies.containsKey(id)) {
			throw new IllegalArgumentException("unknown currency: " + id);
		}
		return id;
	}

	private static <T> List<T> page(List<T> all, JSONObject par) {
		int start;
		int count;
		try {
			start = Integer.parseInt(par.optString("startline", "1"));
			count = Integer.parseInt(par.optString("count", String.valueOf(all.size())));
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("bad startline or count");
		}
		if (start < 1 || count < 0) {
			throw new IllegalArgumentException("bad startline or count");
		}
		return all.subList(Math.min(start - 1, all.size()), Math.min(start - 1 + count, all.size()));
	}

	private static BigDecimal money(String[] line) {
		return new BigDecimal(line[1]).multiply(new BigDecimal(line[2]));
	}

	private static String format(BigDecimal money) {
		return money.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	private static JSONObject obj(String key, Object value) throws JSONException {
		return new JSONObject().put(key, value);
	}

	/** a detail row {"item":[{"value":..},..]} */
	private static JSONObject row(String... values) throws JSONException {
		JSONArray items = new JSONArray();
		for (String value : values) {
			items.put(obj("value", value));
		}
		return obj("item", items);
	}

	/** a bill header row: label, value, and a third item naming what its value is */
	private static JSONObject headerRow(String label, String value, String name, String postValue) throws JSONException {
		JSONObject row = row(label, value);
		row.getJSONArray("item").put(obj("@name", name).put("value", postValue));
		return row;
	}
}
