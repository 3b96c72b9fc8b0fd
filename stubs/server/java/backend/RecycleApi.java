/*
 * Part of the backend stand-in (see BackendServer): the recycle system's endpoints
 * (SERVER/RecycleSystem/...): accounts, the on-site recyclers' working state and their orders;
 * and the on-site service endpoints of SERVER/app_zzsq/api: box clearing reports and a seller's
 * service orders (0 new, 1 dispatched to a recycler, 2 settled, 3 refused).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Map;

class RecycleApi extends BackendServer.Api {
	static final int ONGOING = 1;
	static final int FINISHED = 2;
	/** Accounts by uid: fund (cents), score, points; and a recycler's working state. */
	private JsonObject accounts;
	private JsonArray orders;
	/** Service orders, the recyclers each seller dispatches to, and the box clearing reports. */
	private JsonObject serve;
	private JsonArray boxReports;

	@Override
	protected void reset() {
		JsonObject seed = BackendServer.seed("recycle.json").getAsJsonObject();
		accounts = seed.getAsJsonObject("accounts");
		orders = seed.getAsJsonArray("orders");
		serve = BackendServer.seed("serve.json").getAsJsonObject();
		boxReports = new JsonArray();
	}

	@Override
	protected void routes() {
		server.route("appUser/userInfo", p -> {
			JsonObject o = new JsonObject();
			o.add("user", accounts.has(str(p, "userId")) ? accounts.get(p.get("userId")) : JsonNull.INSTANCE);
			return o;
		});
		server.route("appEmployee/showEmployeeStatus", p -> {
			JsonObject e = employee(p);
			return e == null ? state("1001") : withStatus(e);
		});
		server.route("appEmployee/changeStatus", p -> {
			JsonObject e = employee(p);
			if (e == null) {
				return state("1001");
			}
			e.addProperty("employeeStatus", 1 - e.get("employeeStatus").getAsInt());
			return withStatus(e);
		});
		server.route("appEmployee/showOrdering", p -> orders(str(p, "userId"), ONGOING));
		server.route("appEmployee/showOrder", p -> orders(str(p, "userId"), FINISHED));
		server.route("appUser/exchangePoints", this::exchangePoints);
		userRoute("serve_staffRecover", (user, p) -> {
			if (str(p, "boxNum").isEmpty()) {
				return BackendServer.result(400, "请输入箱体号", null);
			}
			JsonObject report = new JsonObject();
			report.add("uid", user.get("uid"));
			report.addProperty("boxNum", p.get("boxNum"));
			boxReports.add(report);
			return BackendServer.result(200, "箱体" + p.get("boxNum") + "清运已上报", null);
		});
		userRoute("serveSeller_view", (user, p) -> serveAction(user, p, -1, o -> null));
		userRoute("serveSeller_userList", (user, p) -> {
			JsonElement workers = serve.getAsJsonObject("workers").get(user.get("uid").getAsString());
			JsonObject data = new JsonObject();
			data.add("items", workers == null ? new JsonArray() : workers);
			return BackendServer.result(200, "", data);
		});
		userRoute("serveSeller_taskOrder", (user, p) -> serveAction(user, p, 0, o -> {
			for (JsonElement e : serve.getAsJsonObject("workers").getAsJsonArray(user.get("uid").getAsString())) {
				if (e.getAsJsonObject().get("userId").getAsString().equals(p.get("uid"))) {
					o.addProperty("sendName", e.getAsJsonObject().get("userName").getAsString());
					o.addProperty("sendTel", e.getAsJsonObject().get("cellPhone").getAsString());
					o.addProperty("status", 1);
					return null;
				}
			}
			return "没有这个回收员";
		}));
		userRoute("serveSeller_refuse", (user, p) -> serveAction(user, p, 1, o -> {
			o.addProperty("status", 3);
			return null;
		}));
		userRoute("serveSeller_playMoney", (user, p) -> serveAction(user, p, 1, o -> {
			if (o.get("status").getAsInt() != 1) {
				return "请先派单";
			}
			try {
				double money = Double.parseDouble(str(p, "money"));
				if (money <= 0) {
					return "请输入正确的金额";
				}
				o.addProperty("totalPrice", String.format("%.2f", money));
				o.addProperty("status", 2);
				return null;
			} catch (NumberFormatException e) {
				return "请输入正确的金额";
			}
		}));
	}

	/** A change of a service order: refused or null when done. */
	private interface ServeChange {
		String apply(JsonObject order);
	}

	/**
	 * Finds the seller's service order saId and, when its status is at most maxStatus (-1: only
	 * view), applies the change; answers the order.
	 */
	private JsonElement serveAction(JsonObject user, Map<String, String> p, int maxStatus, ServeChange change) {
		for (JsonElement e : serve.getAsJsonArray("orders")) {
			JsonObject o = e.getAsJsonObject();
			if (o.get("saId").getAsString().equals(p.get("saId"))
					&& o.get("sellerId").getAsString().equals(user.get("uid").getAsString())) {
				if (maxStatus >= 0) {
					String refused = o.get("status").getAsInt() > maxStatus ? "该服务单当前不能这样操作" : change.apply(o);
					if (refused != null) {
						return BackendServer.result(400, refused, null);
					}
				}
				return BackendServer.result(200, maxStatus < 0 ? "" : "操作成功", o);
			}
		}
		return BackendServer.result(404, "服务单不存在", null);
	}

	/** Moves points from the recycler to the order's customer and finishes the order. */
	private JsonElement exchangePoints(Map<String, String> p) {
		JsonObject order = null;
		for (JsonElement e : orders) {
			JsonObject o = e.getAsJsonObject();
			if (o.get("id").getAsString().equals(p.get("orderId"))) {
				order = o;
			}
		}
		if (order == null || !order.get("employeeId").getAsString().equals(p.get("userId"))
				|| order.get("recycleOrderState").getAsInt() != ONGOING) {
			return state("1002");
		}
		if (!order.get("userInfoId").getAsString().equals(p.get("userIdr"))) {
			return state("1003");
		}
		JsonObject from = accounts.getAsJsonObject(p.get("userId"));
		JsonObject to = accounts.getAsJsonObject(p.get("userIdr"));
		int points;
		try {
			points = Integer.parseInt(str(p, "points"));
		} catch (NumberFormatException e) {
			points = 0;
		}
		if (points <= 0 || from.get("points").getAsInt() < points) {
			return state("1004");
		}
		int number = Integer.parseInt(str(p, "number"));
		from.addProperty("points", from.get("points").getAsInt() - points);
		to.addProperty("points", to.get("points").getAsInt() + points);
		order.addProperty("number", number);
		order.addProperty("recycleOrderState", FINISHED);
		return state("0000");
	}

	private JsonArray orders(String employeeId, int state) {
		JsonArray list = new JsonArray();
		for (JsonElement e : orders) {
			JsonObject o = e.getAsJsonObject();
			if (o.get("employeeId").getAsString().equals(employeeId)
					&& o.get("recycleOrderState").getAsInt() == state) {
				list.add(o);
			}
		}
		return list;
	}

	/** The recycler that userId names, or null. */
	private JsonObject employee(Map<String, String> p) {
		JsonObject a = accounts.has(str(p, "userId")) ? accounts.getAsJsonObject(p.get("userId")) : null;
		return a != null && a.has("employeeStatus") ? a : null;
	}

	private static JsonObject withStatus(JsonObject employee) {
		JsonObject o = state("0000");
		o.add("employeeStatus", employee.get("employeeStatus"));
		return o;
	}

	static JsonObject state(String state) {
		JsonObject o = new JsonObject();
		o.addProperty("state", state);
		return o;
	}

	static String str(Map<String, String> p, String key) {
		return p.get(key) == null ? "" : p.get(key);
	}
}
