/*
 * Does the startup work as a Runnable. It reads assets/config.properties into static flags, then
 * refreshes the install source. Next it either reports a cpc statistic for a user with no account
 * or loads the saved account. Finally it starts the access point test and adds the home-screen
 * shortcut once. The cpcSwitch read from the file must be set before the no-account branch checks
 * it.
 */
package com.soldavex.core;

import com.quadalor.SplashActivity;
import com.quadalor.base.CustomLog;
import com.quadalor.base.KcUserConfig;
import com.quadalor.service.KcCoreService;

import java.io.InputStream;
import java.util.Properties;

/**
 * 启动时的初始化工作
 */
public class SplashInitTask implements Runnable{
	final SplashActivity activity;
	
	public SplashInitTask(SplashActivity splashActivity){
		this.activity = splashActivity;
	}
	
	@Override
	public void run() {
    	//读取配置参数
		//读取assets目录下的配置文件，存放到Properties对象中
		try (InputStream config = activity.getAssets().open("config.properties")) {
			Properties p = new Properties();
			p.load(config);
			// The key is read as spelled, "inviete", with a default of "5".
			AppGlobals.inviteValue = p.getProperty("inviete", "5");
			KcUserConfig.setData(SplashActivity.accessContext(activity), "DfineV", CommonUtils.getDefineVersion(SplashActivity.accessContext(activity)));
			ConfigValues.moRegister = p.getProperty("moRegister", "yes");
			// Only the exact text "yes" turns the switch on. Anything else, or a missing key,
			// turns it off.
			if("yes".equals(p.getProperty("cpcswitch", "no"))){
				AppGlobals.cpcSwitch = true;
			}else{
				AppGlobals.cpcSwitch = false;
			}
			if(p.getProperty("istestv", "no").equals("yes")){
				CustomLog.setPrintlog(true);
			}else{
				CustomLog.setPrintlog(false);
			}
			p.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
		CommonUtils.refreshInstallSource(SplashActivity.accessContext(activity));
		//执行提交安装上传操作
		if(!KcUserConfig.checkHasAccount(SplashActivity.accessContext(activity))){
			// The statistic is sent only when cpcSwitch is on and "recordinstall" is not false,
			// which is its default.
			if(AppGlobals.cpcSwitch && KcUserConfig.getDataBoolean(SplashActivity.accessContext(activity), "recordinstall", true)){
				//未注册用户
				KcCoreService.requstServiceMethod(SplashActivity.accessContext(activity), "statistic/cpc", null, "com.quadalor.action.sas_cpcactive", "auto");
			}
		}else{
			CommonUtils.initAccountSession(SplashActivity.accessContext(activity));
			CommonUtils.loadAccountSettings(SplashActivity.accessContext(activity));
			CommonUtils.syncAccountInfo(SplashActivity.accessContext(activity));
		}
        // Runs whether or not an account exists.
        CommonUtils.startAccessPointTest(SplashActivity.accessContext(activity));
    	//show short cut
    	if(KcUserConfig.getDataBoolean(SplashActivity.accessContext(activity), "ShortCut", true)){
    		activity.addShortcut();
    		KcUserConfig.setData(SplashActivity.accessContext(activity), "ShortCut", false);
    	}
	}
}
