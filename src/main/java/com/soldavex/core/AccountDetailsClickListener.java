package com.soldavex.core;

import android.view.View;

import com.quadalor.activity.service.KcSearchBalanceActivity;

/**
 * 查看账单详情：已登录时打开服务器的 bill 页面
 */
public class AccountDetailsClickListener implements View.OnClickListener {
	final KcSearchBalanceActivity activity;

	public AccountDetailsClickListener(KcSearchBalanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (KcSearchBalanceActivity.isLoggedIn(activity, 0)) {
			CommonUtils.openWapPage(KcSearchBalanceActivity.getActivityContext(activity), "bill", "账单详情");
		}
	}
}
