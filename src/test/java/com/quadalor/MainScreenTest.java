/*
 * Checks the main screen's tabs, the notice dialog and the share page against the stub server,
 * with each test starting from a stored login. Only the tab test installs the RealTabs shadows, so
 * the others run with Robolectric's own tab handling. Server traffic is judged from
 * StubServer.requests, and started screens from the intents Robolectric records.
 */
package com.quadalor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TabWidget;

import com.quadalor.activity.KcHtmlActivity;
import com.quadalor.activity.service.KcSearchBalanceActivity;
import com.quadalor.activity.service.KcSetKeypadToneActivity;
import com.quadalor.activity.ui.KcDialogActivity;
import com.quadalor.base.KcUserConfig;
import com.quadalor.weibo.WeiboShareWebViewActivity;
import com.yifutonggl.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import voip.StubServer;


@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private String server;

	@Before
	public void setUp() throws Exception {
		// server holds the stub's base address, used to build the expected page addresses.
		server = TestSupport.useStub(context);
		TestSupport.login(context);
	}

	@Test
	@Config(shadows = {RealTabs.RealTabActivity.class, RealTabs.RealTabHost.class, RealTabs.RealTabSpec.class, RealTabs.TabActivities.class})
	public void theMainScreenShowsItsTabsAndASecondTouchOnBalanceAsksAgain() throws Exception {
		KC2011 main = Robolectric.buildActivity(KC2011.class).setup().get();
		TabWidget tabs = main.getTabWidget();
		// Two tabs: balance first, keypad tone second.
		assertEquals(2, tabs.getChildCount());
		assertEquals(KcSearchBalanceActivity.class, main.getCurrentActivity().getClass());
		// Opening the balance tab sends exactly one wallet request.
		TestSupport.waitFor(() -> walletRequests() == 1);

		// An ACTION_UP at 0,0 on the already selected first tab counts as a reselect, which must
		// ask for the balance a second time.
		tabs.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		TestSupport.waitFor(() -> walletRequests() == 2);

		main.getTabHost().setCurrentTab(1);
		assertEquals(KcSetKeypadToneActivity.class, main.getCurrentActivity().getClass());
	}

	private static long walletRequests() {
		// Counts every request whose path begins with user/wallet, across the whole stub log.
		return StubServer.requests.stream().filter(r -> r.startsWith("user/wallet")).count();
	}

	@Test
	public void aConfirmedNoticeOpensItsPage() throws Exception {
		// The notice is stored before KC2011 is built, so after setup the latest dialog is the
		// notice dialog.
		KcUserConfig.setData(context, "notice_body", "充值活动进行中");
		KcUserConfig.setData(context, "notice_action", "wap");
		KcUserConfig.setData(context, "notice_param", server + "/wap/notice");
		KC2011 main = Robolectric.buildActivity(KC2011.class).setup().get();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();

		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(KcHtmlActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(server + "/wap/notice", page.getStringExtra("url"));
		// Confirming also clears the stored notice body to empty text.
		assertEquals("", KcUserConfig.getDataString(context, "notice_body"));
	}

	@Test
	public void theSharePageHidesItsLoadingViewAndDialsTelLinksThroughTheDialog() throws Exception {
		WeiboShareWebViewActivity share = Robolectric.buildActivity(WeiboShareWebViewActivity.class,
				new Intent(context, WeiboShareWebViewActivity.class).putExtra("url", server + "/wap/share")).setup().get();
		WebViewClient client = shadowOf(share.webView).getWebViewClient();
		View loading = share.findViewById(R.id.weibo_loading);
		// The loading view stays visible after the first two finished-page calls and is gone only
		// after the third.
		for (int i = 0; i < 3; i++) {
			assertEquals(View.VISIBLE, loading.getVisibility());
			client.onPageFinished(share.webView, server + "/wap/share");
		}
		assertEquals(View.GONE, loading.getVisibility());

		// A tel link is not loaded; it is routed to KcDialogActivity instead.
		client.shouldOverrideUrlLoading(share.webView, "tel:4006006000");
		Intent dialog = shadowOf(share).getNextStartedActivity();
		assertEquals(KcDialogActivity.class.getName(), dialog.getComponent().getClassName());
		KcDialogActivity dialogScreen = Robolectric.buildActivity(KcDialogActivity.class, dialog).setup().get();
		// The dial intent comes from that dialog's cancel button and carries the same tel address.
		dialogScreen.findViewById(R.id.dialog_cancel).performClick();
		Intent dial = shadowOf(dialogScreen).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4006006000", dial.getDataString());
	}
}
