/*
 * Shows the user's wallet: balance, account and VIP validity, monthly packages and coupons.
 * onCreate loads two display flags from an asset properties file, wires the views, then calls
 * requestBalance. requestBalance registers a broadcast receiver for a custom action and asks the
 * core service for "user/wallet". handleKcBroadcast parses the JSON reply into a flat Bundle with
 * indexed keys such as "coupon_name0" plus count entries, and posts it to the base handler as
 * message 0 on success or 1 on failure. handleBaseMessage then fills the views, and reselecting
 * the tab repeats the whole request.
 */
package com.quadalor.activity.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soldavex.core.AccessPointTester;
import com.soldavex.core.AccountDetailsClickListener;
import com.soldavex.core.AppUtil;
import com.soldavex.core.BalanceVipClickListener;
import com.soldavex.core.CheckListClickListener;
import com.soldavex.core.OnTabReselectListener;
import com.soldavex.core.RechargeClickListener;
import com.soldavex.core.BytcClickListener;
import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseLibActivity;
import com.quadalor.base.CustomLog;
import com.quadalor.base.KcUserConfig;
import com.quadalor.json.me.JSONArray;
import com.quadalor.json.me.JSONObject;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.SlideImageLayout;
import com.yifutonggl.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;

public class KcSearchBalanceActivity extends SlideImageLayout implements OnTabReselectListener{

	private LinearLayout balance_vipLayout;//点击区域
	private TextView balanceInfoText,balanceText;//余额
	private TextView validityText, accountText;//有效期、注册账号
	private LinearLayout validityLayout;//是否显示账户有效期
	private Button rechargeButton, checkListButton, accountDetailsButton;//充值、查缴费单、查看账单详情
	private TextView vipValidityText;//vip有效期
	private LinearLayout bytcLayout, couponLayout;//包月、优惠券列表
	private TextView bytcInfoText, couponInfoText,favouriteInfoText;//包月、优惠券
	private LinearLayout vipVirtualLine;// vip下面的虚线
	private LinearLayout bytcLine;
	/**
	 * Both flags start as "" so that, if the properties file cannot be read, neither equals "yes"
	 * and initViews hides the matching rows; a readable file with the key absent falls back to
	 * "yes" instead.
	 */
	private String validityConfig = "";//是否显示账户有效期
	private String vipShowConfig = "";//是否显示充值及VIP有效期
	private LinearLayout balance_vip_line_id;//充值及VIP有效期
	private LinearLayout favouriteInfoLayout;
	
	/**
	 * 点击余额及VIP区域
	 */
	private View.OnClickListener balance_vipClickListener = new BalanceVipClickListener(this);
	
