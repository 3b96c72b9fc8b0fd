package com.ellaza.zzsqs.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellaza.zzsqs.app.bean.UserBean;
import com.ellaza.zzsqs.app.util.SharedPreferencesUtil;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;

/** Starts the backend stand-in once, resets it for each test, and waits for the app's requests. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected BackendServer server;
	protected MyApp app;

	@Before
	public void setUpApp() throws Exception {
		// The crash report SDK ends the JVM on an uncaught exception in any background thread.
		Thread.setDefaultUncaughtExceptionHandler(null);
		// reset restores the seeded data before every test, so changes made by one test do not
		// reach the next.
		server = BackendServer.start();
		server.reset();
		app = (MyApp) RuntimeEnvironment.getApplication();
	}

	/** Idles the main looper until the condition holds, for at most twenty seconds. */
	protected void waitFor(Callable<Boolean> condition) throws Exception {
		// Twenty seconds of wall time. The sleep between rounds gives the app's request threads
		// time to answer.
		long deadline = System.currentTimeMillis() + 20000;
		while (true) {
			// Idling runs queued main-thread work, including callbacks posted by background
			// requests.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				// fail throws, which ends the loop.
				fail("timed out waiting");
			}
			Thread.sleep(20);
		}
	}

	/** Stores a seeded user as the login screen does, with a u the server knows. */
	protected UserBean loginAs(String loginName) {
		// The server's session JSON becomes the stored user, including a u the server accepts.
		UserBean bean = new Gson().fromJson(server.session(loginName), UserBean.class);
		SharedPreferencesUtil.saveUserBean(app, bean);
		// userId is written under its own key in addition to the bean keys.
		SharedPreferencesUtil.write(app, "userId", bean.getUid());
		MyApp.initDatas(bean);
		return bean;
	}

	protected <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected Intent nextStarted() {
		// Each call takes one started intent off the queue; it returns null when none is left.
		return shadowOf(app).getNextStartedActivity();
	}

	protected String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The texts of the shown TextViews under a view, in order. */
	protected static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		// Subtrees that are INVISIBLE or GONE are skipped. The order is depth-first in child
		// order.
		if (v.getVisibility() == View.VISIBLE) {
			if (v instanceof TextView) {
				out.add(((TextView) v).getText().toString());
			} else if (v instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
					out.addAll(texts(((ViewGroup) v).getChildAt(i)));
				}
			}
		}
		return out;
	}
}
