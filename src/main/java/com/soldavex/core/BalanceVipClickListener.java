package com.soldavex.core;

import android.view.View;

import com.quadalor.activity.service.KcSearchBalanceActivity;

/**
 * 点击余额及VIP区域，打开VIP页面：已登录时打开服务器的 vip 页面
 */
public class BalanceVipClickListener implements View.OnClickListener {
	final KcSearchBalanceActivity activity;

	public BalanceVipClickListener(KcSearchBalanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (KcSearchBalanceActivity.isLoggedIn(activity, 0)) {
			CommonUtils.openWapPage(KcSearchBalanceActivity.getActivityContext(activity), "vip", "VIP会员");
		}
	}
}
