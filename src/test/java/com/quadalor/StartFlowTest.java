/*
 * Tests the start-up path: the splash with an account, the access point tester when the stored
 * address is down or there is no network, and the parallel address probe. Each test first points
 * the app at the stub server. Tester runs called directly execute on the test thread, so their
 * effects can be asserted right after.
 */
package com.quadalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.quadalor.activity.ui.KcDialogActivity;
import com.quadalor.base.KcUserConfig;
import com.soldavex.core.AccessPointTester;
import com.soldavex.core.AddressProbe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import voip.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private String server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.useStub(context);
		// lastResult is static, so it is cleared to keep a value left by an earlier test from
		// satisfying the wait.
		AccessPointTester.lastResult = "";
	}

	@Test
	public void aStartWithAnAccountTestsTheAccessPointAndEndsOnTheMainScreen() throws Exception {
		TestSupport.login(context);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "ok".equals(AccessPointTester.lastResult));
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> splash.isFinishing());

		// The start must have requested both the update and the app configuration.
		assertTrue(StubServer.requests.stream().anyMatch(r -> r.startsWith("config/update?")));
		assertTrue(StubServer.requests.stream().anyMatch(r -> r.startsWith("config/app?")));
		// The stored access point state must end at 0.
		assertEquals(0, KcUserConfig.getDataInt(context, "jkey_testaccesspointstate"));
		// A launcher shortcut broadcast is expected during the start.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> i.getAction().equals("com.android.launcher.action.INSTALL_SHORTCUT")));
		assertEquals(KC2011.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withTheDefaultAddressDownTheTesterStoresTheListedAddress() throws Exception {
		// The stored address points at a port with no listener, so the tester must fall back to
		// the listed address, which is the stub's.
		KcUserConfig.setData(context, "jkey_url_port", "http://127.0.0.1:" + closedPort());
		new AccessPointTester(context).run();
		assertTrue(AccessPointTester.configUpdated);
		assertEquals(server, KcUserConfig.getDataString(context, "jkey_url_port"));
	}

	@Test
	public void withNoNetworkTheDialogScreenOpens() throws Exception {
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// run is called directly, so the started screen can be checked right after.
		new AccessPointTester(context).run();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(KcDialogActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(started.getBooleanExtra("NetworkError", false));
		// No request may reach the stub when there is no network.
		assertTrue(StubServer.requests.isEmpty());
	}

	@Test
	public void probingReturnsOnlyTheListeningAddress() throws Exception {
		try (ServerSocket listening = new ServerSocket(0)) {
			String open = "http://127.0.0.1:" + listening.getLocalPort();
			String closed = "http://127.0.0.1:" + closedPort();
			// With a 1000 ms timeout and timing on, only the listening address enters the map, and
			// its time is non-null.
			HashMap result = AddressProbe.probeAddresses(new ArrayList(Arrays.asList(open, closed)), 1000, true);
			assertEquals(1, result.size());
			assertNotNull(result.get(open));
		}
	}

	private static int closedPort() throws Exception {
		// Binding port 0 takes a free port, and closing the socket leaves that port with no
		// listener.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}
}
