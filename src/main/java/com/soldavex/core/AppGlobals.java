/*
 * Holds mutable process-wide statics: an application context, an invite value and a switch that
 * starts off.
 */
package com.soldavex.core;

import android.content.Context;

/**
 * 全局变量
 */
public class AppGlobals {
	public static Context appContext;
	public static String inviteValue;
	public static boolean cpcSwitch = false;
}
