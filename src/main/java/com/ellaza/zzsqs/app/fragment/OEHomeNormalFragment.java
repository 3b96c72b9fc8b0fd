package com.ellaza.zzsqs.app.fragment;

/**
 * 外卖首页，只有我的订单两个计数
 */
public class OEHomeNormalFragment extends ODHomeNormalFragment {
}
