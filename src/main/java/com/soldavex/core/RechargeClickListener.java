package com.soldavex.core;

import android.view.View;

import com.quadalor.activity.service.KcSearchBalanceActivity;

/**
 * 充值：已登录时打开服务器的 recharge 页面
 */
public class RechargeClickListener implements View.OnClickListener {
	final KcSearchBalanceActivity activity;

	public RechargeClickListener(KcSearchBalanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (KcSearchBalanceActivity.isLoggedIn(activity, 0)) {
			CommonUtils.openWapPage(KcSearchBalanceActivity.getActivityContext(activity), "recharge", "充值");
		}
	}
}
