/*
 * Serves an in-memory technician-order backend over HTTP on 127.0.0.1. reset loads the
 * technicians, report template, app version and orders from seed.json, turning each order's day
 * offset into a date and summing its service amounts. handle serves image and download paths from
 * files/ and merges query and form parameters. Login, auth code, password reset and version need
 * no token; every other path needs a token from an earlier login, else it answers 10024.
 * updateWorkTime moves an order one step along MOVES. reset and handle are both synchronized, so
 * no request sees a half-loaded seed.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's server (Urls.SERVER), which can't be reached here: the same paths and
 * answers, with its state in memory, seeded from seed.json beside it (days counted from the day it
 * starts) and serving the files in files/. The SMS gateway is its console: a code sent to a mobile
 * is printed there. Start: StubServer PORT [DIR].
 */
public class StubServer {
	private static final String OK = "00000", EXPIRED = "10024";
	/** The order states in their working order; workType n moves an order from state n to n + 1. */
	private static final String[] MOVES = { "assigned", "confirming", "confirmed", "working", "worked" };
	/** Orders not yet worked, whose goods are still to bring. */
	private static final List<String> OPEN = Arrays.asList(MOVES).subList(0, 4);
	private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");
	private static final SimpleDateFormat MINUTE = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private static final SimpleDateFormat SECOND = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private final File dir;
	private final HttpServer http;
	private final SecureRandom random = new SecureRandom();
	public JSONObject version;
	private List<JSONObject> technicians;
	public List<JSONObject> orders;
	private JSONArray template;
	private final Map<String, JSONObject> tokens = new HashMap<String, JSONObject>();
	/** The SMS gateway's outbox: the last code sent to each mobile. */
	public final Map<String, String> authCodes = new HashMap<String, String>();

