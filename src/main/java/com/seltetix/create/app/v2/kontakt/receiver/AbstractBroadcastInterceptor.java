/*
 * Receiver that decodes the scan-event intents BackgroundScanService sends: the event code selects
 * a hook, the scan id is passed through, and the item extra is cast to the beacon or region type
 * that event carries. Subclasses implement the five hooks and register with an IntentFilter on
 * ACTION_SCAN_EVENT.
 */
package com.seltetix.create.app.v2.kontakt.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.kontakt.sdk.android.common.profile.IBeaconDevice;
import com.kontakt.sdk.android.common.profile.IBeaconRegion;

import java.io.Serializable;

/* Turns each scan event that BackgroundScanService broadcasts into one call of its hooks */
public abstract class AbstractBroadcastInterceptor extends BroadcastReceiver {
    /**
     * Senders and receivers must use this exact action string, or the filter does not match.
     */
    public static final String ACTION_SCAN_EVENT = "com.seltetix.create.app.v2.kontakt.SCAN_EVENT";
    public static final String EXTRA_EVENT = "event";
    public static final String EXTRA_SCAN_ID = "scan_id";
    public static final String EXTRA_ITEM = "item";
    /**
     * Event codes carried in EXTRA_EVENT; they must stay distinct, because the switch in onReceive
     * maps each one to a single hook.
     */
    public static final int BEACON_APPEARED = 0;
    public static final int REGION_ENTERED = 1;
    public static final int REGION_ABANDONED = 2;
    public static final int SCAN_STARTED = 3;
    public static final int SCAN_STOPPED = 4;

    /**
     * This is the context given at construction, which may differ from the one passed to
     * onReceive.
     */
    private final Context context;

    public AbstractBroadcastInterceptor(Context context) {
        this.context = context;
    }

    protected Context getContext() {
        return context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing scan id reads as 0.
        int scanId = intent.getIntExtra(EXTRA_SCAN_ID, 0);
        // This is null for the scan start and stop events, which send no item.
        Serializable item = intent.getSerializableExtra(EXTRA_ITEM);
        // A missing code reads as -1 and, like any unknown code, matches no case, so the intent is
        // ignored.
        switch (intent.getIntExtra(EXTRA_EVENT, -1)) {
            case BEACON_APPEARED:
                // The cast throws ClassCastException if a sender puts some other Serializable
                // under EXTRA_ITEM for this event.
                onBeaconAppeared(scanId, (IBeaconDevice) item);
                break;
            case REGION_ENTERED:
                onRegionEntered(scanId, (IBeaconRegion) item);
                break;
            case REGION_ABANDONED:
                onRegionAbandoned(scanId, (IBeaconRegion) item);
                break;
            case SCAN_STARTED:
                onScanStarted(scanId);
                break;
            case SCAN_STOPPED:
                onScanStopped(scanId);
                break;
        }
    }

    protected abstract void onBeaconAppeared(int scanId, IBeaconDevice iBeacon);

    protected abstract void onRegionEntered(int scanId, IBeaconRegion region);

    protected abstract void onRegionAbandoned(int scanId, IBeaconRegion region);

    protected abstract void onScanStarted(int scanId);

    protected abstract void onScanStopped(int scanId);
}
