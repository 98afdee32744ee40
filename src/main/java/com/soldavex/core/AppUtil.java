/*
 * Two small helpers: one reads a stored server value and one checks date text.
 */
package com.soldavex.core;

import android.content.Context;

import com.quadalor.base.KcUserConfig;

import java.text.SimpleDateFormat;

public class AppUtil {
	/** 服务器下发的优惠信息，没有时为空串 */
	public static String getFavourateInfo(Context context) {
		return KcUserConfig.getDataString(context, "favourate_info");
	}

	/** 是否是 yyyy-MM-dd 开头的有效日期 */
	public static boolean isValidTime(String time) {
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			// Strict parsing rejects out-of-range parts such as month 13. parse reads from the
			// start and ignores trailing text, and null input throws and yields false.
			format.setLenient(false);
			format.parse(time);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