	public static void main(String[] args) throws IOException {
		StubServer server = new StubServer(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "stubs/server"));
		server.start();
		System.out.println("Stand-in server on http://127.0.0.1:" + server.port());
	}

	public StubServer(int port, File dir) throws IOException {
		this.dir = dir;
		reset();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", exchange -> {
			try {
				handle(exchange);
			} catch (Exception e) {
				e.printStackTrace();
				send(exchange, 500, "text/plain", ("" + e).getBytes(StandardCharsets.UTF_8));
			}
		});
	}

	public void start() {
		http.start();
	}

	public void stop() {
		http.stop(0);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** Loads the seed again: every token, code and change is forgotten. */
	public synchronized void reset() throws IOException {
		JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(new File(dir, "seed.json").toPath()), StandardCharsets.UTF_8));
		version = seed.getJSONObject("version");
		technicians = seed.getJSONArray("technicians").toJavaList(JSONObject.class);
		template = seed.getJSONArray("template");
		tokens.clear();
		authCodes.clear();
		orders = new ArrayList<JSONObject>();
		JSONObject services = seed.getJSONObject("services");
		for (JSONObject o : seed.getJSONArray("orders").toJavaList(JSONObject.class)) {
			String day = DAY.format(daysFromToday(o.getIntValue("day")));
			JSONObject order = new JSONObject(new LinkedHashMap<String, Object>());
			order.put("id", o.get("id"));
			order.put("orderno", "QC" + day.replace("-", "") + o.get("id"));
			order.put("technicianId", o.get("technicianId"));
			order.put("status", o.get("status"));
			order.put("expectTime", day);
			order.put("orderTime", day + " " + o.getString("time"));
			if (!"assigned".equals(o.get("status")) && !"confirming".equals(o.get("status"))) {
				order.put("arrivalLTime", day + " " + o.getString("time"));
			}
			for (String key : new String[] { "contactName", "contactMobile", "contactAddress", "score" }) {
				order.put(key, o.get(key));
			}
			order.put("contactAddressX", o.get("x"));
			order.put("contactAddressY", o.get("y"));
			JSONArray list = new JSONArray();
			float serviceAmount = 0;
			for (Object name : o.getJSONArray("services")) {
				JSONObject service = services.getJSONObject((String) name);
				serviceAmount += service.getFloatValue("serviceAmount");
				list.add(JSON.parseObject(service.toJSONString()));
			}
			order.put("serviceList", list);
			order.put("serviceAmount", serviceAmount);
			order.put("goodsAmount", o.getFloatValue("goodsAmount"));
			order.put("amount", serviceAmount + o.getFloatValue("goodsAmount"));
			order.put("actualAmount", serviceAmount + o.getFloatValue("goodsAmount"));
			if (o.containsKey("finishDay")) {
				order.put("finishTime", DAY.format(daysFromToday(o.getIntValue("finishDay"))) + " 17:00:00");
			}
			orders.add(order);
		}
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if (path.startsWith("/uploadFile/serviceimg/") || path.equals(version.getString("downloadURI"))) {
			File file = new File(new File(dir, "files"), path.substring(path.lastIndexOf('/') + 1));
			if (file.isFile()) {
				send(ex, 200, path.endsWith(".png") ? "image/png" : "application/vnd.android.package-archive", Files.readAllBytes(file.toPath()));
			} else {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
			return;
		}
		Map<String, String> p = params(ex.getRequestURI().getRawQuery());
		p.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		JSONObject answer;
		switch (path) {
		case "/technician/loginByMobile.shtml":
			answer = login(p);
			break;
		case "/sendAuthCodeToMobile.shtml":
			answer = sendAuthCode(p);
			break;
		case "/user/resetPasswordByMobile.shtml":
			answer = resetPassword(p);
			break;
		case "/app/getAppVersion.shtml":
			answer = ok();
			answer.putAll(version);
			break;
		default:
			JSONObject me = tokens.get(p.get("token"));
			if (me == null) {
				answer = fail(EXPIRED, "登录已过期，请重新登录");
			} else {
				answer = withTechnician(path, p, me);
			}
		}
		send(ex, answer == null ? 404 : 200, "application/json;charset=UTF-8",
				(answer == null ? "{}" : answer.toJSONString()).getBytes(StandardCharsets.UTF_8));
	}

	private JSONObject withTechnician(String path, Map<String, String> p, JSONObject me) {
		switch (path) {
		case "/order/technician/orderListByTechnician.shtml":
			JSONArray statuses = JSON.parseArray(p.get("status"));
			JSONArray records = new JSONArray();
			for (JSONObject order : orders) {
				if (mine(order, me) && statuses.contains(order.get("status"))) {
					records.add(order);
				}
			}
			return ok().fluentPut("records", records);
		case "/order/technician/updateWorkTime.shtml":
			return updateWorkTime(p, me);
		case "/order/technician/updateStatusByTechnician.shtml":
			JSONObject order = order(p.get("id"), me);
			if (order == null) {
				return fail("30001", "订单不存在");
			}
			order.put("status", p.get("status"));
			order.put("remark", p.get("remark"));
			order.put("description", p.get("description"));
			return ok();
		case "/technician/getReportTemplate.shtml":
			return ok().fluentPut("records", template);
		case "/technician/addUserCarReport.shtml":
			return addReport(p, me);
		case "/shop/technician/getTechnicianProfit.shtml":
			return profit(me);
		case "/order/technician/goodsListByTechnician.shtml":
			return ok().fluentPut("todayGoods", goodsOn(me, 0)).fluentPut("tomorrowGoods", goodsOn(me, 1));
		}
		return null;
	}

	private JSONObject login(Map<String, String> p) {
		JSONObject me = technician(p.get("mobile"));
		if (me == null || !me.getString("password").equals(p.get("password"))) {
			return fail("20001", "手机号或密码错误");
		}
		String token = UUID.randomUUID().toString();
		tokens.put(token, me);
		me.put("registrationId", p.get("registrationId"));
		JSONObject answer = ok().fluentPut("token", token);
		for (String key : new String[] { "id", "username", "mobile", "trueName", "sex", "technicianStatus" }) {
			answer.put(key, me.get(key));
		}
		return answer;
	}

	private JSONObject sendAuthCode(Map<String, String> p) {
		if (technician(p.get("mobile")) == null) {
			return fail("20002", "该手机号未注册");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		authCodes.put(p.get("mobile"), code);
		System.out.println("SMS to " + p.get("mobile") + ": " + code);
		return ok();
	}

	private JSONObject resetPassword(Map<String, String> p) {
		JSONObject me = technician(p.get("mobile"));
		String code = authCodes.get(p.get("mobile"));
		if (me == null || code == null || !code.equals(p.get("authCode"))) {
			return fail("20003", "验证码错误");
		}
		if (p.get("password") == null || p.get("password").isEmpty() || !p.get("password").equals(p.get("verifypassword"))) {
			return fail("20004", "两次输入的密码不一致");
		}
		authCodes.remove(p.get("mobile"));
		me.put("password", p.get("password"));
		return ok();
	}

	private JSONObject updateWorkTime(Map<String, String> p, JSONObject me) {
		JSONObject order = order(p.get("orderId"), me);
		if (order == null) {
			return fail("30001", "订单不存在");
		}
		int type;
		try {
			type = Integer.parseInt(p.get("workType"));
		} catch (NumberFormatException e) {
			type = -1;
		}
		if (type < 0 || type > 3 || !MOVES[type].equals(order.get("status"))) {
			return fail("30002", "订单状态不允许此操作");
		}
		String time = p.get("workTime");
		if (type == 1) {
			order.put("arrivalLTime", time);
			order.put("orderTime", time);
		} else if (type == 3) {
			Date finish = parse(time);
			order.put("finishTime", SECOND.format(finish == null ? new Date() : finish));
		}
		order.put("status", MOVES[type + 1]);
		return ok();
	}

	private JSONObject addReport(Map<String, String> p, JSONObject me) {
		JSONObject order = order(p.get("orderId"), me);
		if (order == null) {
			return fail("30001", "订单不存在");
		}
		JSONArray items;
		try {
			items = JSON.parseArray(p.get("items"));
		} catch (Exception e) {
			items = null;
		}
		if (items == null || items.isEmpty()) {
			return fail("30003", "检测结果不能为空");
		}
		order.put("report", new JSONObject().fluentPut("carId", p.get("carId")).fluentPut("items", items));
		return ok();
	}

	private JSONObject profit(JSONObject me) {
		Calendar week = Calendar.getInstance();
		week.setTime(daysFromToday(0));
		week.setFirstDayOfWeek(Calendar.MONDAY);
		week.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		Date thisWeek = week.getTime();
		week.add(Calendar.DATE, -7);
		Date lastWeek = week.getTime();
		Calendar months = Calendar.getInstance();
		months.setTime(daysFromToday(0));
		months.add(Calendar.MONTH, -3);
		JSONObject technician = new JSONObject();
		for (String key : new String[] { "id", "trueName", "mobile", "sex", "technicianStatus" }) {
			technician.put(key, me.get(key));
		}
		return ok().fluentPut("technician", technician)
				.fluentPut("thisweekTotal", total(me, thisWeek, null))
				.fluentPut("lastweekTotal", total(me, lastWeek, thisWeek))
				.fluentPut("lastThreeMonty", total(me, months.getTime(), null));
	}

	/** Sums this technician's worked orders finished from `from` up to, not including, `to`. */
	private JSONObject total(JSONObject me, Date from, Date to) {
		int num = 0;
		float income = 0, orderTotal = 0, serviceTotal = 0, goodsTotal = 0, stars = 0;
		for (JSONObject order : orders) {
			Date finish = parse(order.getString("finishTime"));
			if (mine(order, me) && "worked".equals(order.get("status")) && finish != null && !finish.before(from)
					&& (to == null || finish.before(to))) {
				num++;
				income += order.getFloatValue("actualAmount");
				orderTotal += order.getFloatValue("amount");
				serviceTotal += order.getFloatValue("serviceAmount");
				goodsTotal += order.getFloatValue("goodsAmount");
				stars += order.getFloatValue("score");
			}
		}
		return new JSONObject().fluentPut("orderNum", num).fluentPut("income", income).fluentPut("orderTotal", orderTotal)
				.fluentPut("serviceTotal", serviceTotal).fluentPut("goodsTotal", goodsTotal)
				.fluentPut("techStar", num == 0 ? 0 : Math.round(stars / num * 10) / 10f);
	}

	/** The goods of this technician's open orders expected on that day, summed per goods id. */
	private JSONArray goodsOn(JSONObject me, int days) {
		String day = DAY.format(daysFromToday(days));
		Map<Integer, JSONObject> sums = new LinkedHashMap<Integer, JSONObject>();
		for (JSONObject order : orders) {
			if (!mine(order, me) || !day.equals(order.get("expectTime"))
					|| !OPEN.contains(order.getString("status"))) {
				continue;
			}
			for (Object service : order.getJSONArray("serviceList")) {
				for (Object g : ((JSONObject) service).getJSONArray("goodsList")) {
					JSONObject goods = (JSONObject) g;
					JSONObject sum = sums.get(goods.getInteger("goodsId"));
					if (sum == null) {
						sums.put(goods.getInteger("goodsId"), JSON.parseObject(goods.toJSONString()));
					} else {
						sum.put("goodsCount", sum.getIntValue("goodsCount") + goods.getIntValue("goodsCount"));
					}
				}
			}
		}
		return new JSONArray(new ArrayList<Object>(sums.values()));
	}

	private JSONObject technician(String mobile) {
		for (JSONObject t : technicians) {
			if (t.getString("mobile").equals(mobile)) {
				return t;
			}
		}
		return null;
	}

	private JSONObject order(String id, JSONObject me) {
		for (JSONObject order : orders) {
			if (order.getString("id").equals(id) && mine(order, me)) {
				return order;
			}
		}
		return null;
	}

	private static boolean mine(JSONObject order, JSONObject me) {
		return order.getIntValue("technicianId") == me.getIntValue("id");
	}

	/** Reads a time by its digits, so "yyyyMMddHHmmss", "yyyy-MM-dd  HH:mm:ss" and "yyyy-MM-dd HH:mm" all parse. */
	private static Date parse(String time) {
		String digits = time == null ? "" : time.replaceAll("\\D", "");
		try {
			return new SimpleDateFormat("yyyyMMddHHmmss".substring(0, Math.min(14, digits.length()))).parse(digits);
		} catch (Exception e) {
			return null;
		}
	}

	private static Date daysFromToday(int days) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		c.add(Calendar.DATE, days);
		return c.getTime();
	}

	private static Map<String, String> params(String text) {
		Map<String, String> map = new HashMap<String, String>();
		if (text == null || text.isEmpty()) {
			return map;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return map;
	}

	private static JSONObject ok() {
		return new JSONObject(new LinkedHashMap<String, Object>()).fluentPut("responseCode", OK);
	}

	private static JSONObject fail(String code, String msg) {
		return ok().fluentPut("responseCode", code).fluentPut("responseMsg", msg);
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
