package com.ellaza.zzsqs.app.fragment;

public class IHomeFragment extends BaseFragment {
	@Override
	public void initViews() {
	}

	@Override
	public void initDatas() {
	}
}
