package com.ellaza.zzsqs.app.fragment;

/**
 * 第三方配送首页，只有我的订单两个计数
 */
public class ThirdDistributionFragment extends ODHomeNormalFragment {
}
