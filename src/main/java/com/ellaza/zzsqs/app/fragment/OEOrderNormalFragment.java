package com.ellaza.zzsqs.app.fragment;

/**
 * 外卖订单，两个分类
 */
public class OEOrderNormalFragment extends ThirdDistributionOrderFragment {
}
