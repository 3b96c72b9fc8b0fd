package com.ellaza.zzsqs.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ellaza.zzsqs.app.activity.MainActivity;
import com.ellaza.zzsqs.app.fragment.MySelfFragment;
import com.ellaza.zzsqs.app.push.BZPush;

import org.junit.Test;

public class StartTest extends AppTestBase {
	@Test
	public void startsWithNobodyLoggedIn() throws Exception {
		waitFor(() -> BZPush.TOKEN.startsWith("zzsqs-push-"));
		assertNull(MyApp.uid);
		MainActivity main = start(MainActivity.class, new Intent());
		assertTrue(main.findViewById(R.id.Btn_tab_Home).isSelected());
		assertFalse(main.findViewById(R.id.Btn_tab_User).isSelected());
		assertTrue(main.mFragments[0] instanceof MySelfFragment);
		assertEquals(main.mFragments[0], main.getSupportFragmentManager().findFragmentById(R.id.contanierMain));
	}
}