	/**
	 * Must run after onCreate has loaded validityConfig and vipShowConfig, because the visibility
	 * of the VIP area and the validity row is decided here once and not revisited.
	 */
	private void initViews() {

		balanceText = (TextView) findViewById(R.id.balance);
		
		balanceInfoText = (TextView) findViewById(R.id.balanceinfo);
		// 有效期
		validityText = (TextView) findViewById(R.id.validity);
		// 账号
		accountText = (TextView) findViewById(R.id.account);

		balance_vipLayout = (LinearLayout) findViewById(R.id.balance_vip);
		balance_vip_line_id = (LinearLayout) findViewById(R.id.validity_line);
		
		// Only the exact trimmed value "yes" shows the VIP area and its line; "no", "YES" or ""
		// all hide both.
		if(vipShowConfig.equals("yes")) {
			balance_vipLayout.setVisibility(View.VISIBLE);
			balance_vip_line_id.setVisibility(View.VISIBLE);
		}
		else {
			balance_vipLayout.setVisibility(View.GONE);
			balance_vip_line_id.setVisibility(View.GONE);
		}
		balance_vipLayout.setOnClickListener(balance_vipClickListener);
		vipValidityText = (TextView) findViewById(R.id.vip_validity);
		vipVirtualLine = (LinearLayout) findViewById(R.id.vip_virtual_line);//线性布局
		bytcLayout = (LinearLayout) findViewById(R.id.bytc);
		bytcInfoText = (TextView) findViewById(R.id.bytc_info);
		bytcLine = (LinearLayout) findViewById(R.id.bytc_line);
		couponLayout = (LinearLayout) findViewById(R.id.coupon_ll);
		couponInfoText = (TextView) findViewById(R.id.coupon_info);
		// 账户有效期布局
		validityLayout = (LinearLayout) findViewById(R.id.validity_Layout);// 账号有效期
		if (validityConfig.equals("yes")) {
			validityLayout.setVisibility(View.VISIBLE);
		}else {
			validityLayout.setVisibility(View.GONE);
		}

		// 充值按钮
		rechargeButton = (Button) findViewById(R.id.recharge);
		rechargeButton.setOnClickListener(rechargeClickListener);
		// 查可缴费单按钮
		checkListButton = (Button) findViewById(R.id.check_list);
		checkListButton.setOnClickListener(checkListClickListener);
		// 查看账单详情
		accountDetailsButton = (Button) findViewById(R.id.account_details_id);
		accountDetailsButton.setOnClickListener(accountDetailsClickListener);
		
		favouriteInfoText = (TextView) findViewById(R.id.favourate_info);
		favouriteInfoLayout = (LinearLayout) findViewById(R.id.favourate_info_layout);
		
		// An empty stored string hides the whole favourite row; any other value is shown as is.
		String mobile = AppUtil.getFavourateInfo(mContext);
		if("".equals(mobile)){
			favouriteInfoText.setText("");
			favouriteInfoLayout.setVisibility(View.GONE);
		}else{
			favouriteInfoText.setText(mobile);
			favouriteInfoLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 查看账单详情
	 */
	private View.OnClickListener accountDetailsClickListener = new AccountDetailsClickListener(this);

	/**
	 * 查可缴费单点击事件
	 */
	private View.OnClickListener checkListClickListener = new CheckListClickListener(this);

	/**
	 * 充值点击事件
	 */
	private View.OnClickListener rechargeClickListener = new RechargeClickListener(this);

	/**
	 * These static accessors let the click listener classes in another package reach the
	 * activity's login check and context.
	 */
	public static boolean isLoggedIn(KcSearchBalanceActivity kcSearchBalanceActivity, int i) {
		return kcSearchBalanceActivity.isLogin(i);
	}

	/**
	 * 发送查询余额请求
	 */
	private void requestBalance() {
		// The loading dialog is shown first and is dismissed by handleBaseMessage for both
		// outcomes, or directly in handleKcBroadcast for result "-99".
		loadProgressDialog(getResources().getString(
				R.string.seachbalance_loading));
		// requestBalance can run many times (on create and on every tab reselect), so the previous
		// receiver is released before a new one is created and registered.
		unregisterKcBroadcast();
		String action = "com.kc.logic.search_balance";// 自定义广播的名称
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(action);
		kcBroadcastReceiver = new KcBaseLibActivity.KcBroadcastReceiver(this);
		registerReceiver(kcBroadcastReceiver, intentFilter);
		// The same action string goes into the intent filter and to the service call, so the
		// service's reply broadcast reaches this activity's receiver and then handleKcBroadcast.
		KcCoreService.requstServiceMethod(mContext, "user/wallet", null,
				action, "uid");
	}

	/**
	 * 清空查询余额界面显示的内容
	 */
	private void clearBalanceDisplay() {
		// Used only on failure; the balance-info, coupon and favourite texts are not touched here.
		balanceText.setText("");
		validityText.setText("");
		accountText.setText("");
		vipValidityText.setText("");
		bytcInfoText.setText("");
	}

	/**
	 * 处理返回结果
	 */
	@Override
	protected void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		// Success: the account number comes from stored config, not from the reply, while the
		// other fields come from the Bundle built in handleKcBroadcast.
		case 0:
			dismissProgressDialog();
			String idOfKucai = KcUserConfig.getDataString(mContext,
					"PREFS_ID_OF_KC");

			accountText.setText(idOfKucai);
			Bundle data = msg.getData();
			balanceText.setText(data.getString("balance") + "元");
			balanceInfoText.setText(data.getString("balance_info"));
			validityText.setText(data.getString("valid_date"));

			String vipTime = KcUserConfig.getDataString(mContext,// 获取vip有效期
					"VipValidtime");
			// VipValidtime was just written (or left unchanged) by handleKcBroadcast; an empty
			// value shows the "closed" string instead of a date.
			if (vipTime.length() == 0) {
				vipValidityText.setText(getResources().getString(R.string.seachbalance_close));
			}else{
				vipValidityText.setText(vipTime);
			}

			int packageNum = data.getInt("packageNumber");
			
			ArrayList<String> titleList = new ArrayList<String>();
			ArrayList<String> inetList = new ArrayList<String>();
			
			ArrayList<String> couponList = new ArrayList<String>();
			ArrayList<String> couponInfoList = new ArrayList<String>();

			int i = 0;
			// The first iteration reveals the package row and sets its prompt; with packageNumber
			// 0 the row keeps whatever visibility the layout gives it. Each entry becomes one
			// detail text of start time, end time and remaining minutes.
			for (i = 0; i < packageNum; i++) {
				if (i == 0) {
					bytcLayout.setVisibility(View.VISIBLE);
					vipVirtualLine.setVisibility(View.VISIBLE);
					bytcInfoText.setText("点击查看套餐详情>>");
				}
				
				titleList.add(data.getString("packagename" + i));
				String str = "开始时间:" + data.getString("eff_time" + i)
				+ "\n到期时间:" + data.getString("exp_time" + i)
				+ "\n剩余时长:" + data.getString("call_time" + i) + "分钟";
				inetList.add(str);
			}
			// After the loop i equals packageNum, so the detail listener is attached only when at
			// least one package arrived.
			if (i > 0) {
				bytcLayout.setOnClickListener(new BytcClickListener(this, "包月信息", titleList, inetList));
			}
			
			int j = 0;
			// A flag of exactly "n" marks the coupon unused; any other value, including a missing
			// one, is shown as used. Only the first coupon's name appears in the summary row.
			for (j = 0; j < data.getInt("coupon_number"); j++) {
				
				String flag = "";
				if ("n".equals(data.getString("coupon_flag" + j))) {
					flag = "(未使用)";
				} else {
					flag = "(已使用)";
				}
				if (j == 0) {
					bytcLine.setVisibility(View.VISIBLE);
					couponLayout.setVisibility(View.VISIBLE);
					couponInfoText.setText(data.getString("coupon_name" + j) + flag);
				}
				couponList.add(data.getString("coupon_name" + j) + flag);
				// Money and activation amounts are integer-divided by 100 before "元" is appended,
				// so "1050" shows as 10元 and "2000" as 20元; a non-numeric value throws
				// NumberFormatException from this handler.
				String str =  "优惠券金额：" + Integer.parseInt(data.getString("coupon_money" + j)) / 100 
				+ "元" + "\n开始时间:" + data.getString("coupon_start_time" + j)
				+ "\n到期时间:" + data.getString("coupon_end_time" + j)
				+"\n激活条件:充值" + Integer.parseInt(data.getString("coupon_active_condition" + j)) / 100 + "元激活";
				couponInfoList.add(str);
			}

			if (j > 0) {
				couponLayout.setOnClickListener(new BytcClickListener(this, "优惠券信息", couponList, couponInfoList));
			}
			break;
		// Failure: the toast text is the server's "reason" or the busy-server string put under
		// "msg" by handleKcBroadcast.
		case 1:
			dismissProgressDialog();
			clearBalanceDisplay();
			Bundle bundle = msg.getData();
			mToast.show(bundle.getString("msg"),
					Toast.LENGTH_SHORT);
			break;
		}
}

	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		
		super.handleKcBroadcast(context, intent);
			
