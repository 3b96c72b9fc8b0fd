/*
 * Part of the backend stand-in (see BackendServer): the recycle system's endpoints
 * (SERVER/RecycleSystem/...): accounts, the on-site recyclers' working state and their orders.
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

	@Override
	protected void reset() {
		JsonObject seed = BackendServer.seed("recycle.json").getAsJsonObject();
		accounts = seed.getAsJsonObject("accounts");
		orders = seed.getAsJsonArray("orders");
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
		from.addProperty("points", from.get("points").getAsInt() - points);
		to.addProperty("points", to.get("points").getAsInt() + points);
		order.addProperty("number", Integer.parseInt(str(p, "number")));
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
