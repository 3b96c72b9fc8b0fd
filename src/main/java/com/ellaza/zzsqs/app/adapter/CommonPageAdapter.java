/*
 * Feeds a fixed array of fragments to a ViewPager. The page count is the array length and page i
 * is element i, so the array's order is the page order.
 */
package com.ellaza.zzsqs.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * ViewPager 的页面
 */
public class CommonPageAdapter extends FragmentPagerAdapter {
	private Fragment[] mFragments;

	public CommonPageAdapter(Fragment[] fragments, FragmentManager fm) {
		super(fm);
		mFragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments[position];
	}

	@Override
	public int getCount() {
		return mFragments.length;
	}
}
