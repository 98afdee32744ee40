/*
 * Opens the account's bill wap page, titled for bill details, from the balance screen.
 */
package com.soldavex.core;

import com.quadalor.activity.service.KcSearchBalanceActivity;

/**
 * 查看账单详情：打开服务器的 bill 页面
 */
public class AccountDetailsClickListener extends WapPageClickListener {
	public AccountDetailsClickListener(KcSearchBalanceActivity activity) {
		super(activity, "bill", "账单详情");
	}
}
