/*
 * Part of the backend stand-in (see BackendServer): the group-buy shop's orders and their
 * consumption codes (code status 0 = unused, 2 = used; an order is 1 while a code is unused, then 2).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class GroupBuyApi extends BackendServer.Api {
	static final int PAGE = 10;
	private JsonArray orders;

	@Override
	protected void reset() {
		orders = BackendServer.seed("groupbuy.json").getAsJsonObject().getAsJsonArray("orders");
	}

	@Override
	protected void routes() {
		userRoute("buySellerOrder_list", (user, p) -> {
			boolean used = "5".equals(p.get("status"));
			List<JsonObject> mine = new ArrayList<JsonObject>();
			for (JsonObject o : orders(user)) {
				if (allUsed(o) == used) {
					mine.add(o);
				}
			}
			int from = Integer.parseInt(p.get("pageIndex")) * PAGE;
			JsonArray items = new JsonArray();
			for (int i = from; i < Math.min(from + PAGE, mine.size()); i++) {
				items.add(mine.get(i));
			}
			JsonObject data = userNum(user);
			data.add("items", items);
			return BackendServer.result(items.size() == 0 ? 404 : 200, items.size() == 0 ? "暂无订单" : "", data);
		});
		userRoute("buySellerOrder_codeQuery", (user, p) -> {
			for (JsonObject o : orders(user)) {
				if (code(o, p.get("disCode")) != null) {
					return BackendServer.result(200, "", o);
				}
			}
			return BackendServer.result(201, "消费码不存在", null);
		});
		userRoute("buySellerOrder_use", this::use);
		userRoute("buySellerOrder_view", (user, p) -> {
			for (JsonObject o : orders(user)) {
				if (o.get("oid").getAsString().equals(p.get("oid"))) {
					return BackendServer.result(200, "", o);
				}
			}
			return BackendServer.result(201, "订单不存在", null);
		});
	}

	/** The group-buy user's counts: orders with a code still unused, and those all used. */
	JsonObject userNum(JsonObject user) {
		int my = 0;
		int ok = 0;
		for (JsonObject o : orders(user)) {
			if (allUsed(o)) {
				ok++;
			} else {
				my++;
			}
		}
		JsonObject data = new JsonObject();
		data.addProperty("myNum", String.valueOf(my));
		data.addProperty("okNum", String.valueOf(ok));
		return data;
	}

	/** Marks the comma-joined codes used, all or none: each must be this seller's and unused. */
	private JsonElement use(JsonObject user, Map<String, String> p) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (String c : RecycleApi.str(p, "disCodes").split(",")) {
			JsonObject code = null;
			for (JsonObject o : orders(user)) {
				code = code == null ? code(o, c) : code;
			}
			if (code == null) {
				return BackendServer.result(201, "消费码" + c + "不存在", null);
			}
			if (code.get("status").getAsInt() != 0) {
				return BackendServer.result(202, "消费码" + c + "已使用", null);
			}
			found.add(code);
		}
		for (JsonObject code : found) {
			code.addProperty("status", 2);
		}
		return BackendServer.result(200, "核销成功", null);
	}

	/** The user's orders, each with its status worked out from its codes. */
	private List<JsonObject> orders(JsonObject user) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : orders) {
			JsonObject o = e.getAsJsonObject();
			if (o.get("sellerId").getAsString().equals(user.get("uid").getAsString())) {
				o.addProperty("status", allUsed(o) ? 2 : 1);
				list.add(o);
			}
		}
		return list;
	}

	private static boolean allUsed(JsonObject order) {
		for (JsonElement c : order.getAsJsonArray("codes")) {
			if (c.getAsJsonObject().get("status").getAsInt() == 0) {
				return false;
			}
		}
		return true;
	}

	private static JsonObject code(JsonObject order, String code) {
		for (JsonElement c : order.getAsJsonArray("codes")) {
			if (c.getAsJsonObject().get("code").getAsString().equals(code)) {
				return c.getAsJsonObject();
			}
		}
		return null;
	}
}
