/*
 * Posts a prebuilt report string, encoded as UTF-8 bytes, to the report endpoint (setting
 * jkey_report_url, the given URL by default) and logs both
 * the URL with its data and the server's reply. The system default proxy is applied first and then
 * cleared when the device is on wifi. Any exception ends the task with nothing logged.
 */
package com.soldavex.core;

import android.content.Context;
import android.net.Proxy;

import com.quadalor.base.CustomLog;
import com.quadalor.base.KcHttpClient;
import com.quadalor.base.KcUserConfig;
import com.quadalor.service.KcCoreService;

public class ReportPostTask implements Runnable {
    private final Context context;
    private final String data;

    public ReportPostTask(String data, Context context) {
        this.data = data;
        this.context = context;
    }

    public void run() {
        String url;
        try {
            url = KcUserConfig.getDataString(context, "jkey_report_url", "http://report.example/reportlist.action");
            CustomLog.i("DGK", "ServiceConfigUrl=" + url + "?" + this.data);
            // The local array shadows the field of the same name, so only the encoded bytes are
            // sent.
            byte[] data = this.data.getBytes("utf-8");
            String proxyHost = Proxy.getDefaultHost();
            int proxyPort = Proxy.getDefaultPort();
            KcHttpClient client = new KcHttpClient(url);
            client.setProxyHost(proxyHost);
            client.setProxyPort(proxyPort);
            // No proxy over wifi
            if (KcCoreService.isWifi(this.context)) {
                client.setProxyHost(null);
                client.setProxyPort(-1);
            }
            CustomLog.i("DGK", "ServiceConfigReturn=" + client.excutePost(data));
        } catch (Exception e) {
        }
    }
}
