/*
 * Tests how push messages become notifications and where tapping them leads. push() builds the
 * message JSON from a builder id, an optional style and optional custom content. It broadcasts the
 * message to this app's own receivers, runs the main looper so the receiver handles it, and then
 * reads the posted notification back from the shadow notification manager. tapOf() pushes with
 * builder 1 and style 0 and returns the intent saved in the notification's content PendingIntent,
 * so tests can check the target activity and its extras without launching it. Notifications build
 * up across pushes within a test, so later assertions count or index them.
 */
package com.ellaza.zzsqs.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.ellaza.zzsqs.app.activity.InnerWebActivity;
import com.ellaza.zzsqs.app.activity.MainActivity;
import com.ellaza.zzsqs.app.activity.user.LoginActivity;
import com.ellaza.zzsqs.app.onsite.OSDetailActivity;
import com.ellaza.zzsqs.app.order.activity.ODDetailActivity;
import com.ellaza.zzsqs.app.order.activity.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

public class PushTest extends AppTestBase {
	/** Delivers a message as the push service does; answers the notification it posted. */
	private Notification push(int builderId, Integer style, String customContent) {
		// custom_content is spliced in raw, so callers pass a JSON string literal that holds
		// escaped JSON: "\"{\\\"type\\\":1}\"" yields "custom_content":"{\"type\":1}". A null
		// style or null content leaves that key out entirely.
		String message = "{\"title\":\"新订单\",\"description\":\"您有一个新订单\",\"notification_builder_id\":"
				+ builderId + (style == null ? "" : ",\"notification_basic_style\":" + style)
				+ (customContent == null ? "" : ",\"custom_content\":" + customContent) + "}";
		// setPackage limits delivery to this app's receivers.
		app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_MESSAGE).setPackage(app.getPackageName())
				.putExtra(PushMessageReceiver.EXTRA_MESSAGE, message));
		// The broadcast is queued on the main looper, so it must be idled before onReceive has run
		// and the manager can be read.
		shadowOf(Looper.getMainLooper()).idle();
		List<Notification> all = manager().getAllNotifications();
		// getNotification looks a notification up by its id, so this finds the newest one only
		// while the app numbers its notifications 0, 1, 2… in posting order. It yields null when
		// nothing was posted.
		return all.isEmpty() ? null : manager().getNotification(all.size() - 1);
	}

	private ShadowNotificationManager manager() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	private Intent tapOf(String customContent) {
		// Throws NullPointerException if the push posted no notification.
		return shadowOf(push(1, 0, customContent).contentIntent).getSavedIntent();
	}

	@Test
	public void messagePostsANotificationOfItsOwn() {
		Notification n = push(1, 4, "\"{\\\"type\\\":1}\"");
		assertEquals("新订单", shadowOf(n).getContentTitle().toString());
		assertEquals("您有一个新订单", shadowOf(n).getContentText().toString());
		// The same content pushed again must add a second notification rather than replace the
		// first.
		push(1, 4, "\"{\\\"type\\\":1}\"");
		assertEquals(2, manager().size());
	}

	@Test
	public void soundVibrationAndClearingFollowBuilderAndStyle() {
		// flags is compared with equals, so exactly one flag may be set. Builder 1 with style 4
		// gives the raw sound, an empty vibrate pattern and no-clear. Style 3 gives default
		// vibration and auto-cancel. Builder 2 gives default sound plus vibration. Styles 2 and 6
		// keep no-clear, and a missing style falls back to auto-cancel.
		Notification n = push(1, 4, "\"{}\"");
		// The sound URI ends with the numeric resource id of R.raw.msg.
		assertTrue(n.sound.toString().endsWith("/" + R.raw.msg));
		assertArrayEquals(new long[0], n.vibrate);
		assertEquals(Notification.FLAG_NO_CLEAR, n.flags);
		n = push(1, 3, "\"{}\"");
		assertNull(n.sound);
		assertEquals(Notification.DEFAULT_VIBRATE, n.defaults);
		assertEquals(Notification.FLAG_AUTO_CANCEL, n.flags);
		n = push(2, 4, "\"{}\"");
		assertNull(n.sound);
		assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE, n.defaults);
		assertEquals(Notification.FLAG_NO_CLEAR, push(1, 2, "\"{}\"").flags);
		assertEquals(Notification.FLAG_NO_CLEAR, push(1, 6, "\"{}\"").flags);
		assertEquals(Notification.FLAG_AUTO_CANCEL, push(1, null, "\"{}\"").flags);
	}

	@Test
	public void messageWithoutCustomContentPostsNothing() {
		assertNull(push(1, 0, null));
	}

	@Test
	public void eachNotificationOpensItsOwnMessage() {
		// PendingIntents that differ only in their extras can be treated as one. This checks that
		// the first notification still carries 801 after the 802 one is posted.
		tapOf("\"{\\\"type\\\":9,\\\"id\\\":\\\"801\\\"}\"");
		assertEquals(802, tapOf("\"{\\\"type\\\":9,\\\"id\\\":\\\"802\\\"}\"").getIntExtra("KEY_ID", 0));
		assertEquals(801, shadowOf(manager().getNotification(0).contentIntent).getSavedIntent().getIntExtra("KEY_ID", 0));
	}

	@Test
	public void tapLeadsWhereTheTypeSays() {
		Intent web = tapOf("\"{\\\"type\\\":2,\\\"url\\\":\\\"http://127.0.0.1/notice.html\\\"}\"");
		assertEquals(InnerWebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://127.0.0.1/notice.html", web.getStringExtra("KEY_URL"));
		// Starting the target page checks that KEY_URL actually reaches the WebView.
		InnerWebActivity page = start(InnerWebActivity.class, web);
		assertEquals("http://127.0.0.1/notice.html",
				shadowOf((android.webkit.WebView) page.findViewById(R.id.WebView)).getLastLoadedUrl());

		// Type 4 leads to login until a user is logged in.
		assertEquals(LoginActivity.class.getName(),
				tapOf("\"{\\\"type\\\":4,\\\"id\\\":\\\"31\\\",\\\"module\\\":1}\"").getComponent().getClassName());
		loginAs("waimai");
		Intent order = tapOf("\"{\\\"type\\\":4,\\\"id\\\":\\\"31\\\",\\\"module\\\":1}\"");
		assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("31", order.getStringExtra("OID_KEY"));
		assertEquals("1", order.getStringExtra("ORDER_TYPE"));
		// Module 3 opens the integrate package's OrderDetailActivity, while module 1 opens the
		// order package's one.
		Intent buy = tapOf("\"{\\\"type\\\":4,\\\"id\\\":\\\"41\\\",\\\"module\\\":3}\"");
		assertEquals(com.ellaza.zzsqs.app.integrate.activity.OrderDetailActivity.class.getName(),
				buy.getComponent().getClassName());
		assertEquals("41", buy.getStringExtra("OID_KEY"));
		Intent desk = tapOf("\"{\\\"type\\\":7,\\\"id\\\":\\\"5\\\"}\"");
		assertEquals(ODDetailActivity.class.getName(), desk.getComponent().getClassName());
		// The id arrives as the string "5" but is handed on as an int extra.
		assertEquals(5, desk.getIntExtra("KEY_ID", 0));
		Intent site = tapOf("\"{\\\"type\\\":9,\\\"id\\\":\\\"8\\\"}\"");
		assertEquals(OSDetailActivity.class.getName(), site.getComponent().getClassName());
		assertEquals(8, site.getIntExtra("KEY_ID", 0));
		assertEquals(MainActivity.class.getName(), tapOf("\"{\\\"type\\\":5}\"").getComponent().getClassName());
		// Custom content that isn't JSON still posts a notification, but its tap intent has no
		// component and no action.
		Intent nothing = tapOf("\"not json\"");
		assertNull(nothing.getComponent());
		assertNull(nothing.getAction());
	}
}
