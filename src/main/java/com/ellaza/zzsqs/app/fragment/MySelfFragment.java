package com.ellaza.zzsqs.app.fragment;

public class MySelfFragment extends BaseFragment {
	@Override
	public void initViews() {
	}

	@Override
	public void initDatas() {
	}
}
