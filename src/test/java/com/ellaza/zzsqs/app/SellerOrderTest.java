/*
 * Drives seller and courier order flows end to end through MainActivity's order tab,
 * OrderDetailActivity, DeliveryActivity and ThirdDistributionActivity, asserting texts, visibility
 * and started intents. Its static helpers are shared with SellerHomeTest: they read TextViews,
 * find ViewPager pages and their lists, render list rows as strings, tap rows past any header and
 * confirm the latest dialog. Several tests change server state by dispatching, confirming receipt
 * or entering express details. They then reload screens with pause and resume, refresh or
 * updateCurrentData to see the change, so the assertions depend on that order of steps.
 */
package com.ellaza.zzsqs.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaza.zzsqs.app.activity.MainActivity;
import com.ellaza.zzsqs.app.fragment.PreOrderItemFragment;
import com.ellaza.zzsqs.app.order.activity.DeliveryActivity;
import com.ellaza.zzsqs.app.order.activity.OrderDetailActivity;
import com.ellaza.zzsqs.app.order.activity.ThirdDistributionActivity;
import com.ellaza.zzsqs.app.widget.xlistview.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class SellerOrderTest extends AppTestBase {
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static PreOrderItemFragment pageFragment(FragmentActivity a, int i) {
		// Uses the tag that FragmentPagerAdapter gives its pages,
		// "android:switcher:<viewId>:<position>". Yields null until page i has been created.
		return (PreOrderItemFragment) a.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.onceViewpager + ":" + i);
	}

	/** The list of the order tab's page i. */
	static XListView page(FragmentActivity a, int i) {
		PreOrderItemFragment f = pageFragment(a, i);
		// Yields null while the fragment or its view doesn't exist yet; rows treats this as an
		// empty list, so waitFor conditions can poll before the page is built.
		return f == null || f.getView() == null ? null : (XListView) f.getView().findViewById(R.id.xlistview);
	}

	/** The shown texts of each row of a list. */
	static List<String> rows(ListView lv) {
		List<String> out = new ArrayList<String>();
		// A null list or null adapter gives an empty result instead of throwing.
		ListAdapter adapter = lv == null ? null : lv.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// Positions whose item is null are skipped, so header or footer views carrying no item
			// don't count as rows. This is why the five-row checks hold while the adapter count is
			// larger.
			if (adapter.getItem(i) != null) {
				// Each row view is built fresh with no convertView, and its texts are joined with
				// spaces, so contains() can match an order number or a status anywhere in the row.
				out.add(String.join(" ", texts(adapter.getView(i, null, lv))));
			}
		}
		return out;
	}

	/** Taps row i of a list (after its header, if any) as a finger would. */
	static void tapRow(ListView lv, int i) {
		// Adapter positions include headers, so row 0 behind one header is position 1. The same
		// value is passed as both position and id.
		int pos = i + lv.getHeaderViewsCount();
		lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
	}

	/** Confirms the latest MessageDialog with its submit button. */
	static void confirm() {
		// Throws NullPointerException if no dialog has been shown yet.
		ShadowDialog.getLatestDialog().findViewById(R.id.submitBtn).performClick();
	}

	@Test
	public void orderTabsShowEachCategory() throws Exception {
		loginAs("diannei");
		MainActivity main = start(MainActivity.class, new Intent());
		main.findViewById(R.id.Btn_tab_Order).performClick();
		// Both the count badge and the five rows of page 0 are awaited, since they load
		// separately.
		waitFor(() -> "6".equals(text(main, R.id.no_single_num_Txt)) && rows(page(main, 0)).size() == 5);
		assertEquals(View.VISIBLE, main.findViewById(R.id.no_single_num_Txt).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.no_mysingle_num_Txt).getVisibility());
		assertEquals("2", text(main, R.id.preorder_num_Txt));

		// load more (the footer) asks the next page; pull to refresh reloads the first
		XListView list = page(main, 0);
		// The last adapter position is the load-more footer; clicking it appends the next page (5
		// to 6 rows), and onRefresh then reloads only the first page (back to 5).
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		waitFor(() -> rows(list).size() == 6);
		pageFragment(main, 0).onRefresh();
		waitFor(() -> rows(list).size() == 5);

		// a tab tap, an empty category
		main.mFragments[1].getView().findViewById(R.id.sent_mysingle_Btn).performClick();
		// An empty category shows the EmptyView that sits beside the list in its parent, not rows.
		waitFor(() -> page(main, 2) != null
				&& ((View) page(main, 2).getParent()).findViewById(R.id.EmptyView).getVisibility() == View.VISIBLE);
		assertEquals(0, rows(page(main, 2)).size());
		// a swipe
		((ViewPager) main.findViewById(R.id.onceViewpager)).setCurrentItem(3);
		assertTrue(main.findViewById(R.id.fulfill_Btn).isSelected());
		waitFor(() -> rows(page(main, 3)).size() == 1);
		assertTrue(rows(page(main, 3)).get(0).contains("已完成"));

		tapRow(page(main, 0), 0);
		Intent detail = nextStarted();
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1001", detail.getStringExtra(OrderDetailActivity.OID_KEY));
		assertEquals("2", detail.getStringExtra(OrderDetailActivity.ORDER_TYPE));
	}

	@Test
	public void sellerDispatchesToStaff() throws Exception {
		loginAs("diannei");
		// The controller is kept so the home screen can later be paused and resumed to reload page
		// 0.
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
		home.get().findViewById(R.id.Btn_tab_Order).performClick();
		waitFor(() -> rows(page(home.get(), 0)).size() == 5);
		tapRow(page(home.get(), 0), 0);
		ActivityController<OrderDetailActivity> c = Robolectric.buildActivity(OrderDetailActivity.class,
				nextStarted()).setup();
		OrderDetailActivity detail = c.get();
		waitFor(() -> text(detail, R.id.orderNumTxt).contains("E202405010001"));
		TextView status = detail.findViewById(R.id.statusTxt);
		assertEquals("待发货", status.getText().toString());
		assertEquals(Color.parseColor("#FC7514"), status.getCurrentTextColor());
		assertEquals(2, ((ViewGroup) detail.findViewById(R.id.conView)).getChildCount());
		assertEquals(View.GONE, detail.findViewById(R.id.shouView).getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.LogisticsBtn).getVisibility());
		assertEquals("派单", text(detail, R.id.submitBtn));

		// a call icon asks first
		detail.findViewById(R.id.cellPhoneImg).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否拨打 13900000001 ？", shadowOf(ask).getMessage().toString());
		// Nothing is dialed until the confirmation's positive button is pressed and the looper has
		// run.
		assertEquals(null, nextStarted());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("tel:13900000001", nextStarted().getDataString());

		detail.findViewById(R.id.submitBtn).performClick();
		Intent intent = nextStarted();
		assertEquals(DeliveryActivity.class.getName(), intent.getComponent().getClassName());
		DeliveryActivity delivery = start(DeliveryActivity.class, intent);
		ListView staff = delivery.findViewById(R.id.listview);
		waitFor(() -> rows(staff).size() == 2);
		delivery.findViewById(R.id.submitBtn).performClick();
		// Submitting with no staff chosen only shows a toast; the activity stays open.
		assertEquals("请选择配送人员", toast());
		tapRow(staff, 1);
		assertTrue(staff.getAdapter().getView(1, null, staff).findViewById(R.id.chooseBtn).isSelected());
		delivery.findViewById(R.id.submitBtn).performClick();
		confirm();
		waitFor(delivery::isFinishing);

		// Pausing and resuming refetches the order, which now shows the assigned staff and hides
		// submit.
		c.pause().resume();
		waitFor(() -> text(detail, R.id.tNameTxt).equals("配送人 ：服务员小钱"));
		assertEquals("待收货", text(detail, R.id.statusTxt));
		assertEquals(View.GONE, detail.findViewById(R.id.submitBtn).getVisibility());
		// back on the order tab, 待派单 no longer lists it
		home.pause().resume();
		waitFor(() -> !rows(page(home.get(), 0)).toString().contains("E202405010001"));
		assertEquals(5, rows(page(home.get(), 0)).size());
		// A fresh home screen shows the moved order: 待派单 drops from 6 to 5 and the sent counter
		// rises from 1 to 2.
		MainActivity main = start(MainActivity.class, new Intent());
		waitFor(() -> "5".equals(text(main, R.id.no_single_Txt)));
		assertEquals("2", text(main, R.id.sent_single_Txt));

		// a refused dispatch: the order is on its way already
		DeliveryActivity again = start(DeliveryActivity.class, intent);
		ListView list = again.findViewById(R.id.listview);
		waitFor(() -> rows(list).size() == 2);
		tapRow(list, 0);
		again.findViewById(R.id.submitBtn).performClick();
		confirm();
		waitFor(() -> "订单已派出，不能再派单".equals(toast()));
		assertFalse(again.isFinishing());
	}

	@Test
	public void thirdPartyCourierTakesTheOrderAndConfirmsReceipt() throws Exception {
		loginAs("waimai");
		OrderDetailActivity detail = start(OrderDetailActivity.class,
				new Intent().putExtra(OrderDetailActivity.OID_KEY, "2001"));
		waitFor(() -> text(detail, R.id.orderNumTxt).contains("S202405010001"));
		detail.findViewById(R.id.LogisticsBtn).performClick();
		Intent intent = nextStarted();
		assertEquals(ThirdDistributionActivity.class.getName(), intent.getComponent().getClassName());
		ThirdDistributionActivity third = start(ThirdDistributionActivity.class, intent);
		ViewGroup con = third.findViewById(R.id.distributeCon);
		waitFor(() -> con.getChildCount() > 0);
		assertTrue(texts(con).contains("飞毛腿配送"));
		third.findViewById(R.id.submitBtn).performClick();
		assertEquals("请选择配送人员", toast());
		// rows: [title, 李明, line, 周强, line, title, 吴刚, line]; 吴刚 then 李明, first rows of two groups
		View li = con.getChildAt(1);
		View wu = con.getChildAt(6);
		wu.performClick();
		li.performClick();
		// Choice is exclusive across groups: the later tap on 李明 clears 吴刚.
		assertTrue(li.findViewById(R.id.chooseBtn).isSelected());
		assertFalse(wu.findViewById(R.id.chooseBtn).isSelected());
		third.findViewById(R.id.submitBtn).performClick();
		confirm();
		waitFor(third::isFinishing);

		// Switching to the courier login, the order just assigned now appears in that user's own
		// list.
		loginAs("peisong");
		MainActivity main = start(MainActivity.class, new Intent());
		main.findViewById(R.id.Btn_tab_Order).performClick();
		waitFor(() -> rows(page(main, 0)).size() == 2);
		assertEquals("2", text(main, R.id.no_mysingle_num_Txt));
		assertTrue(rows(page(main, 0)).get(0).contains("S202405010001"));
		tapRow(page(main, 0), 0);
		Intent open = nextStarted();
		// Orders opened from this list carry ORDER_TYPE "1".
		assertEquals("1", open.getStringExtra(OrderDetailActivity.ORDER_TYPE));
		OrderDetailActivity mine = start(OrderDetailActivity.class, open);
		waitFor(() -> text(mine, R.id.submitBtn).equals("确认收货"));
		assertEquals("配送人 ：配送员李明", text(mine, R.id.tNameTxt));
		mine.findViewById(R.id.submitBtn).performClick();
		confirm();
		waitFor(mine::isFinishing);
		// Confirming receipt doesn't refresh the list by itself; updateCurrentData reloads it, and
		// the list drops from 2 rows to 1.
		pageFragment(main, 0).updateCurrentData();
		waitFor(() -> rows(page(main, 0)).size() == 1);
	}

	@Test
	public void storeSellerSendsByExpress() throws Exception {
		loginAs("waimai");
		OrderDetailActivity detail = start(OrderDetailActivity.class,
				new Intent().putExtra(OrderDetailActivity.OID_KEY, "2001"));
		waitFor(() -> text(detail, R.id.submitBtn).equals("派单"));
		// onClickInfo is called directly with a company and tracking number; an empty company is
		// rejected with a toast and nothing is sent.
		detail.onClickInfo("", "SF1001");
		waitFor(() -> "请填写物流公司和物流单号".equals(toast()));
		detail.onClickInfo("顺丰速运", "SF1001");
		waitFor(() -> text(detail, R.id.tNameTxt).equals("物流公司 ：顺丰速运"));
		assertEquals("物流单号 ：SF1001", text(detail, R.id.tPhoneTxt));
		assertEquals(View.GONE, detail.findViewById(R.id.tPhoneImg).getVisibility());
		// Once express details are set, the phone icon and submit button are hidden.
		assertEquals(View.GONE, detail.findViewById(R.id.submitBtn).getVisibility());

		// another seller's order
		OrderDetailActivity other = start(OrderDetailActivity.class,
				new Intent().putExtra(OrderDetailActivity.OID_KEY, "2003"));
		// Another seller's order is refused with a toast and the detail fields stay empty.
		waitFor(() -> "订单不存在".equals(toast()));
		assertEquals("", text(other, R.id.orderNumTxt));

		// an in-store seller's express entry goes to the in-store express endpoint
		loginAs("diannei");
		OrderDetailActivity eat = start(OrderDetailActivity.class,
				new Intent().putExtra(OrderDetailActivity.OID_KEY, "1001"));
		waitFor(() -> text(eat, R.id.submitBtn).equals("派单"));
		eat.onClickInfo("顺丰速运", "SF1002");
		waitFor(() -> text(eat, R.id.tNameTxt).equals("物流公司 ：顺丰速运"));
	}
}