			// The reply JSON arrives in the "msg" extra. Any exception while parsing, such as bad
			// JSON or a missing key, is turned into a failure message with the busy-server text.
			String wallet = intent.getStringExtra("msg");
			CustomLog.i("KcSearchBalanceActivity", wallet);
			Message msg = mBaseHandler.obtainMessage();
			Bundle bundle = new Bundle();
			String resultCode = "";
			String val = ""; // 服务器返回的值
			try {
				JSONObject valuesJSON = new JSONObject(wallet);
				resultCode = valuesJSON.getString("result");
				CustomLog.i("KcSearchBalanceActivity", resultCode);
				if (resultCode.equals("0")) {
					String basicbalance = valuesJSON.getString("basicbalance");
					bundle.putString("basicbalance", basicbalance);
					
					String balance = valuesJSON.getString("balance");
					bundle.putString("balance", balance);
					String valid_date = valuesJSON.getString("valid_date");
					bundle.putString("valid_date", valid_date);
					String vip_validtime = valuesJSON.getString("vip_validtime");
					String giftbalance = valuesJSON.getString("giftbalance");
					bundle.putString("giftbalance", giftbalance);
					String calltime = valuesJSON.getString("calltime");
					bundle.putString("callTime", calltime);
					bundle.putString("balance_info",
							valuesJSON.getString("balance_info"));
					
					// The three balances are stored in user config on every successful reply.
					KcUserConfig.setData(mContext, "total_balance", balance);
					KcUserConfig.setData(mContext, "BASICBALANCE", basicbalance);
					KcUserConfig.setData(mContext, "GIFTBALANCE", giftbalance);
					
					// VipValidtime is written only when the reply carries a non-empty value: a
					// valid time is stored, an invalid one clears it to "", and an empty reply
					// leaves the previously stored value in place.
					if (vip_validtime != null && !"".equals(vip_validtime)) {
						if (AppUtil.isValidTime(vip_validtime)) {
							KcUserConfig.setData(mContext,
									"VipValidtime", vip_validtime);
						} else {
							KcUserConfig.setData(mContext,
									"VipValidtime", "");
						}

					}
					JSONArray couponList = valuesJSON.getJSONArray("coupon_info");
					int couponNum = couponList.length();
					int i = 0;
					// A null entry ends the loop early, so i after the loop counts only the
					// coupons actually copied; with three entries where the second is null,
					// coupon_number becomes 1.
					for (i = 0; i < couponNum; i++) {

						JSONObject couponJSON = (JSONObject) couponList.get(i);
						if (couponJSON == null) {
							break;
						}
						String coupon_name = couponJSON.getString("name");
						bundle.putString("coupon_name" + i, coupon_name);

						String coupon_money = couponJSON.getString("money");
						bundle.putString("coupon_money" + i, coupon_money);

						String coupon_start_time = couponJSON
								.getString("start_time");
						bundle.putString("coupon_start_time" + i,
								coupon_start_time);

						String coupon_end_time = couponJSON
								.getString("end_time");
						bundle.putString("coupon_end_time" + i, coupon_end_time);

						String coupon_flag = couponJSON.getString("flag");
						bundle.putString("coupon_flag" + i, coupon_flag);

						String coupon_active_condition = couponJSON
								.getString("active_condition");
						bundle.putString("coupon_active_condition" + i,
								coupon_active_condition);
					}
					// handleBaseMessage reads exactly this count to rebuild keys "coupon_name0" up
					// to "coupon_nameN-1".
					bundle.putInt("coupon_number", i);

					JSONArray packageList = valuesJSON.getJSONArray("packagelist");
					int packageNum = packageList.length();
					int i1 = 0;
					for (i1 = 0; i1 < packageNum; i1++) {
						JSONObject packageJSON = (JSONObject) packageList.get(i1);
						if (packageJSON == null) {
							break;
						}

						String packagename = packageJSON.getString("packagename");
						// The call_back resource text is stripped from each non-empty package name
						// before display.
						if(!packagename.equals("")){
							packagename = packagename.replace(getResources().getString(R.string.call_back), "");
						}
						bundle.putString("packagename" + i1, packagename);

						String call_time = packageJSON.getString("call_time");
						bundle.putString("call_time" + i1, call_time);

						String eff_time = packageJSON.getString("eff_time");
						bundle.putString("eff_time" + i1, eff_time);

						String exp_time = packageJSON.getString("exp_time");
						bundle.putString("exp_time" + i1, exp_time);

					}
					// Like coupon_number, this is the number of entries copied before any null
					// entry, not the raw array length.
					bundle.putInt("packageNumber", i1);
					msg.what = 0;
				} else {
					// For "-99" the dialog is closed here, and if the access-point check returns
					// false the method returns without sending any message, so no toast appears;
					// otherwise it falls through to report the reason.
					if (resultCode.equals("-99")) {
						dismissProgressDialog();
						if (!AccessPointTester.checkAccessPoint(mContext)) {
							return;
						}
					}
					val = valuesJSON.getString("reason");
					bundle.putString("msg", val);
					msg.what = 1;
				}
			} catch (Exception e) {
				e.printStackTrace();
				bundle.putString("msg", getResources()
						.getString(R.string.servicer_busying));
				msg.what = 1;
			}
			// Reached on every path except the "-99" early return, so the handler always gets
			// either message 0 or 1.
			msg.setData(bundle);
			// 用handler发发送更新消息
			mBaseHandler.sendMessage(msg);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_check_money);
		//获取是否显示账户有效期和充值及有效期配置
			try (InputStream config = getAssets().open("config.properties")) {
				Properties settings = new Properties();
				settings.load(config);
				validityConfig = settings.getProperty(
						"mvalidity", "yes").trim();
				vipShowConfig=settings.getProperty("vipshow", "yes").trim();
				settings.clear();
			} catch (Exception e) {
				e.printStackTrace();
			}
		initTitleNavBar();
		mTitleTextView.setText(getResources().getString(R.string.seachbalance_top_title));
		showLeftNavaBtn(R.drawable.title_back_jt);
		// Called only after the config block above, since initViews reads both flags.
		initViews();
		// 有广告配置时显示广告栏
		String imagePathData = KcUserConfig.getDataString(mContext, "JKEY_AD_CONFIG_301601");
		// The ad banner is shown and loaded for slot "301601" only when an ad config string has
		// been stored for it.
		if("".equals(imagePathData)){
			findViewById(R.id.slid_title).setVisibility(View.GONE);
		}else{
			findViewById(R.id.slid_title).setVisibility(View.VISIBLE);
			getAdInfo(imagePathData,"301601",false);
		}
		requestBalance();
		
		KcApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

	/**
	 * 再次点击余额 Tab 时重新查询
	 */
	@Override
	public void onTabReselect(View view) {
		// Reselecting the tab reruns the full request, including a fresh receiver registration.
		requestBalance();
	}

	public static Context getActivityContext(KcSearchBalanceActivity kcSearchBalanceActivity) {
		return kcSearchBalanceActivity.mContext;
	}
}
