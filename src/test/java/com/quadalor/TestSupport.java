/*
 * Prepares a Robolectric test's app state. useStub starts the local HTTP server only on its first
 * call, clears its request log, drops KcHttpTools' cached singleton and writes the server's URLs
 * into KcUserConfig. login stores a fixed account. waitFor polls a condition while running queued
 * main-thread work.
 */
package com.quadalor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.quadalor.base.KcHttpTools;
import com.quadalor.base.KcUserConfig;

import java.util.function.BooleanSupplier;

import voip.StubServer;

/** Points the app at the stub server and waits for the app's background threads. */
public class TestSupport {
	public static String useStub(Context context) throws Exception {
		String server = StubServer.start(StubServer.PORT);
		// The request log is static, so without clearing it a test would also see earlier tests'
		// requests.
		StubServer.requests.clear();
		// the tools keep the first test's application context, so each test starts a new one
		java.lang.reflect.Field instance = KcHttpTools.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		KcUserConfig.setData(context, "jkey_url_port", server);
		KcUserConfig.setData(context, "jkey_addr_url", server + "/addrok.html");
		KcUserConfig.setData(context, "jkey_report_url", server + "/reportlist.action");
		KcUserConfig.setData(context, "DfinePhoneNumberUrl", server + "/files/phonenumber.txt");
		return server;
	}

	public static void login(Context context) {
		KcUserConfig.setData(context, KcUserConfig.JKEY_ID_OF_KC, "80001");
		KcUserConfig.setData(context, KcUserConfig.JKEY_PASSWORD_OF_KC, "123456");
	}

	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// The condition is checked first, then queued main-thread work runs. The call fails after
		// 10 seconds and sleeps 20 ms between polls; fail throws, which ends the loop.
		for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean();) {
			shadowOf(Looper.getMainLooper()).idle();
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(20);
		}
		// A last idle lets work posted just as the condition turned true run before the caller
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
