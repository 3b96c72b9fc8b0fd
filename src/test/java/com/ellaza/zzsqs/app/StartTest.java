/*
 * Drives MainActivity under Robolectric and checks what a fresh start shows with nobody logged in:
 * the Home tab and its fragment, the version check and update download, the back-key prompt, and
 * which tabs open login. The tests that log a seller in hold the backend's lock, because
 * BackendServer.serve handles each route inside synchronized(this), so answers wait until the
 * activity has been rebuilt. Recreation tests then check which tab and which fragments survive.
 */
package com.ellaza.zzsqs.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.ellaza.zzsqs.app.activity.MainActivity;
import com.ellaza.zzsqs.app.activity.user.LoginActivity;
import com.ellaza.zzsqs.app.dialog.ExitDialog;
import com.ellaza.zzsqs.app.fragment.MySelfFragment;
import com.ellaza.zzsqs.app.fragment.UserFragment;
import com.ellaza.zzsqs.app.push.BZPush;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

public class StartTest extends AppTestBase {
	@Test
	public void startsWithNobodyLoggedIn() throws Exception {
		// Waits until BZPush.TOKEN carries the prefix checked here, so the start is tested only
		// after push registration has delivered a token.
		waitFor(() -> BZPush.TOKEN.startsWith("zzsqs-push-"));
		assertNull(MyApp.uid);
		MainActivity main = start(MainActivity.class, new Intent());
		assertTrue(main.findViewById(R.id.Btn_tab_Home).isSelected());
		assertFalse(main.findViewById(R.id.Btn_tab_User).isSelected());
		assertTrue(main.mFragments[0] instanceof MySelfFragment);
		// The fragment in the container must be the very instance held in mFragments[0], not a
		// second copy that recreation added.
		assertEquals(main.mFragments[0], main.getSupportFragmentManager().findFragmentById(R.id.contanierMain));
	}

	@Test
	public void newerVersionOffersTheDownloadAndInstallsIt() throws Exception {
		// checkVer answers 200 with the apk link only when compareVersions puts the reported ver
		// below the base version, so 0.9 must sort under the seeded one. For example, "0.9"
		// against "1.0" compares 0 with 1 and gives -1.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
		start(MainActivity.class, new Intent());
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本，修复了已知问题", shadowOf(dialog).getMessage().toString());
		assertEquals("暂不升级", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// A lambda cannot assign a local variable, so the one-slot array carries the polled intent
		// out of it.
		Intent[] install = new Intent[1];
		waitFor(() -> (install[0] = nextStarted()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// BackendServer.file generates 48 * 1024 = 49152 bytes for the current version's apk, so a
		// file of that length shows the whole download was written.
		assertEquals(48 * 1024, new File(install[0].getData().getPath()).length());
	}

	@Test
	public void currentVersionShowsNoDialog() throws Exception {
		start(MainActivity.class, new Intent());
		// No event marks an answer that says there is nothing to update, so the test waits a fixed
		// 1.5 s for the version check before checking that no dialog appeared.
		long until = System.currentTimeMillis() + 1500;
		waitFor(() -> System.currentTimeMillis() > until);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void firstBackPressAsksToPressAgain() {
		MainActivity main = start(MainActivity.class, new Intent());
		// True means the key was consumed, and the activity stays open until a second press.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(app.getString(R.string.app_exit), toast());
		assertFalse(main.isFinishing());
	}

	@Test
	public void tabsWithNobodyLoggedIn() {
		MainActivity main = start(MainActivity.class, new Intent());
		main.findViewById(R.id.Btn_tab_Order).performClick();
		// With nobody logged in, the Order tab starts LoginActivity instead of switching, so Home
		// stays selected.
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(main.findViewById(R.id.Btn_tab_Home).isSelected());
		main.findViewById(R.id.Btn_tab_User).performClick();
		// Idling the main looper commits the pending fragment transaction before visibility is
		// checked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(main.mFragments[2] instanceof UserFragment);
		assertTrue(main.mFragments[2].isVisible());
		assertEquals("点击登录", ((TextView) main.findViewById(R.id.headName)).getText().toString());
	}

	@Test
	public void recreatedMainKeepsItsTabAndSavesAgain() throws Exception {
		ActivityController<MainActivity> c = null;
		// the stand-in answers nothing while its lock is held: each home's counts arrive after it is rebuilt
		for (String seller : new String[] { "tuangou", "peisong", "waimai" }) {
			// Only the last controller, waimai's, is kept, and the rest of the test uses it.
			loginAs(seller);
			synchronized (server) {
				c = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
				c.recreate().recreate(); // the second saves the state that the first restored
			}
		}
		// The User tab is selected on the last rebuilt activity, so the recreate that follows must
		// restore it from saved state.
		c.get().findViewById(R.id.Btn_tab_User).performClick();
		MainActivity main = c.recreate().get();
		assertTrue(main.findViewById(R.id.Btn_tab_User).isSelected());
		assertEquals("外卖配送店", ((TextView) main.findViewById(R.id.headName)).getText().toString());
		main.findViewById(R.id.Btn_tab_Home).performClick();
		// The home counts arrive only after the lock is released, so the test waits for the value
		// to appear rather than reading it at once.
		waitFor(() -> "1".equals(((TextView) main.findViewById(R.id.no_single_Txt)).getText().toString()));
		assertTrue(main.mFragments[0].isVisible());
		assertFalse(main.mFragments[2].isVisible());
	}

	@Test
	public void recreatedMainDropsThePagesOfOtherTabs() throws Exception {
		loginAs("huishou");
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
		// Each tab is visited and the looper is idled after each click, so a page exists for every
		// tab before the recreate.
		for (int tab : new int[] { R.id.Btn_tab_Order, R.id.Btn_tab_User, R.id.Btn_tab_Home }) {
			c.get().findViewById(tab).performClick();
			shadowOf(android.os.Looper.getMainLooper()).idle();
		}
		MainActivity main = c.recreate().get();
		assertTrue(main.findViewById(R.id.Btn_tab_Home).isSelected());
		// Only Home's fragment sits in the container after the recreate, and no page of the other
		// tabs is restored into it.
		assertEquals(main.mFragments[0], main.getSupportFragmentManager().findFragmentById(R.id.contanierMain));
	}

	@Test
	public void exitDialogWithoutListenerDismisses() {
		MainActivity main = start(MainActivity.class, new Intent());
		ExitDialog dialog = new ExitDialog(main);
		dialog.setMessageTxt("账号已在别处登录");
		// With a null listener, a click on ExitBtn must still dismiss the dialog.
		dialog.setBtnClick(null);
		dialog.show();
		assertEquals("账号已在别处登录", ((TextView) dialog.findViewById(R.id.MessageTxt)).getText().toString());
		dialog.findViewById(R.id.ExitBtn).performClick();
		assertFalse(dialog.isShowing());
	}
}
