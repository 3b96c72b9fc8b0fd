/*
 * Checks the home screen's order counters for two logins. Each counter shows a count loaded from
 * the backend, and tapping it switches MainActivity to the order tab with the matching ViewPager
 * page and tab button selected. Views and list rows are read with SellerOrderTest's static
 * helpers.
 */
package com.ellaza.zzsqs.app;

import static com.ellaza.zzsqs.app.SellerOrderTest.page;
import static com.ellaza.zzsqs.app.SellerOrderTest.rows;
import static com.ellaza.zzsqs.app.SellerOrderTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.ellaza.zzsqs.app.activity.MainActivity;
import com.ellaza.zzsqs.app.fragment.ODOrderFragment;
import com.ellaza.zzsqs.app.fragment.ThirdDistributionOrderFragment;

import org.junit.Test;

public class SellerHomeTest extends AppTestBase {
	@Test
	public void fiveCountersOpenTheOrderTabAtTheirCategory() throws Exception {
		loginAs("diannei");
		MainActivity main = start(MainActivity.class, new Intent());
		// The counters fill in after a load, so the test waits on one before reading the others.
		waitFor(() -> "6".equals(text(main, R.id.no_single_Txt)));
		assertEquals("1", text(main, R.id.sent_single_Txt));
		assertEquals("0", text(main, R.id.no_mysingle_Txt));
		assertEquals("1", text(main, R.id.sent_mysingle_Txt));
		assertEquals("2", text(main, R.id.no_desk_Txt));

		main.findViewById(R.id.sent_single_Btn).performClick();
		// mFragments[1] holds the order-tab fragment, and it must be added before its view can be
		// queried.
		waitFor(() -> main.mFragments[1] != null && main.mFragments[1].isAdded());
		assertTrue(main.mFragments[1] instanceof ODOrderFragment);
		assertEquals(1, ((ViewPager) main.findViewById(R.id.onceViewpager)).getCurrentItem());
		assertTrue(main.mFragments[1].getView().findViewById(R.id.sent_single_Btn).isSelected());
		// The page's list loads on its own, so its rows are awaited separately from the tab
		// switch.
		waitFor(() -> rows(page(main, 1)).size() == 1);
		assertTrue(rows(page(main, 1)).get(0).contains("E202405010003"));

		// The counters sit on the home tab, so the test goes back there before tapping the next
		// counter. no_desk leads to page 4 with the preorder button selected.
		main.findViewById(R.id.Btn_tab_Home).performClick();
		main.findViewById(R.id.no_desk_Btn).performClick();
		waitFor(() -> ((ViewPager) main.findViewById(R.id.onceViewpager)).getCurrentItem() == 4
				&& rows(page(main, 4)).size() == 2);
		assertTrue(main.mFragments[1].getView().findViewById(R.id.preorder_Btn).isSelected());
	}

	@Test
	public void twoCountersOpenTheirTab() throws Exception {
		loginAs("peisong");
		MainActivity main = start(MainActivity.class, new Intent());
		waitFor(() -> "1".equals(text(main, R.id.no_mysingle_Txt)));
		assertEquals("0", text(main, R.id.sent_mysingle_Txt));

		main.findViewById(R.id.sent_mysingle_Btn).performClick();
		waitFor(() -> main.mFragments[1] != null && main.mFragments[1].isAdded());
		// This login gets a different order-tab fragment, and its sent_mysingle counter lands on
		// page 1 with fulfill selected.
		assertTrue(main.mFragments[1] instanceof ThirdDistributionOrderFragment);
		assertEquals(1, ((ViewPager) main.findViewById(R.id.onceViewpager)).getCurrentItem());
		assertTrue(main.mFragments[1].getView().findViewById(R.id.fulfill_Btn).isSelected());
	}
}
