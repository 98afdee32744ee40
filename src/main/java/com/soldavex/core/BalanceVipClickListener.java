/*
 * Opens the vip wap page, titled for VIP membership, from the balance screen.
 */
package com.soldavex.core;

import com.quadalor.activity.service.KcSearchBalanceActivity;

/**
 * 点击余额及VIP区域：打开服务器的 vip 页面
 */
public class BalanceVipClickListener extends WapPageClickListener {
	public BalanceVipClickListener(KcSearchBalanceActivity activity) {
		super(activity, "vip", "VIP会员");
	}
}
