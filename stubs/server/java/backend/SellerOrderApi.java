/*
 * Part of the backend stand-in (see BackendServer): the sellers' and couriers' orders
 * (eatSellerOrder_* for in-store sellers, module 2; storeSellerOrder_* for takeout sellers,
 * module 1; sellerOrder_list for third-party couriers), the couriers to dispatch to and the table
 * bookings (eatDesk_*). Order status: 2 waiting for dispatch, 3 on its way, 5 done.
 * Booking status: 0 pending, 1 accepted, 2 refused.
 */
package backend;

import static backend.BackendServer.result;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

class SellerOrderApi extends BackendServer.Api {
	static final int PAGE = 5;
	private JsonObject seed;
	private JsonArray orders;
	private JsonArray desks;
	private final GroupBuyApi groupBuy;

	SellerOrderApi(GroupBuyApi groupBuy) {
		this.groupBuy = groupBuy;
	}

	@Override
	protected void reset() {
		seed = BackendServer.seed("orders.json").getAsJsonObject();
		orders = seed.getAsJsonArray("orders");
		desks = seed.getAsJsonArray("desks");
	}

	@Override
	protected void routes() {
		String[] areas = { "eatSellerOrder", "storeSellerOrder" };
		for (int i = 0; i < areas.length; i++) {
			final int module = 2 - i;
			userRoute(areas[i] + "_list", (user, p) -> list(user, p, module, 5 + module % 2));
			userRoute(areas[i] + "_view", (user, p) -> view(user, p, module));
			userRoute(areas[i] + "_userList", this::userList);
			userRoute(areas[i] + "_taskOrder", (user, p) -> taskOrder(user, p, module));
			userRoute(areas[i] + "_accept", (user, p) -> accept(user, p, module));
			userRoute(areas[i] + "_expressOrder", (user, p) -> expressOrder(user, p, module));
		}
		userRoute("sellerOrder_list", (user, p) -> list(user, p, 0, 12));
		userRoute("sellerUser_num", this::userNum);
		userRoute("company_list", (user, p) -> result(200, "", items(seed.getAsJsonArray("companies"))));
		userRoute("eatDesk_list", this::deskList);
		userRoute("eatDesk_view", (user, p) -> deskAction(user, p, -1));
		userRoute("eatDesk_accept", (user, p) -> deskAction(user, p, 1));
		userRoute("eatDesk_refuse", (user, p) -> deskAction(user, p, 2));
	}

	/** The counts of categories 2 to 6 for this user; module 0 counts orders of every module. */
	private JsonObject counts(JsonObject user, int module) {
		JsonObject c = new JsonObject();
		String[] keys = { "waitNum", "succNum", "myNum", "okNum", "deskNum" };
		for (int cat = 2; cat <= 6; cat++) {
			c.addProperty(keys[cat - 2], category(user, module, cat).size());
		}
		return c;
	}

	/** 2 waiting for dispatch, 3 dispatched, 4 mine as courier, 5 done, 6 table bookings. */
	private JsonArray category(JsonObject user, int module, int cat) {
		String uid = user.get("uid").getAsString();
		JsonArray list = new JsonArray();
		for (JsonElement e : cat == 6 ? desks : orders) {
			JsonObject o = e.getAsJsonObject();
			boolean seller = uid.equals(o.get("sellerId").getAsString());
			if (cat == 6) {
				if (seller) {
					list.add(o);
				}
				continue;
			}
			boolean courier = o.has("courierId") && uid.equals(o.get("courierId").getAsString());
			int status = o.get("status").getAsInt();
			if ((module == 0 || o.get("module").getAsInt() == module)
					&& (cat == 2 && seller && status == 2 || cat == 3 && seller && status == 3
							|| cat == 4 && courier && status == 3 || cat == 5 && (seller || courier) && status == 5)) {
				list.add(row(o));
			}
		}
		return list;
	}

	private static JsonObject row(JsonObject o) {
		JsonObject r = new JsonObject();
		for (String k : new String[] { "oid", "module", "orderNum", "status", "totalPrice", "createDate", "userName",
				"address" }) {
			r.add(k, o.get(k));
		}
		return r;
	}

	private JsonElement userNum(JsonObject user, Map<String, String> p) {
		int type = user.get("userType").getAsInt();
		if (type == 7) {
			return result(200, "", groupBuy.userNum(user));
		}
		if (type != 5 && type != 6 && type != 12) {
			return result(201, "该用户没有订单统计", null);
		}
		return result(200, "", counts(user, type == 12 ? 0 : type == 5 ? 2 : 1));
	}

	private JsonElement list(JsonObject user, Map<String, String> p, int module, int userType) {
		if (user.get("userType").getAsInt() != userType) {
			return result(201, "无权查看这些订单", null);
		}
		JsonObject data = counts(user, module);
		JsonArray items = page(category(user, module, Integer.parseInt(p.get("status"))), p);
		data.add("items", items);
		return result(items.size() == 0 ? 404 : 200, items.size() == 0 ? "暂无数据" : "", data);
	}

	private static JsonArray page(JsonArray all, Map<String, String> p) {
		int from = Integer.parseInt(p.get("pageIndex")) * PAGE;
		JsonArray items = new JsonArray();
		for (int i = from; i < Math.min(all.size(), from + PAGE); i++) {
			items.add(all.get(i));
		}
		return items;
	}

	/** The order of this module that oid names, or null. */
	private JsonObject order(Map<String, String> p, int module) {
		for (JsonElement e : orders) {
			JsonObject o = e.getAsJsonObject();
			if (o.get("oid").getAsString().equals(p.get("oid")) && o.get("module").getAsInt() == module) {
				return o;
			}
		}
		return null;
	}

