/*
 * Robolectric tests of the group-buy shop flow as the seeded tuangou user: the home counters and
 * the order tab, querying a consumption code and verifying it, opening an order from a push, and
 * the refusal toasts. Each test stores the login before any screen starts, then starts each next
 * activity directly from the intent the previous screen fired, waiting for server answers through
 * waitFor. The expected counts, codes and order ids come from the data seeded on the test server,
 * and the verify in queryAndVerifyCodes changes the counters that the same test checks afterwards.
 */
package com.ellaza.zzsqs.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ellaza.zzsqs.app.activity.MainActivity;
import com.ellaza.zzsqs.app.fragment.IOrderFragment;
import com.ellaza.zzsqs.app.integrate.activity.ActiveCodeActivity;
import com.ellaza.zzsqs.app.integrate.activity.OrderDetailActivity;
import com.ellaza.zzsqs.app.integrate.activity.QueryCodeActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

public class GroupBuyTest extends AppTestBase {
	/**
	 * A field because it is assigned inside a waitFor lambda, which cannot assign a local
	 * variable.
	 */
	private Intent started;

	@Before
	public void login() {
		// Every test runs as tuangou, stored in preferences before any activity starts.
		loginAs("tuangou");
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Starts the home screen and waits until the not-spent and spent counters show the given
	 * texts; after twenty seconds the wait fails the test.
	 */
	private MainActivity homeWithCounts(String my, String ok) throws Exception {
		MainActivity main = start(MainActivity.class, new Intent());
		waitFor(() -> text(main, R.id.not_spending_Txt).equals(my) && text(main, R.id.spending_Txt).equals(ok));
		return main;
	}

	/** Queries a code and opens the verify screen the query starts. */
	private ActiveCodeActivity query(String code) throws Exception {
		QueryCodeActivity q = start(QueryCodeActivity.class, new Intent());
		((EditText) q.findViewById(R.id.CodeEdit)).setText(code);
		q.findViewById(R.id.submitBtn).performClick();
		// nextStarted removes the intent it returns, so it is read once inside the wait and kept
		// in started.
		waitFor(() -> (started = nextStarted()) != null);
		assertEquals(ActiveCodeActivity.class.getName(), started.getComponent().getClassName());
		// The verify screen is built from that intent, so it gets the extras the query put in it.
		return start(ActiveCodeActivity.class, started);
	}

	private static View row(Activity a, int i) {
		// ConView's children are the code rows, in the order the screen adds them.
		return ((ViewGroup) a.findViewById(R.id.ConView)).getChildAt(i);
	}

	@Test
	public void homeCountersOpenOrderTabsAndQuery() throws Exception {
		// Two unspent codes and one spent one in the seeded data.
		MainActivity main = homeWithCounts("2", "1");
		main.findViewById(R.id.active_Btn).performClick();
		assertEquals(QueryCodeActivity.class.getName(), nextStarted().getComponent().getClassName());
		main.findViewById(R.id.spending_Btn).performClick();
		// Tapping the spent counter opens the order tab at index 1; the wait then checks that the
		// finished sub-tab is selected and that its counters match the home ones.
		assertEquals(1, main.orderIndex);
		assertTrue(main.mFragments[1] instanceof IOrderFragment);
		waitFor(() -> main.findViewById(R.id.fulfill_Btn) != null && main.findViewById(R.id.fulfill_Btn).isSelected()
				&& text(main, R.id.no_mysingle_num_Txt).equals("2") && text(main, R.id.fulfill_num_Txt).equals("1"));
		assertFalse(main.findViewById(R.id.sent_mysingle_Btn).isSelected());
		// The finished page lists a single order, RT20240003.
		waitFor(() -> SellerOrderTest.rows(SellerOrderTest.page(main, 1)).size() == 1);
		assertTrue(SellerOrderTest.rows(SellerOrderTest.page(main, 1)).get(0).contains("RT20240003"));
		SellerOrderTest.tapRow(SellerOrderTest.page(main, 1), 0);
		// Tapping the row opens the order detail with the order id g3 as its extra.
		Intent detail = nextStarted();
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("g3", detail.getStringExtra(OrderDetailActivity.OID_KEY));
	}

	@Test
	public void queryAndVerifyCodes() throws Exception {
		ActiveCodeActivity active = query("10000004");
		// Querying one code lists every code of its order, spent and unspent, each with its status
		// text.
		assertTrue(texts(active.findViewById(R.id.ConView)).containsAll(Arrays.asList("10000003", "已消费", "10000004", "未消费")));
		assertEquals("待消费", text(active, R.id.statusTxt).trim());
		// Row 0 is the spent code, which has no choose button; row 1 is chosen for verifying.
		assertEquals(View.GONE, row(active, 0).findViewById(R.id.chooseBtn).getVisibility());
		row(active, 1).findViewById(R.id.chooseBtn).performClick();
		active.findViewById(R.id.submitBtn).performClick();
		// After the success toast the screen finishes, and the home counters move by one each: 2
		// and 1 become 1 and 2.
		waitFor(() -> "核销成功".equals(toast()));
		assertTrue(active.isFinishing());
		homeWithCounts("1", "2");
	}

	@Test
	public void orderDetailFromPushIsReadOnly() throws Exception {
		// Builds the notification intent for a type 4 push about order g2 and reads back the
		// activity intent it wraps.
		Intent push = shadowOf(app.getDefalutIntent(0, "{\"type\":4,\"id\":\"g2\",\"module\":3}")).getSavedIntent();
		assertEquals(OrderDetailActivity.class.getName(), push.getComponent().getClassName());
		OrderDetailActivity detail = start(OrderDetailActivity.class, push);
		// Two rows in ConView mean the detail has loaded its codes.
		waitFor(() -> ((ViewGroup) detail.findViewById(R.id.ConView)).getChildCount() == 2);
		assertTrue(texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("订单号 ：RT20240002",
				"单人午餐", "10000003", "已消费", "10000004", "未消费")));
		assertEquals("待消费", text(detail, R.id.statusTxt).trim());
		assertEquals(View.GONE, row(detail, 1).findViewById(R.id.chooseBtn).getVisibility());
		// Opened from a push the detail is read-only: the unspent code has no choose button and
		// there is no submit button.
		assertNull(detail.findViewById(R.id.submitBtn));
	}

