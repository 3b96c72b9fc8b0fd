package com.ellaza.zzsqs.app.fragment;

/**
 * 外卖配送首页，与店内配送首页相同
 */
public class OEHomeFragment extends ODHomeFragment {
}
