package com.ellaza.zzsqs.app.fragment;

public class PreOrderItemFragment extends BaseFragment {
	@Override
	public void initViews() {
	}

	@Override
	public void initDatas() {
	}

	public void updateCurrentData() {
	}
}
