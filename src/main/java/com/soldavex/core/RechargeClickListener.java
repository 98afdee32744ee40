/*
 * Opens the recharge wap page, titled for top-up, from the balance screen.
 */
package com.soldavex.core;

import com.quadalor.activity.service.KcSearchBalanceActivity;

/**
 * 充值：打开服务器的 recharge 页面
 */
public class RechargeClickListener extends WapPageClickListener {
	public RechargeClickListener(KcSearchBalanceActivity activity) {
		super(activity, "recharge", "充值");
	}
}
