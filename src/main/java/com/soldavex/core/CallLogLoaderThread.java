/*
 * Loads the app's own call history from its content provider under the phonecallhistory path, but
 * only when both the service's call log list and its view list are empty. It then always loads
 * contacts and location data.
 */
package com.soldavex.core;

import android.content.Context;
import android.net.Uri;

import com.quadalor.service.KcCoreService;
import com.yifutonggl.R;

public class CallLogLoaderThread extends Thread {
    private final Context context;

    public CallLogLoaderThread(Context context) {
        this.context = context;
    }

    public void run() {
        if (KcCoreService.callLogs.size() == 0 && KcCoreService.callLogViewList.size() == 0) {
            Uri mUri = Uri.parse("content://" + context.getResources().getString(R.string.projectAUTHORITY) + "/phonecallhistory");
            KcCoreService.loadCallLogData(context, mUri);
        }
        KcCoreService.loadContactsAndLocal(context);
    }
}
