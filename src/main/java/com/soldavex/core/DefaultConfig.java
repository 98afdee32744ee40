/*
 * Holds the built-in download address as a non-final static, so it can be replaced at runtime.
 */
package com.soldavex.core;

/**
 * 默认配置；服务器下发的 DfinePhoneNumberUrl 优先
 */
public class DefaultConfig {
	public static String phoneNumberUrl = "http://download.voip-host.example/files/phonenumber.txt";
}
