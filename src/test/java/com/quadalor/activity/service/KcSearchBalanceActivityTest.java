/*
 * Robolectric tests of KcSearchBalanceActivity with account 80001 logged in against the local
 * server. They cover the wallet screen filled from the server's reply, the coupon detail dialog,
 * the recharge link, a toast when the server refuses the credentials, and an ad banner whose
 * closing is remembered in KcUserConfig.
 */
package com.quadalor.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import com.quadalor.TestSupport;
import com.quadalor.base.KcUserConfig;
import com.yifutonggl.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KcSearchBalanceActivityTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private String server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.useStub(context);
		TestSupport.login(context);
	}

	@Test
	public void showsTheWalletWithPackageAndCoupon() throws Exception {
		final KcSearchBalanceActivity activity = Robolectric.setupActivity(KcSearchBalanceActivity.class);
		final TextView balance = activity.findViewById(R.id.balance);
		// The balance is filled in after a background request, so the test waits until the label
		// is non-empty before asserting.
		TestSupport.waitFor(() -> balance.getText().length() > 0);
		assertEquals("25.50元", balance.getText().toString());
		assertEquals("80001", ((TextView) activity.findViewById(R.id.account)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.bytc).getVisibility());
		assertEquals("新春优惠券(已使用)", ((TextView) activity.findViewById(R.id.coupon_info)).getText().toString());

		activity.findViewById(R.id.coupon_ll).performClick();
		// Tapping the coupon row opens a list dialog. Choosing its first item opens a second
		// dialog, which getLatestAlertDialog then returns, holding the coupon's detail text.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		String detail = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(detail, detail.startsWith("优惠券金额：5元") && detail.endsWith("激活条件:充值30元激活"));

		activity.findViewById(R.id.recharge).performClick();
		Intent page = shadowOf(activity).getNextStartedActivity();
		// The recharge URL is the server base plus /wap/recharge, with the account id as uid. It
		// is passed to the started activity as the url extra.
		assertEquals(server + "/wap/recharge?uid=80001", page.getStringExtra("url"));
	}

	@Test
	public void aRefusedRequestShowsItsReason() throws Exception {
		// No account matches this password, so the server answers result -1 with a reason, and the
		// activity shows that reason as a toast.
		KcUserConfig.setData(context, KcUserConfig.JKEY_PASSWORD_OF_KC, "wrong");
		Robolectric.setupActivity(KcSearchBalanceActivity.class);
		TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aClosedAdStaysHiddenThatDay() {
		// Seeds a cached list of one ad under the 301601 key, so the banner is visible as soon as
		// the activity is set up.
		KcUserConfig.setData(context, "JKEY_AD_CONFIG_301601", "[{\"img\":\"" + server
				+ "/files/ad.png\",\"title\":\"ad\",\"link\":\"x\",\"linktype\":\"wap\"}]");
		KcSearchBalanceActivity activity = Robolectric.setupActivity(KcSearchBalanceActivity.class);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.slid_title).getVisibility());
		activity.findViewById(R.id.slid_close).performClick();
		assertEquals(View.GONE, activity.findViewById(R.id.slid_title).getVisibility());
		// Closing stores a non-empty close time under JKEY_AD_CLOSE_TIME with the _301601 suffix.
		assertTrue(KcUserConfig.getDataString(context, KcUserConfig.JKEY_AD_CLOSE_TIME + "_301601").length() > 0);

		// A second activity started right after reads that stored time and keeps the banner
		// hidden.
		KcSearchBalanceActivity reopened = Robolectric.setupActivity(KcSearchBalanceActivity.class);
		assertEquals(View.GONE, reopened.findViewById(R.id.slid_title).getVisibility());
	}
}
