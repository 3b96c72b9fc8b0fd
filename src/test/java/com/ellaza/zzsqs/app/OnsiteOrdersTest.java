/*
 * Robolectric tests of the on-site order tab for huishou: listing ongoing orders, calling a
 * customer, scanning a user's code to transfer points, the finished page, pulling to reload,
 * failed loads, and the scanner decoding a QR code from a camera frame. The helpers reach the
 * XListView of each page inside fl_container and build rows from the adapter that the list wraps
 * for its header and footer. The server's seeded orders and points fix the expected ids and
 * balances; one test also reads and changes server state through plain GET requests.
 */
package com.ellaza.zzsqs.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ellaza.zzsqs.app.activity.MainActivity;
import com.ellaza.zzsqs.app.activity.SuccessActivity;
import com.ellaza.zzsqs.app.activity.TransferActivity;
import com.ellaza.zzsqs.app.quickmark.QuickMarkActivity;
import com.ellaza.zzsqs.app.util.SharedPreferencesUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class OnsiteOrdersTest extends AppTestBase {
	/**
	 * A field so that list and emptyShown can reach the activity.
	 */
	private MainActivity main;

	/** The list of the order tab's page i (0 ongoing, 1 finished). */
	private ListView list(int i) {
		// Page i is child i of fl_container and holds its list under the xlistview id.
		return (ListView) ((ViewGroup) main.findViewById(R.id.fl_container)).getChildAt(i)
				.findViewById(R.id.xlistview);
	}

	private static View row(ListView lv, int pos) {
		// The list wraps its adapter to add header and footer, so rows are built from the wrapped
		// adapter rather than read off the screen.
		ListAdapter a = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		// Builds a fresh row view for that position on each call.
		return a.getView(pos, null, lv);
	}

	private static int rows(ListView lv) {
		// Counts data rows only, leaving out header and footer.
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
	}

	/** Pulls the list down from its top, as a user asks for a reload. */
	private static void pull(ListView lv) {
		// A 400 px drag from y 100 to 500 in one move; divided by 1.8 it makes a 222 px header,
		// enough in these tests for the release to start a refresh.
		long t0 = SystemClock.uptimeMillis();
		lv.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 50, MotionEvent.ACTION_MOVE, 100, 500, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 100, MotionEvent.ACTION_UP, 100, 500, 0));
		// Idling runs the main-thread work the release posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private boolean emptyShown(int page) {
		// The child count is checked first because the finished page only exists once its tab has
		// been opened.
		return ((ViewGroup) main.findViewById(R.id.fl_container)).getChildCount() > page && ((ViewGroup) main
				.findViewById(R.id.fl_container)).getChildAt(page).findViewById(R.id.EmptyView).isShown();
	}

	private String get(String path) throws Exception {
		// Calls the server directly over HTTP to read or change its state outside the app.
		try (InputStream in = new URL(server.url() + path).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void ongoingRowsScanTransferAndFinished() throws Exception {
		loginAs("huishou");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
		main = controller.get();
		main.findViewById(R.id.Btn_tab_Order).performClick();
		// The ongoing page holds two orders once loaded.
		waitFor(() -> list(0) != null && rows(list(0)) == 2);
		View first = row(list(0), 0);
		assertEquals("订单编号 9002", texts(first).get(0)); // nearest first
		// The row shows the customer's phone, which the call flow below dials.
		assertTrue(texts(first).contains("联系电话 : 13900000102"));

		first.findViewById(R.id.rl_phone).performClick();
		// The phone tap asks for confirmation in a dialog; its submit starts ACTION_CALL with a
		// tel: URI.
		ShadowDialog.getLatestDialog().findViewById(R.id.submitBtn).performClick();
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000102", call.getDataString());

		first.findViewById(R.id.btn_scan).performClick();
		// Scanning is refused until a recycled count is typed.
		assertEquals("请确认实际回收数量!!!", toast());
		((EditText) first.findViewById(R.id.et_number)).setText("5");
		first.findViewById(R.id.btn_scan).performClick();
		Intent scan = nextStarted();
		assertEquals(QuickMarkActivity.class.getName(), scan.getComponent().getClassName());
		// Scan results are fed straight to MainActivity: user id 101 and text that is not JSON
		// both give the no-result toast, and only 102 opens the transfer screen with the typed
		// count.
		shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "{\"userId\":101}"));
		assertEquals("没有结果", toast());
		shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "not json"));
		assertEquals("没有结果", toast());
		shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "{\"userId\":102}"));
		Intent transfer = nextStarted();
		assertEquals(TransferActivity.class.getName(), transfer.getComponent().getClassName());
		assertEquals("102", transfer.getStringExtra("transferto"));
		assertEquals("5", transfer.getStringExtra("renumber"));
		// the row's view shows the next order: the count typed for 9002 is not carried over
		View reused = ((HeaderViewListAdapter) list(0).getAdapter()).getWrappedAdapter().getView(1, first, list(0));
		assertEquals("", ((EditText) reused.findViewById(R.id.et_number)).getText().toString());

		TransferActivity t = start(TransferActivity.class, transfer);
		((EditText) t.findViewById(R.id.et_transfer_value)).setText("99999999999");
		// An eleven-digit amount is refused without a request, so the button is clickable right
		// after the tap.
		t.findViewById(R.id.btn_transfer).performClick();
		assertTrue(t.findViewById(R.id.btn_transfer).isClickable());
		((EditText) t.findViewById(R.id.et_transfer_value)).setText("9999");
		// 9999 goes to the server and fails; the button comes back with the failure toast.
		t.findViewById(R.id.btn_transfer).performClick();
		waitFor(() -> t.findViewById(R.id.btn_transfer).isClickable());
		assertEquals("转账失败,请稍后重试", toast());
		((EditText) t.findViewById(R.id.et_transfer_value)).setText("50");
		// 50 succeeds: the transfer screen finishes and opens the success screen.
		t.findViewById(R.id.btn_transfer).performClick();
		waitFor(t::isFinishing);
		Intent success = nextStarted();
		assertEquals(SuccessActivity.class.getName(), success.getComponent().getClassName());
		SuccessActivity s = start(SuccessActivity.class, success);
		assertTrue(texts(s.findViewById(R.id.tv_success)).get(0).contains("转账成功"));
		s.findViewById(R.id.btn_success).performClick();
		assertTrue(s.isFinishing());
		// Balances read back from the server: user 102 now has 50 points and user 11 has 250.
		assertTrue(get("/RecycleSystem/appUser/userInfo?userId=102").contains("\"points\":50"));
		assertTrue(get("/RecycleSystem/appUser/userInfo?userId=11").contains("\"points\":250"));

		// The header background tells which sub-tab is shown: ordering for the ongoing page,
		// ordered for the finished one.
		View header = main.findViewById(R.id.ll_change);
		assertEquals(R.drawable.ordering, shadowOf(header.getBackground()).getCreatedFromResId());
		main.findViewById(R.id.fulfill_Btn).performClick();
		waitFor(() -> ((ViewGroup) main.findViewById(R.id.fl_container)).getChildCount() == 2
				&& rows(list(1)) == 2);
		assertEquals(R.drawable.ordered, shadowOf(header.getBackground()).getCreatedFromResId());
		// Opening the finished page stores its order count, 2, under ordered.
		assertEquals("2", SharedPreferencesUtil.read(app, "ordered"));
		View done = row(list(1), 0);
		// The top finished row is order 9002 with the count 5 typed before scanning.
		assertTrue(texts(done).containsAll(Arrays.asList("订单编号 9002", "5", "已完成")));
		main.findViewById(R.id.sent_mysingle_Btn).performClick();
		// Idling lets the tab switch finish before visibility is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.ordering, shadowOf(header.getBackground()).getCreatedFromResId());
		assertTrue(list(0).isShown());
		assertFalse(list(1).isShown());

		// the other ongoing order is finished elsewhere: pulling the list down reloads it, empty
		get("/RecycleSystem/appUser/exchangePoints?userId=11&orderId=9001&userIdr=101&points=1&number=3");
		ListView lv = list(0);
		pull(lv);
		assertEquals(lv.getAdapter().getCount(), lv.getCount()); // the list is told its rows are cleared
		waitFor(() -> emptyShown(0));
		// The emptied list shows its EmptyView and its adapter has no rows.
		assertEquals(0, rows(lv));

		// the finished list reloads too, and its answer comes after the user has left
		main.findViewById(R.id.fulfill_Btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView finished = list(1);
		pull(finished);
		// The same check on the finished list: both counts agree right after the pull clears it.
		assertEquals(finished.getAdapter().getCount(), finished.getCount());
		// The activity is destroyed before the reload answers; the answer still arrives and stores
		// 3 finished orders under ordered.
		controller.pause().stop().destroy();
		waitFor(() -> "3".equals(SharedPreferencesUtil.read(app, "ordered")));
	}

	@Test
	public void failedLoadsCloseTheDialogAndShowTheEmptyView() throws Exception {
		loginAs("huishou");
		main = start(MainActivity.class, new Intent());
		// From here on the server is down, so both page loads fail.
		server.down = true;
		main.findViewById(R.id.Btn_tab_Order).performClick();
		waitFor(() -> emptyShown(0));
		main.findViewById(R.id.fulfill_Btn).performClick();
		waitFor(() -> emptyShown(1));
		// Each dialog shown during the loads, loading dialogs included, must be closed after the
		// failures.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			assertFalse(d.isShowing());
		}
	}

	@Test
	public void scannerDecodesQrFromPreviewFrame() throws Exception {
		ActivityController<QuickMarkActivity> c = Robolectric.buildActivity(QuickMarkActivity.class).setup();
		// The private camera field is read by reflection to drive its preview callback.
		Field f = QuickMarkActivity.class.getDeclaredField("camera");
		f.setAccessible(true);
		Camera camera = (Camera) f.get(c.get());
		Camera.Size size = camera.getParameters().getPreviewSize();
		String text = "{\"userId\":\"102\"}";
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
		// YUV 4:2:0 frame size: a width-by-height luminance plane followed by half as many chroma
		// bytes, which stay zero.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				// Dark QR modules become 0 and every other pixel 255, including those beyond the
				// 300 by 300 code, which fits whole only if the preview is at least that large.
				boolean dark = x < m.getWidth() && y < m.getHeight() && m.get(x, y);
				frame[y * size.width + x] = (byte) (dark ? 0 : 255);
			}
		}
		shadowOf(camera).invokePreviewCallback(frame);
		// One decoded frame finishes the scanner with RESULT_OK and the QR text as the result
		// extra.
		assertTrue(c.get().isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(c.get()).getResultCode());
		assertEquals(text, shadowOf(c.get()).getResultIntent().getStringExtra("result"));
	}
}
