/*
 * collect walks each view tree depth-first, so the printed text follows layout order. Tabs are
 * switched by index, and each tab's activity is read back through the local activity manager
 * installed by the RealTabs shadows.
 */
package com.quadalor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.soldavex.core.AccessPointTester;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start: runs the stub server and launches SplashActivity under Robolectric (the app's host here),
 * goes on to the main screen and its tabs (through the real TabHost, see RealTabs), and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabs.RealTabActivity.class, RealTabs.RealTabHost.class, RealTabs.RealTabSpec.class, RealTabs.TabActivities.class})
public class AppStart {
	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		System.out.println("stub server: " + TestSupport.useStub(context));
		TestSupport.login(context);
		// The login is stored before SplashActivity is built, so the start follows the path for an
		// existing account.
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// lastResult is a static written by the tester running in the background; waiting for ok
		// means the access point test has finished.
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "ok".equals(AccessPointTester.lastResult));
		print("SplashActivity dialog", ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		TestSupport.waitFor(splash::isFinishing);

		// The intent the splash started is replayed, so KC2011 gets the same extras.
		KC2011 main = Robolectric.buildActivity(KC2011.class, shadowOf(splash).getNextStartedActivity()).setup().get();
		TabHost tabs = main.getTabHost();
		for (int i = 0; i < tabs.getTabWidget().getChildCount(); i++) {
			tabs.setCurrentTab(i);
			Activity screen = main.getCurrentActivity();
			// The pause gives requests started by the new tab time to answer before its text is
			// read.
			Thread.sleep(1500);
			TestSupport.waitFor(() -> true);
			print("KC2011 tab " + tabs.getCurrentTabTag() + ": " + screen.getClass().getSimpleName(),
					screen.getWindow().getDecorView());
		}
	}

	private static void print(String screen, View root) {
		StringBuilder text = new StringBuilder();
		collect(root, text);
		System.out.println("== " + screen + " ==" + text);
	}

	private static void collect(View view, StringBuilder text) {
		// Views that are INVISIBLE or GONE are skipped along with their whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Also matches TextView subclasses such as buttons; empty text adds no line.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			text.append("\n  ").append(((TextView) view).getText());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			collect(((ViewGroup) view).getChildAt(i), text);
		}
	}
}
