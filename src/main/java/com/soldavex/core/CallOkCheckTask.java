/*
 * Sends the service's callOk parameters through ServerApi.callOk and logs the integer result field
 * when a JSON reply comes back. A null reply is ignored.
 */
package com.soldavex.core;

import com.quadalor.base.CustomLog;
import com.quadalor.base.KcJsonTool;
import com.quadalor.json.me.JSONObject;
import com.quadalor.service.KcCoreService;

public class CallOkCheckTask implements Runnable {
	final KcCoreService service;
	
	public CallOkCheckTask(KcCoreService service){
		this.service = service;
	}

	@Override
	public void run() {
		JSONObject ja = ServerApi.callOk(this.service.mContext, KcCoreService.getCallOkParam(this.service));
        if (ja != null) {
            CustomLog.i("KcCoreService", "in the SplashActivity.DoJobs(),callOK:" + KcJsonTool.GetIntegerFromJSON(ja, "result"));
        }
		
	}

}
