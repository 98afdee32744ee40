/*
 * Runs on its own thread to find a server address that answers the config-update request and
 * records the outcome under the stored key "jkey_testaccesspointstate" through KcUserConfig. run
 * first clears that key, then either reports that there is no network, or tries the current
 * address and then each address from a downloaded list. It clears the static configUpdated flag
 * before each KcCoreService.requstUpdate call and reads it straight after, so a true value has to
 * come from that call. checkAccessPoint later reads the same key to decide whether to show the
 * network-error dialog.
 */
package com.soldavex.core;

import android.content.Context;
import android.content.Intent;

import com.quadalor.activity.ui.KcDialogActivity;
import com.quadalor.base.CustomLog;
import com.quadalor.base.KcHttpTools;
import com.quadalor.base.KcNetWorkTools;
import com.quadalor.base.KcUserConfig;
import com.quadalor.json.me.JSONException;
import com.quadalor.json.me.JSONObject;
import com.quadalor.service.KcCoreService;
import com.yifutonggl.R;

import java.util.Hashtable;

/**
 * 用于测试接入点可用性的线程
 *
 */
public class AccessPointTester extends Thread{
	/**
	 * Codes stored under "jkey_testaccesspointstate". run writes 0 when it starts, and
	 * checkAccessPoint treats any nonzero code as a network error.
	 */
	public static int STATE_NO_NETWORK = 100;//设置测试状态为无网络
	public static int STATE_SUCCESS = 200;
	public static int STATE_FAILED = 300;//设置测试失败
	/**
	 * Shared by every thread. It is cleared before each update request and read right after that
	 * request.
	 */
	public static boolean configUpdated = false;//配置升级成功标记
	/**
	 * Set to "ok" on every path through run that returns normally, failure included, so it marks
	 * that the test finished, not that it succeeded.
	 */
	public static String lastResult = "";
	private String[] hostAddresses = null;
	private Context context;
	
	public AccessPointTester(Context sContext){
		context = sContext;
	}
	
	/**
	 * Returns false and opens KcDialogActivity with the NetworkError extra when the stored code is
	 * nonzero. Returns true when the code is 0.
	 */
	public static boolean checkAccessPoint(Context sContext){
		boolean rv = true;
		if (KcUserConfig.getDataInt(sContext, "jkey_testaccesspointstate") != 0) {
	        Intent netIntent = new Intent(sContext, KcDialogActivity.class);
	        netIntent.putExtra("NetworkError", true);
	        // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a context that
	        // is not an Activity.
	        netIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        sContext.startActivity(netIntent);
	        rv = false;
		}
		return rv;
	}
	
	@Override
	public void run() {
		super.run();
		
		// Clears any code left by an earlier run, so checkAccessPoint does not report a stale
		// failure while this test is running.
		KcUserConfig.setData(context, "jkey_testaccesspointstate", 0);
		
		if (!KcNetWorkTools.isNetworkAvailable(context)){
			//网络是否已打开
			KcUserConfig.setData(context, "jkey_testaccesspointstate", AccessPointTester.STATE_NO_NETWORK);
			//显示网络错误的提示页面
			try {
				// The error dialog opens about 2.1 seconds after the missing network is found. An
				// interrupt only ends the wait early.
				Thread.sleep(2100);
			} catch (InterruptedException e1) {
			}
			Intent netIntent = new Intent(context, KcDialogActivity.class);
			netIntent.putExtra("NetworkError", true);
			netIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(netIntent);
			lastResult = "ok";
			return;
		}
		
		//通过默认地址测试
		AccessPointTester.configUpdated = false;
		Hashtable<String, String> configUpdateMap = new Hashtable<>();
		configUpdateMap.put("package_name", context.getPackageName());
        configUpdateMap.put("netmode", KcNetWorkTools.getNetMode(context));
		// This first attempt goes to whatever address KcHttpTools already holds.
		KcCoreService.requstUpdate(context, "config/update", configUpdateMap, "com.quadalor.action.upgrade", "auto");
		if (!configUpdated){
			//尝试测试多接入点
			JSONObject aIpConfig = KcHttpTools.getInstance(context).doGetMethod(KcUserConfig.getDataString(context, "jkey_addr_url", "http://addr.voip-host.example/addrok.html"),KcNetWorkTools.isNetworkAvailable(context));
			if (aIpConfig != null){
				try {
					hostAddresses = aIpConfig.getString("ipaddr").trim().split(",");
					for (int i = 0; i < hostAddresses.length; i++) {
		            	if (!hostAddresses[i].contains("http://")){
		            		hostAddresses[i] = "http://" + hostAddresses[i];
		            	}
		                CustomLog.i("ports", "port"+i+":" + hostAddresses[i]);
					}
				} catch (JSONException e) {
					// If parsing fails, hostAddresses stays null and the loop below does not run,
					// so the test ends as failed.
					e.printStackTrace();
				}
			}
			// The null check covers both a missing response and a parse failure.
			for (int i = 0; hostAddresses != null && i < hostAddresses.length; i++) {
				// Each candidate becomes the client's base address before the update request is
				// retried.
				KcHttpTools.getInstance(context).setUrl_and_port(hostAddresses[i]);
				AccessPointTester.configUpdated = false;
				configUpdateMap.put("package_name", context.getPackageName());
				configUpdateMap.put("netmode", KcNetWorkTools.getNetMode(context));
				KcCoreService.requstUpdate(context, "config/update", configUpdateMap, "com.quadalor.action.upgrade", "auto");
				if (AccessPointTester.configUpdated){
					// The first address that works is saved, and app config is then requested
					// through it.
					KcUserConfig.setData(context, "jkey_url_port", hostAddresses[i]);
					configUpdateMap.clear();
			    	configUpdateMap.put("flag", KcUserConfig.getDataString(context, "APPSERVER_DEFAULT_CONFIG"));
					KcCoreService.requstConfigAppMethod(context, "config/app",configUpdateMap, "auto");
					lastResult = "ok";
					return;
				}
			}
			// No address worked, so the test is marked failed and the saved address is reset to
			// the uri_and_port resource.
			KcUserConfig.setData(context, "jkey_testaccesspointstate", AccessPointTester.STATE_FAILED);
			KcUserConfig.setData(context, "jkey_url_port", AppGlobals.appContext.getString(R.string.uri_and_port));
			lastResult = "ok";
		}else {
			// The default address worked. The same map is reused with only the "flag" entry for
			// the config/app request.
			configUpdateMap.clear();
	    	configUpdateMap.put("flag", KcUserConfig.getDataString(context, "APPSERVER_DEFAULT_CONFIG"));
			KcCoreService.requstConfigAppMethod(context, "config/app", configUpdateMap, "auto");
			lastResult = "ok";
		}
	}
}
