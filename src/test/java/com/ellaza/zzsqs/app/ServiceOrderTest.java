/*
 * Exercises OSDetailActivity's service-order lifecycle. open() loads an order by id into the
 * shared detail field and waits until its status text is filled, and text() and shown() read that
 * activity's views. The tests walk through dispatch via OSDeliveryActivity, settlement via an
 * amount dialog, cancellation, and a login that may not see the order, checking which of the
 * distribute, cancel and ok buttons show at each status.
 */
package com.ellaza.zzsqs.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaza.zzsqs.app.onsite.OSDeliveryActivity;
import com.ellaza.zzsqs.app.onsite.OSDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class ServiceOrderTest extends AppTestBase {
	/**
	 * Must be assigned by open() or by the test itself before text() or shown() is used.
	 */
	private OSDetailActivity detail;

	private String text(int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	private boolean shown(int id) {
		return detail.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private ActivityController<OSDetailActivity> open(int saId) throws Exception {
		ActivityController<OSDetailActivity> c = Robolectric.buildActivity(OSDetailActivity.class,
				new Intent().putExtra(OSDetailActivity.KEY_ID, saId)).setup();
		detail = c.get();
		// The status text stays empty until the order has loaded, so a non-empty status shows the
		// data has arrived.
		waitFor(() -> text(R.id.os_statusTxt).length() > 0);
		return c;
	}

	@Test
	public void dispatchThenSettle() throws Exception {
		loginAs("diannei");
		ActivityController<OSDetailActivity> c = open(801);
		assertEquals("旧家电上门回收", text(R.id.os_tiTxt));
		assertEquals("待派单", text(R.id.os_statusTxt));
		assertTrue(shown(R.id.os_distributebtn) && shown(R.id.os_cancelbtn) && !shown(R.id.os_okbtn));
		assertTrue(!shown(R.id.os_sendNameTxt_line) && !shown(R.id.os_totalPriceCon));

		detail.findViewById(R.id.os_distributebtn).performClick();
		Intent next = nextStarted();
		assertEquals(OSDeliveryActivity.class.getName(), next.getComponent().getClassName());
		OSDeliveryActivity delivery = start(OSDeliveryActivity.class, next);
		ListView lv = (ListView) delivery.findViewById(R.id.listview);
		waitFor(() -> lv.getAdapter().getCount() == 2);
		delivery.findViewById(R.id.submitBtn).performClick();
		assertEquals("请选择配送人员", toast());
		// Position 1 is passed with no header offset, unlike SellerOrderTest.tapRow.
		lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
		assertTrue(lv.getAdapter().getView(1, null, lv).findViewById(R.id.chooseBtn).isSelected());
		delivery.findViewById(R.id.submitBtn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.submitBtn).performClick();
		waitFor(delivery::isFinishing);

		// Pausing and resuming refetches the order, so the new status and assigned worker appear.
		c.pause().resume();
		waitFor(() -> "已派单".equals(text(R.id.os_statusTxt)));
		assertEquals("回收员赵师傅", text(R.id.os_sendNameTxt));
		assertTrue(!shown(R.id.os_distributebtn) && shown(R.id.os_cancelbtn) && shown(R.id.os_okbtn));

		detail.findViewById(R.id.os_okbtn).performClick();
		Dialog money = ShadowDialog.getLatestDialog();
		money.findViewById(R.id.submitBtn).performClick();
		// An empty amount is rejected with a toast and the dialog stays open for input.
		assertEquals("请输入结算金额", toast());
		((EditText) money.findViewById(R.id.MessageTxt)).setText("35.5");
		money.findViewById(R.id.submitBtn).performClick();
		waitFor(() -> "已结算".equals(text(R.id.os_statusTxt)));
		// The entered 35.5 is shown with two decimals and a ¥ prefix.
		assertEquals("¥35.50", text(R.id.os_totalPriceTxt));
		assertTrue(!shown(R.id.os_distributebtn) && !shown(R.id.os_cancelbtn) && !shown(R.id.os_okbtn));
	}

	@Test
	public void refusedOrderShowsNoButtons() throws Exception {
		loginAs("huishou");
		detail = start(OSDetailActivity.class, new Intent().putExtra(OSDetailActivity.KEY_ID, 801));
		// A login with no access to order 801 gets 服务单不存在, and every action button stays hidden.
		waitFor(() -> "服务单不存在".equals(toast()));
		assertTrue(!shown(R.id.os_distributebtn) && !shown(R.id.os_cancelbtn) && !shown(R.id.os_okbtn));
	}

	@Test
	public void cancelAsksThenRefuses() throws Exception {
		loginAs("diannei");
		open(802);
		assertEquals("已派单", text(R.id.os_statusTxt));
		detail.findViewById(R.id.os_cancelbtn).performClick();
		// Confirming the cancel dialog moves the order to 已拒绝 and removes all actions.
		ShadowDialog.getLatestDialog().findViewById(R.id.submitBtn).performClick();
		waitFor(() -> "已拒绝".equals(text(R.id.os_statusTxt)));
		assertTrue(!shown(R.id.os_distributebtn) && !shown(R.id.os_cancelbtn) && !shown(R.id.os_okbtn));
	}
}
