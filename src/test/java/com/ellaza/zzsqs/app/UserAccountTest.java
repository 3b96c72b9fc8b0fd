/*
 * Checks the account side of the app against the backend over HTTP: login checks and the stored
 * session, the User tab's figures and ending work, the version row, logout, changing the password,
 * the about text, and cancelling a request. ask reads an endpoint straight from BackendServer's
 * URL, bypassing the app, so a test can confirm what the server itself now holds. Tests that need
 * a session start from loginAs; loginWithPassword also stores a known password in the saved bean.
 * The access log lets tests check that no request line carried a password.
 */
package com.ellaza.zzsqs.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellaza.zzsqs.app.activity.MainActivity;
import com.ellaza.zzsqs.app.activity.user.AboutUsActivity;
import com.ellaza.zzsqs.app.activity.user.AccountActivity;
import com.ellaza.zzsqs.app.activity.user.LoginActivity;
import com.ellaza.zzsqs.app.activity.user.UpdatePwdActivity;
import com.ellaza.zzsqs.app.bean.UserBean;
import com.ellaza.zzsqs.app.fragment.IHomeFragment;
import com.ellaza.zzsqs.app.fragment.MySelfFragment;
import com.ellaza.zzsqs.app.net.AsyncHttpClientUtil;
import com.ellaza.zzsqs.app.net.DefaultAsyncCallback;
import com.ellaza.zzsqs.app.push.BZPush;
import com.ellaza.zzsqs.app.util.SharedPreferencesUtil;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class UserAccountTest extends AppTestBase {
	/**
	 * Tests compare a started intent's flags masked with both values, so any other flags it
	 * carries do not matter.
	 */
	private final int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;

	/** Asks the server directly, as another device would. */
	private JSONObject ask(String path) throws Exception {
		// try-with-resources closes the stream, and readAllBytes takes the whole JSON answer
		// before it is parsed as UTF-8.
		try (InputStream in = new URL(server.url() + path).openStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	private int login(String name, String pwd) throws Exception {
		// Only the answer's code is returned: changesPassword expects 200 for the right password
		// and 401 for a wrong one. The name and password are not URL-encoded, so only plain ASCII
		// values arrive intact.
		return ask("/app_zzsq/api/sellerUser_login?loginName=" + name + "&password=" + pwd).getInt("code");
	}

	/**
	 * BackendServer.session strips password from the view it returns, so the bean gets 123456 here
	 * and is saved again for screens that read it from the stored user.
	 */
	private UserBean loginWithPassword(String loginName) {
		UserBean bean = loginAs(loginName);
		bean.setPassword("123456");
		SharedPreferencesUtil.saveUserBean(app, bean);
		return bean;
	}

	private void type(android.app.Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void logsInAndShowsTheUsersTabs() throws Exception {
		LoginActivity login = start(LoginActivity.class, new Intent());
		login.findViewById(R.id.Btn_login).performClick();
		// Empty fields are refused in the app before any request, so the toast can be read without
		// waiting.
		assertEquals("请输入用户名", toast());
		type(login, R.id.EditText_phone, "tuangou");
		login.findViewById(R.id.Btn_login).performClick();
		assertEquals("请输入密码", toast());
		type(login, R.id.EditText_pwd, "654321");
		login.findViewById(R.id.Btn_login).performClick();
		// A wrong password is refused only by the server's answer, so this one must be waited for.
		waitFor(() -> "用户名或密码错误".equals(toast()));
		assertNull(MyApp.uid);

		type(login, R.id.EditText_pwd, "123456");
		login.findViewById(R.id.Btn_login).performClick();
		waitFor(() -> login.isFinishing());
		// accessLog records each request's method and URI with its query, so the absence of
		// password means the login did not send it in the URL.
		assertFalse(server.accessLog.toString().contains("password"));
		assertEquals("7", MyApp.uid);
		assertEquals(7, MyApp.userType);
		assertEquals("融团门店", SharedPreferencesUtil.getUserBean(app).getUserName());
		assertEquals("7", SharedPreferencesUtil.read(app, "userId"));
		// The token the server stored for this user must equal the push token, so login registered
		// the device.
		assertEquals(BZPush.TOKEN, server.userByLoginName("tuangou").get("token").getAsString());
		Intent next = nextStarted();
		assertEquals(newTask, next.getFlags() & newTask);
		MainActivity main = start(MainActivity.class, next);
		assertTrue(main.mFragments[0] instanceof IHomeFragment);
	}

	@Test
	public void storedUserIsReadAtStart() throws Exception {
		loginAs("tuangou");
		// The in-memory user is cleared and onCreate runs again, so uid can only come back from
		// the stored bean.
		MyApp.initDatas(new UserBean());
		app.onCreate();
		Thread.setDefaultUncaughtExceptionHandler(null);
		assertEquals("7", MyApp.uid);
		MainActivity main = start(MainActivity.class, new Intent());
		assertTrue(main.mFragments[0] instanceof IHomeFragment);
	}

	@Test
	public void userTabShowsAccountAndEndsWork() throws Exception {
		UserBean bean = loginAs("huishou");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
		MainActivity main = controller.get();
		main.findViewById(R.id.Btn_tab_User).performClick();
		// Both values come from separate answers, so the test waits for each before reading the
		// rest.
		waitFor(() -> "500.00".equals(text(main, R.id.tv_deposit)) && "1".equals(text(main, R.id.tv_contribute_value)));
		assertEquals("回收员王师傅", text(main, R.id.headName));
		assertEquals("86", text(main, R.id.tv_contribute_bonus));
		assertEquals("300", text(main, R.id.tv_bonus));
		assertTrue(bean.getLogo().startsWith(server.url()));
		ImageView head = (ImageView) main.findViewById(R.id.headImg);
		// A RoundedDrawable shows that the logo URL built by BackendServer.session was fetched
		// from /files and displayed.
		waitFor(() -> head.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);

		Button end = (Button) main.findViewById(R.id.btn_end_work);
		TextView ordered = (TextView) main.findViewById(R.id.tv_contribute_value);
		// Blanking the count lets the later wait tell that the second count request refilled it.
		ordered.setText("");
		// the user leaves before the answers come: the stand-in answers nothing while its lock is held
		synchronized (server) {
			end.performClick();
			main.findViewById(R.id.Btn_tab_Home).performClick();
			main.findViewById(R.id.Btn_tab_User).performClick(); // counts the orders again
			controller.pause().stop().destroy();
		}
		// These answers arrive after the activity is destroyed, and they must still reach the
		// button and the count.
		waitFor(() -> "已收工".equals(end.getText().toString()) && "1".equals(ordered.getText().toString()));
		assertFalse(end.isClickable());
		assertEquals("F", SharedPreferencesUtil.read(app, "iswork"));
		// The server's own record must show the employee off work, not only the app's stored flag.
		assertEquals(0, ask("/RecycleSystem/appEmployee/showEmployeeStatus?userId=11").getInt("employeeStatus"));
	}

	@Test
	public void userTabLoggedOutOpensLogin() throws Exception {
		MainActivity main = start(MainActivity.class, new Intent());
		main.findViewById(R.id.Btn_tab_User).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("点击登录", text(main, R.id.headName));
		main.findViewById(R.id.headName).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void versionRowTellsOrOffersTheUpdate() throws Exception {
		loginAs("huishou");
		MainActivity main = start(MainActivity.class, new Intent());
		main.findViewById(R.id.Btn_tab_User).performClick();
		// The row exists only once the User fragment is inflated.
		waitFor(() -> main.findViewById(R.id.Row_versionInfo) != null);
		main.findViewById(R.id.Row_versionInfo).performClick();
		// With the current version, checkVer answers 201 and its message becomes the toast.
		waitFor(() -> "当前已是最新版本".equals(toast()));

		// Lowering the reported version makes the next click get checkVer's 200 answer and the
		// update dialog.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
		main.findViewById(R.id.Row_versionInfo).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("发现新版本，修复了已知问题", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void accountChangesPasswordScreenAndLogsOut() throws Exception {
		UserBean bean = loginWithPassword("tuangou");
		AccountActivity account = start(AccountActivity.class, new Intent());
		account.findViewById(R.id.Btn_update_password).performClick();
		assertEquals(UpdatePwdActivity.class.getName(), nextStarted().getComponent().getClassName());

		account.findViewById(R.id.Btn_logout).performClick();
		waitFor(() -> account.isFinishing());
		// A null here means logout ended the session on the server as well as in the app.
		assertNull(server.user(bean.getU()));
		assertFalse(server.accessLog.toString().contains("password"));
		assertNull(MyApp.uid);
		// The stored bean remains but without a uid, and the userId key is removed.
		assertNull(SharedPreferencesUtil.getUserBean(app).getUid());
		assertNull(SharedPreferencesUtil.read(app, "userId"));
		Intent next = nextStarted();
		assertEquals(newTask, next.getFlags() & newTask);
		MainActivity main = start(MainActivity.class, next);
		// MySelfFragment as the home page shows that the new task started logged out.
		assertTrue(main.mFragments[0] instanceof MySelfFragment);
	}

	@Test
	public void changesPassword() throws Exception {
		loginWithPassword("huishou");
		UpdatePwdActivity update = start(UpdatePwdActivity.class, new Intent());
		type(update, R.id.EditText_oldPwd, "abc123");
		update.findViewById(R.id.Btn_update).performClick();
		// Only one field is filled, so the app refuses locally.
		assertEquals("请输入新密码并确认", toast());
		type(update, R.id.EditText_newPwd, "abc124");
		update.findViewById(R.id.Btn_update).performClick();
		// Whatever the field names suggest, the two typed values must match: abc123 and abc124 are
		// refused, and the server keeps 123456.
		waitFor(() -> "两次输入的密码不一致".equals(toast()));
		assertFalse(update.isFinishing());
		assertEquals(200, login("huishou", "123456"));

		// With both fields now abc123, the change goes through, and abc123 becomes the server's
		// password.
		type(update, R.id.EditText_newPwd, "abc123");
		update.findViewById(R.id.Btn_update).performClick();
		waitFor(() -> update.isFinishing());
		assertEquals(401, login("huishou", "123456"));
		assertEquals(200, login("huishou", "abc123"));
	}

	@Test
	public void aboutUsShowsTheServersText() throws Exception {
		AboutUsActivity about = start(AboutUsActivity.class, new Intent());
		WebView web = (WebView) about.findViewById(R.id.WebView);
		// The page is filled only once the server's answer arrives, so the test waits until the
		// WebView has been given data.
		waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertEquals("资源回收商户端：为商家、配送员、团购门店与现场回收员处理订单。",
				shadowOf(web).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void cancelledRequestIsNotAnswered() throws Exception {
		// Slot 0 records a success and slot 1 a cancel.
		boolean[] answered = new boolean[2];
		// the stand-in answers nothing while its lock is held, so the request is still open when cancelled
		synchronized (server) {
			AsyncHttpClientUtil.getInstance(app).loadAboutUs(new DefaultAsyncCallback(app) {
				@Override
				public void onSuccess(String s) {
					answered[0] = true;
				}

				@Override
				public void onCancel() {
					answered[1] = true;
				}
			});
			// Cancelling while the server is held keeps the request open. The sleep keeps the lock
			// a while longer, so no answer can come before the cancel.
			AsyncHttpClientUtil.getInstance(app).cancelRequests();
			Thread.sleep(200);
		}
		// The test waits for either callback, then requires that a success never came.
		waitFor(() -> answered[0] || answered[1]);
		assertFalse(answered[0]);
	}

	/**
	 * Reads a TextView's current text by id, for the figure checks.
	 */
	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
