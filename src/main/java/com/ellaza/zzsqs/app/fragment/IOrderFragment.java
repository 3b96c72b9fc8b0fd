package com.ellaza.zzsqs.app.fragment;

/**
 * 融团订单，两个分类
 */
public class IOrderFragment extends ThirdDistributionOrderFragment {
}