	private static boolean is(JsonObject o, String key, JsonObject user) {
		return o.has(key) && o.get(key).getAsString().equals(user.get("uid").getAsString());
	}

	private JsonElement view(JsonObject user, Map<String, String> p, int module) {
		JsonObject o = order(p, module);
		if (o == null || !is(o, "sellerId", user) && !is(o, "courierId", user)) {
			return result(201, "订单不存在", null);
		}
		JsonObject obj = o.deepCopy();
		obj.remove("items");
		int status = o.get("status").getAsInt();
		for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("sellers")
				.getAsJsonObject(o.get("sellerId").getAsString()).entrySet()) {
			obj.add(e.getKey(), e.getValue());
		}
		JsonObject courier = person(o.has("courierId") ? o.get("courierId").getAsString() : "", o);
		obj.addProperty("tName", courier == null ? "" : courier.get("userName").getAsString());
		obj.addProperty("tPhone", courier == null ? "" : courier.get("cellPhone").getAsString());
		obj.addProperty("isTask", status == 2 && is(o, "sellerId", user) ? 1 : 0);
		obj.addProperty("isShouHuo", status == 3 && is(o, "courierId", user) ? 1 : 0);
		obj.addProperty("isExpress", o.has("expressNo") ? 1 : 0);
		JsonObject data = new JsonObject();
		data.add("obj", obj);
		data.add("items", o.get("items"));
		return result(200, "", data);
	}

	/** A courier or staff member to dispatch the order to: the seller's staff or a company's. */
	private JsonObject person(String uid, JsonObject order) {
		JsonObject staff = seed.getAsJsonObject("staff");
		JsonArray all = new JsonArray();
		String seller = order.get("sellerId").getAsString();
		if (staff.has(seller)) {
			all.addAll(staff.getAsJsonArray(seller));
		}
		for (JsonElement g : seed.getAsJsonArray("companies")) {
			all.addAll(g.getAsJsonObject().getAsJsonArray("userList"));
		}
		JsonObject self = server.userById(seller);
		JsonObject me = new JsonObject();
		me.addProperty("userId", seller);
		me.addProperty("userName", self.has("userName") ? self.get("userName").getAsString() : self.get("loginName").getAsString());
		me.add("cellPhone", self.get("cellPhone"));
		all.add(me);
		for (JsonElement e : all) {
			if (e.getAsJsonObject().get("userId").getAsString().equals(uid)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private JsonElement userList(JsonObject user, Map<String, String> p) {
		JsonObject staff = seed.getAsJsonObject("staff");
		String uid = user.get("uid").getAsString();
		return result(200, "", items(staff.has(uid) ? staff.getAsJsonArray(uid) : new JsonArray()));
	}

	/** The seller's own order waiting for dispatch, or a refusal. */
	private JsonElement sellersWaiting(JsonObject user, JsonObject o) {
		if (o == null || !is(o, "sellerId", user)) {
			return result(201, "无权操作该订单", null);
		}
		return o.get("status").getAsInt() != 2 ? result(202, "订单已派出，不能再派单", null) : null;
	}

	private JsonElement taskOrder(JsonObject user, Map<String, String> p, int module) {
		JsonObject o = order(p, module);
		JsonElement refused = sellersWaiting(user, o);
		if (refused != null) {
			return refused;
		}
		if (person(String.valueOf(p.get("uid")), o) == null) {
			return result(203, "配送人员不存在", null);
		}
		o.addProperty("courierId", p.get("uid"));
		o.addProperty("status", 3);
		return result(200, "派单成功", null);
	}

	private JsonElement expressOrder(JsonObject user, Map<String, String> p, int module) {
		JsonObject o = order(p, module);
		JsonElement refused = sellersWaiting(user, o);
		if (refused != null) {
			return refused;
		}
		if (p.getOrDefault("expressName", "").isEmpty() || p.getOrDefault("expressNo", "").isEmpty()) {
			return result(203, "请填写物流公司和物流单号", null);
		}
		o.addProperty("expressName", p.get("expressName"));
		o.addProperty("expressNo", p.get("expressNo"));
		o.addProperty("status", 3);
		return result(200, "已发货", null);
	}

	/** The courier confirms receipt: the order is done. */
	private JsonElement accept(JsonObject user, Map<String, String> p, int module) {
		JsonObject o = order(p, module);
		if (o == null || !is(o, "courierId", user)) {
			return result(201, "无权操作该订单", null);
		}
		if (o.get("status").getAsInt() != 3) {
			return result(202, "订单当前不能确认收货", null);
		}
		o.addProperty("status", 5);
		return result(200, "已确认收货", null);
	}

	private JsonElement deskList(JsonObject user, Map<String, String> p) {
		JsonArray items = page(category(user, 0, 6), p);
		return result(items.size() == 0 ? 404 : 200, items.size() == 0 ? "暂无数据" : "", items(items));
	}

	/** status -1 only views the booking; 1 accepts and 2 refuses it while it is pending. */
	private JsonElement deskAction(JsonObject user, Map<String, String> p, int status) {
		for (JsonElement e : desks) {
			JsonObject d = e.getAsJsonObject();
			if (d.get("deskId").getAsString().equals(p.get("deskId")) && is(d, "sellerId", user)) {
				if (status < 0) {
					return result(200, "", d);
				}
				if (d.get("status").getAsInt() != 0) {
					return result(202, "该预订已处理", null);
				}
				d.addProperty("status", status);
				return result(200, status == 1 ? "已接受预订" : "已拒绝预订", null);
			}
		}
		return result(201, "预订不存在", null);
	}

	private static JsonObject items(JsonArray items) {
		JsonObject data = new JsonObject();
		data.add("items", items);
		return data;
	}
}