	@Test
	public void refusals() throws Exception {
		QueryCodeActivity q = start(QueryCodeActivity.class, new Intent());
		// An empty code is refused on the spot, so the toast is there without waiting.
		q.findViewById(R.id.submitBtn).performClick();
		assertEquals("请输入消费码", toast());
		// another shop's code is unknown to this one
		((EditText) q.findViewById(R.id.CodeEdit)).setText("90000001");
		q.findViewById(R.id.submitBtn).performClick();
		// The unknown-code answer comes from the server, and no screen is opened for it.
		waitFor(() -> "消费码不存在".equals(toast()));
		assertNull(nextStarted());

		ActiveCodeActivity first = query("10000001");
		first.findViewById(R.id.submitBtn).performClick();
		// Submitting without a chosen code is refused on the spot.
		assertEquals("请选择要核销的消费码", toast());
		// Two verify screens for the same code: the first submit wins, and the second gets the
		// already-used toast and stays open.
		ActiveCodeActivity second = query("10000001");
		first.findViewById(R.id.chooseBtn).performClick();
		second.findViewById(R.id.chooseBtn).performClick();
		first.findViewById(R.id.submitBtn).performClick();
		waitFor(() -> "核销成功".equals(toast()));
		second.findViewById(R.id.submitBtn).performClick();
		waitFor(() -> "消费码10000001已使用".equals(toast()));
		assertFalse(second.isFinishing());
	}
}
