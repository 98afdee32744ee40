/*
 * Gate for Android logging: i and v write to Log only after setPrintlog(true), and do nothing by
 * default.
 */
package com.quadalor.base;

import android.util.Log;

/**
 * 日志输出，测试版本(istestv=yes)才打印
 */
public class CustomLog {
	private static boolean printlog = false;

	public static void setPrintlog(boolean print) {
		printlog = print;
	}

	public static void i(String tag, String msg) {
		if (printlog) {
			Log.i(tag, msg);
		}
	}

	public static void v(String tag, String msg) {
		if (printlog) {
			Log.v(tag, msg);
		}
	}
}
