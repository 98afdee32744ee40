/*
 * Forwards every change notification to the service's onCallLogChanged on the handler given at
 * construction, ignoring selfChange.
 */
package com.soldavex.core;

import android.database.ContentObserver;
import android.os.Handler;

import com.quadalor.service.KcCoreService;

public class CallLogObserver extends ContentObserver {
    final KcCoreService service;

    public CallLogObserver(KcCoreService service, Handler handler) {
        super(handler);
        this.service = service;
    }

    public void onChange(boolean selfChange) {
        KcCoreService.onCallLogChanged(this.service);
    }
}
