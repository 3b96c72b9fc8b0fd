/*
 * Robolectric tests of the on-site recycler home: without a login both home buttons open the login
 * screen; logged in as huishou, the work button shows and toggles the work state stored under
 * iswork; and the box-clean screen checks its input, reports a box, and re-enables its button when
 * the server rejects the session.
 */
package com.ellaza.zzsqs.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.ellaza.zzsqs.app.activity.CleanBoxActivity;
import com.ellaza.zzsqs.app.activity.MainActivity;
import com.ellaza.zzsqs.app.activity.user.LoginActivity;
import com.ellaza.zzsqs.app.util.SharedPreferencesUtil;

import org.junit.Test;

public class OnsiteHomeTest extends AppTestBase {
	@Test
	public void withoutLoginBothButtonsOpenLogin() {
		MainActivity main = start(MainActivity.class, new Intent());
		// No user is stored in this test, since it skips loginAs.
		main.findViewById(R.id.btn_start_work).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		main.findViewById(R.id.btn_clean_box).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void showsWorkingStateEndsAndStartsWork() throws Exception {
		loginAs("huishou");
		MainActivity main = start(MainActivity.class, new Intent());
		Button start = (Button) main.findViewById(R.id.btn_start_work);
		waitFor(() -> "工作中".equals(start.getText().toString()));
		// The working state is mirrored in preferences as T, and as F after work ends.
		assertEquals("T", SharedPreferencesUtil.read(app, "iswork"));
		// the user tab ends work, the home tab then offers to start it again
		main.findViewById(R.id.Btn_tab_User).performClick();
		// Waits until the user tab's end-work button is present before tapping it.
		waitFor(() -> main.findViewById(R.id.btn_end_work) != null);
		main.findViewById(R.id.btn_end_work).performClick();
		waitFor(() -> "F".equals(SharedPreferencesUtil.read(app, "iswork")));
		main.findViewById(R.id.Btn_tab_Home).performClick();
		waitFor(() -> "开工".equals(start.getText().toString()));
		start.performClick();
		waitFor(() -> "工作中".equals(start.getText().toString()));
		assertEquals("T", SharedPreferencesUtil.read(app, "iswork"));
		main.findViewById(R.id.btn_clean_box).performClick();
		assertEquals(CleanBoxActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void cleanBoxReportsAndTellsErrors() throws Exception {
		loginAs("huishou");
		CleanBoxActivity box = start(CleanBoxActivity.class, new Intent());
		Button btn = (Button) box.findViewById(R.id.btn_box_num);
		btn.performClick();
		// An empty box number is refused at once, without a request.
		assertEquals("请输入正确的箱体号!", toast());
		((EditText) box.findViewById(R.id.et_boxNum)).setText(" A 12 ");
		// Spaces around and inside the number are removed: " A 12 " is reported as A12.
		btn.performClick();
		waitFor(box::isFinishing);
		assertEquals("箱体A12清运已上报", toast());

		server.reset(); // the stored u is no longer known
		CleanBoxActivity box2 = start(CleanBoxActivity.class, new Intent());
		Button btn2 = (Button) box2.findViewById(R.id.btn_box_num);
		((EditText) box2.findViewById(R.id.et_boxNum)).setText("B7");
		btn2.performClick();
		// The button is disabled while the request runs and enabled again once the rejection
		// arrives, so the user can retry.
		assertFalse(btn2.isClickable());
		waitFor(btn2::isClickable);
		assertEquals("登录已失效，请重新登录", toast());
		// A rejected report leaves the screen open.
		assertFalse(box2.isFinishing());
		assertTrue(btn2.isClickable());
	}
}
