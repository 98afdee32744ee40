/*
 * Base click handler whose subclasses fix a page name and a title. A click opens that page through
 * CommonUtils.openWapPage only when the activity reports a login, and does nothing otherwise.
 */
package com.soldavex.core;

import android.view.View;

import com.quadalor.activity.service.KcSearchBalanceActivity;

/**
 * 余额页上的网页入口：已登录时打开服务器的 wap 页面
 */
public class WapPageClickListener implements View.OnClickListener {
	final KcSearchBalanceActivity activity;
	private final String page;
	private final String title;

	public WapPageClickListener(KcSearchBalanceActivity activity, String page, String title) {
		this.activity = activity;
		this.page = page;
		this.title = title;
	}

	@Override
	public void onClick(View view) {
		if (KcSearchBalanceActivity.isLoggedIn(activity, 0)) {
			CommonUtils.openWapPage(KcSearchBalanceActivity.getActivityContext(activity), page, title);
		}
	}
}
