/*
 * Opens the paylist wap page, titled for payable bills, from the balance screen.
 */
package com.soldavex.core;

import com.quadalor.activity.service.KcSearchBalanceActivity;

/**
 * 查可缴费单：打开服务器的 paylist 页面
 */
public class CheckListClickListener extends WapPageClickListener {
	public CheckListClickListener(KcSearchBalanceActivity activity) {
		super(activity, "paylist", "查可缴费单");
	}
}
