/*
 * Static settings for the app that any code can read or reassign. Every field except keyBytes is
 * non-final. partnerId, serviceId, agentName and channelCode have no initializer, so they stay
 * null until something assigns them.
 */
package com.soldavex.core;

/**
 * 应用的基本配置信息
 *
 */
public class AppConfig {
	public static String partnerId;
	public static String serviceId;
	public static String agentName;
	public static String channelCode;
	public static String providerName = "示例通信";
	public static String merchantId = "YOUR_MERCHANT_ID";
	/**
	 * Pairs with rechargeLabel: 3000 here goes with a 30-yuan label, so the amount is in
	 * hundredths of the label's unit.
	 */
	public static String rechargeAmount = "3000";
	public static String rechargeLabel = "充值30元";
	public static String defaultEmpty = "";
	/**
	 * Holds a host name without a scheme.
	 */
	public static String defaultHomepage = "www.hao123.com";
	public static String extraEmpty = "";
	/**
	 * The certificate is kept as a single text literal, so a change means replacing the whole
	 * string.
	 */
	public static String certificate = "MIID3jCCA0egAwIBAgIQNSv4XwFJ6wZPx4zf6u6mSDANBgkqhkiG9w0BAQUFADAqMQswCQYDVQQGEwJDTjEbMBkGA1UEChMSQ0ZDQSBPcGVyYXRpb24gQ0EyMB4XDTEyMTAzMTA3NDkwM1oXDTE0MTAzMTA3NDkwM1owgZAxCzAJBgNVBAYTAkNOMRswGQYDVQQKExJDRkNBIE9wZXJhdGlvbiBDQTIxETAPBgNVBAsTCExvY2FsIFJBMRQwEgYDVQQLEwtFbnRlcnByaXNlczE7MDkGA1UEAxQyMDQxQDgzMTAwMDAwMDAwODMwNDBAODEyMzUwMTQ4MTQwMTk5OlNJR05AMDAwMDA1NjcwgZ8wDQYJKoZIhvcNAQEBBQADgY0AMIGJAoGBALn6ZpTf7onyscPjpafSOw9Iqf9/2moJZdantEyTNp41FKxWWVK3/7wMiwcjaQ2rOLf3ISMeTeKo55MHjWR1mTeMDeSj5Eq9ZY415UHNalqlLKKUqwwxbSx9WzkoSWBfvoDnyzYP9eyBchOp4Lram0/ropBOUIk36db4msmiYXGvAgMBAAGjggGcMIIBmDAfBgNVHSMEGDAWgBTwje2zQbv77wgeVQLDMTfvPBROzTAdBgNVHQ4EFgQU8gksFEEYeZBU5tmMCYnJYU9CcUowCwYDVR0PBAQDAgTwMAwGA1UdEwQFMAMBAQAwOwYDVR0lBDQwMgYIKwYBBQUHAwEGCCsGAQUFBwMCBggrBgEFBQcDAwYIKwYBBQUHAwQGCCsGAQUFBwMIMIH9BgNVHR8EgfUwgfIwVqBUoFKkUDBOMQswCQYDVQQGEwJDTjEbMBkGA1UEChMSQ0ZDQSBPcGVyYXRpb24gQ0EyMQwwCgYDVQQLEwNDUkwxFDASBgNVBAMTC2NybDEwNF82NjY4MIGXoIGUoIGRhoGObGRhcDovL2NlcnQ4NjMuY2ZjYS5jb20uY246Mzg5L0NOPWNybDEwNF82NjY4LE9VPUNSTCxPPUNGQ0EgT3BlcmF0aW9uIENBMixDPUNOP2NlcnRpZmljYXRlUmV2b2NhdGlvbkxpc3Q/YmFzZT9vYmplY3RjbGFzcz1jUkxEaXN0cmlidXRpb25Qb2ludDANBgkqhkiG9w0BAQUFAAOBgQAFvROvZ0OmDqceIcYz6B12mhZ3LC1hHFBm2slXQIQq02ALRrViAFI5fEiBML+xnMug/VORGqXAfnFS94PA0jfCtkTpGFGXQXPi4ley+8nZcPKZJ7wk9gXnvvgE1ao26SECA+D/LYP2f0oda9YrGVwDbtfBBzii6Y4j7jff1NXRTw==";
	public static String appToken = "YOUR_APP_TOKEN";
	/**
	 * final fixes only the array reference. Its boxed Byte elements can still be replaced.
	 */
	public static final Byte[] keyBytes = new Byte[] { 0x01, 0x1f, 0x04 };
	public static String systemTag = "Sys";
	public static String payPluginCommand = "cmd_pay_plugin";
	public static String payPackage = "com.feiin";
}
