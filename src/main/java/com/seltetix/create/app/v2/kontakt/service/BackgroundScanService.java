/*
 * Unbound service that owns one ProximityManager scan and acts as its listener. It wraps each scan
 * callback in an ACTION_SCAN_EVENT intent and sends it through LocalBroadcastManager to the
 * NotificationBroadcastInterceptor it registers. Each beacon sighting also updates a static map
 * from the beacon's unique id to its proximity text, which BeaconDetailActivity reads.
 */
package com.seltetix.create.app.v2.kontakt.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dev.green_valley.app.R;
import com.kontakt.sdk.android.ble.manager.ProximityManager;
import com.kontakt.sdk.android.common.profile.IBeaconDevice;
import com.kontakt.sdk.android.common.profile.IBeaconRegion;
import com.seltetix.create.app.v2.kontakt.receiver.NotificationBroadcastInterceptor;

import java.io.Serializable;
import java.util.HashMap;

import static com.seltetix.create.app.v2.kontakt.receiver.AbstractBroadcastInterceptor.*;

/* Scans for beacons; each event goes to the interceptor synchronously, so scan stopped
 * arrives before unregistering */
public class BackgroundScanService extends Service implements ProximityManager.ScanListener {

    // Beacon unique id to its last known status
    public static final HashMap<String, DeviceStatus> deviceStatusList = new HashMap<>();

    private NotificationBroadcastInterceptor interceptor;
    private ProximityManager proximityManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // The receiver is registered before scanning starts because startScanning reports the scan
        // start at once, and that event needs a receiver already in place.
        interceptor = new NotificationBroadcastInterceptor(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(interceptor, new IntentFilter(ACTION_SCAN_EVENT));
        // The service itself is the listener, so callbacks arrive in the methods below together
        // with this scan's id.
        proximityManager = new ProximityManager(this);
        proximityManager.startScanning();
    }

    @Override
    public void onDestroy() {
        // stopScanning reports only while this manager is still scanning, so a second stop sends
        // no event.
        proximityManager.stopScanning();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(interceptor);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused, so the service can only be started.
        return null;
    }

    @Override
    public void onBeaconAppeared(int scanId, IBeaconDevice beacon) {
        // The proximity constant's ordinal indexes proximity_texts, so the array must hold one
        // text per constant in declaration order; the tests expect NEAR to give element 1 and FAR
        // element 2.
        String proximityText = getResources().getStringArray(R.array.proximity_texts)[beacon.getProximity().ordinal()];
        // The status is stored before the broadcast below, so it is present when any receiver, or
        // an activity that receiver opens, looks it up; a repeat sighting of the same id
        // overwrites the entry.
        deviceStatusList.put(beacon.getUniqueId(), new DeviceStatus(proximityText));
        broadcast(BEACON_APPEARED, scanId, beacon);
    }

    @Override
    public void onRegionEntered(int scanId, IBeaconRegion region) {
        broadcast(REGION_ENTERED, scanId, region);
    }

    @Override
    public void onRegionAbandoned(int scanId, IBeaconRegion region) {
        broadcast(REGION_ABANDONED, scanId, region);
    }

    @Override
    public void onScanStarted(int scanId) {
        broadcast(SCAN_STARTED, scanId, null);
    }

    @Override
    public void onScanStopped(int scanId) {
        broadcast(SCAN_STOPPED, scanId, null);
    }

    /**
     * sendBroadcastSync runs the matching receivers on the calling thread before it returns, so
     * every hook has finished when the scan callback returns; the start and stop events pass a
     * null item.
     */
    private void broadcast(int event, int scanId, Serializable item) {
        LocalBroadcastManager.getInstance(this).sendBroadcastSync(new Intent(ACTION_SCAN_EVENT)
                .putExtra(EXTRA_EVENT, event)
                .putExtra(EXTRA_SCAN_ID, scanId)
                .putExtra(EXTRA_ITEM, item));
    }

    /**
     * Last known status of one beacon, which keeps only the proximity text fixed at construction;
     * the package-private constructor means only code in this package can create one.
     */
    public static class DeviceStatus {
        private final String proximityText;

        DeviceStatus(String proximityText) {
            this.proximityText = proximityText;
        }

        public String getProximityText() {
            return proximityText;
        }
    }
}
