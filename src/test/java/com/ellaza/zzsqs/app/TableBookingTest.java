/*
 * Follows a table booking as the diannei seller. From the Order tab's preorder list, a row opens
 * ODDetailActivity with the booking's id, and accepting there changes the status and hides both
 * action buttons. A push payload opens two detail screens of the same booking: the first rejects
 * it, and the second's accept is then refused. The row and text helpers are shared with
 * SellerOrderTest.
 */
package com.ellaza.zzsqs.app;

import static com.ellaza.zzsqs.app.SellerOrderTest.page;
import static com.ellaza.zzsqs.app.SellerOrderTest.rows;
import static com.ellaza.zzsqs.app.SellerOrderTest.tapRow;
import static com.ellaza.zzsqs.app.SellerOrderTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;

import com.ellaza.zzsqs.app.activity.MainActivity;
import com.ellaza.zzsqs.app.order.activity.ODDetailActivity;

import org.junit.Test;

public class TableBookingTest extends AppTestBase {
	@Test
	public void bookingRowOpensItsDetailWhereItIsAccepted() throws Exception {
		loginAs("diannei");
		MainActivity main = start(MainActivity.class, new Intent());
		main.findViewById(R.id.Btn_tab_Order).performClick();
		waitFor(() -> main.mFragments[1] != null && main.mFragments[1].isAdded());
		main.findViewById(R.id.preorder_Btn).performClick();
		// The preorder button fills list page 4, and the test waits until that page shows the two
		// seeded rows.
		waitFor(() -> rows(page(main, 4)).size() == 2);
		assertTrue(rows(page(main, 4)).get(0).contains("待确认"));
		tapRow(page(main, 4), 0);
		Intent intent = nextStarted();
		assertEquals(ODDetailActivity.class.getName(), intent.getComponent().getClassName());
		// A default of 0 would show a missing extra, so 1 proves the row passed its booking's id.
		assertEquals(1, intent.getIntExtra(ODDetailActivity.KEY_ID, 0));

		ODDetailActivity detail = start(ODDetailActivity.class, intent);
		waitFor(() -> text(detail, R.id.od_statusTxt).equals("状态：待确认"));
		assertEquals("预订 2号桌", text(detail, R.id.od_tiTxt));
		detail.findViewById(R.id.od_distributebtn).performClick();
		waitFor(() -> text(detail, R.id.od_statusTxt).equals("状态：已接受"));
		assertEquals("已接受预订", toast());
		assertEquals(View.GONE, detail.findViewById(R.id.od_distributebtn).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.od_cancelbtn).getVisibility());
	}

	@Test
	public void pushOpensTheBookingAndAHandledOneRefusesAgain() throws Exception {
		loginAs("diannei");
		// The payload's type 7 and id "1" must route the push to the same booking the list opens.
		// getSavedIntent unwraps the PendingIntent so the intent can start the activity directly.
		PendingIntent push = app.getDefalutIntent(PendingIntent.FLAG_IMMUTABLE, "{\"type\":7,\"id\":\"1\"}");
		Intent intent = shadowOf(push).getSavedIntent();
		ODDetailActivity first = start(ODDetailActivity.class, intent);
		// Both screens load the booking before either acts, so the second still shows it as
		// pending when the first rejects it.
		ODDetailActivity second = start(ODDetailActivity.class, intent);
		waitFor(() -> text(first, R.id.od_contactorTxt).equals("预订人：陈女士")
				&& text(second, R.id.od_statusTxt).equals("状态：待确认"));
		first.findViewById(R.id.od_cancelbtn).performClick();
		waitFor(() -> text(first, R.id.od_statusTxt).equals("状态：已拒绝"));
		second.findViewById(R.id.od_distributebtn).performClick();
		waitFor(() -> "该预订已处理".equals(toast()));
		// A refused accept leaves the second screen's status text as it was, rather than reloading
		// it.
		assertEquals("状态：待确认", text(second, R.id.od_statusTxt));
	}
}
