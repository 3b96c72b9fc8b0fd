/*
 * Part of the backend stand-in (see BackendServer): logging in and out, changing the password,
 * the about-us text.
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class UserApi extends BackendServer.Api {
	@Override
	protected void routes() {
		server.route("sellerUser_login", p -> {
			JsonObject user = checked(p);
			if (user == null) {
				return BackendServer.result(401, "用户名或密码错误", null);
			}
			user.addProperty("token", RecycleApi.str(p, "token"));
			return BackendServer.result(200, "登录成功", server.session(p.get("loginName")));
		});
		server.route("user_logout", p -> {
			JsonObject user = checked(p);
			if (user == null) {
				return BackendServer.result(401, "用户名或密码错误", null);
			}
			server.logoutAll(user);
			return BackendServer.result(200, "已退出登录", null);
		});
		userRoute("user_changePwd", (user, p) -> {
			String pwd = RecycleApi.str(p, "newpassword");
			if (pwd.isEmpty()) {
				return BackendServer.result(300, "密码不能为空", null);
			}
			if (!pwd.equals(p.get("repassword"))) {
				return BackendServer.result(300, "两次输入的密码不一致", null);
			}
			user.addProperty("password", pwd);
			return BackendServer.result(200, "密码修改成功", null);
		});
		server.route("baseData_aboutus", p -> BackendServer.result(200, "",
				new JsonPrimitive(server.base.get("aboutUs").getAsString())));
	}

	/** The user that loginName and password name, or null. */
	private JsonObject checked(java.util.Map<String, String> p) {
		JsonObject user = server.userByLoginName(RecycleApi.str(p, "loginName"));
		return user != null && user.get("password").getAsString().equals(p.get("password")) ? user : null;
	}

	@Override
	protected void reset() {
	}
}
