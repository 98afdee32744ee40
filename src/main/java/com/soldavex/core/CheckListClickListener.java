package com.soldavex.core;

import android.view.View;

import com.quadalor.activity.service.KcSearchBalanceActivity;

/**
 * 查可缴费单：已登录时打开服务器的 paylist 页面
 */
public class CheckListClickListener implements View.OnClickListener {
	final KcSearchBalanceActivity activity;

	public CheckListClickListener(KcSearchBalanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (KcSearchBalanceActivity.isLoggedIn(activity, 0)) {
			CommonUtils.openWapPage(KcSearchBalanceActivity.getActivityContext(activity), "paylist", "查可缴费单");
		}
	}
}
