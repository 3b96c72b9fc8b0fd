package com.ellaza.zzsqs.app.fragment;

/**
 * 外卖配送订单，与店内配送订单相同
 */
public class OEOrderFragment extends ODOrderFragment {
}
