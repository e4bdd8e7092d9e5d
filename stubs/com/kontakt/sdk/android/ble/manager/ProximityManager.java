/* Stand-in for the Kontakt SDK's Bluetooth scanner, which no registry serves. There is no radio
 * here: it reports only the beacons and regions handed to its static methods, to every scan
 * under way, as the radio would. */
package com.kontakt.sdk.android.ble.manager;

import com.kontakt.sdk.android.common.profile.IBeaconDevice;
import com.kontakt.sdk.android.common.profile.IBeaconRegion;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProximityManager {

    public interface ScanListener {
        void onBeaconAppeared(int scanId, IBeaconDevice beacon);

        void onRegionEntered(int scanId, IBeaconRegion region);

        void onRegionAbandoned(int scanId, IBeaconRegion region);

        void onScanStarted(int scanId);

        void onScanStopped(int scanId);
    }

    private static final List<ProximityManager> SCANNING = new CopyOnWriteArrayList<>();
    private static int lastScanId;

    private final ScanListener listener;
    private int scanId;

    public ProximityManager(ScanListener listener) {
        this.listener = listener;
    }

    public void startScanning() {
        scanId = ++lastScanId;
        SCANNING.add(this);
        listener.onScanStarted(scanId);
    }

    public void stopScanning() {
        if (SCANNING.remove(this)) {
            listener.onScanStopped(scanId);
        }
    }

    public static void beaconAppeared(IBeaconDevice beacon) {
        for (ProximityManager manager : SCANNING) {
            manager.listener.onBeaconAppeared(manager.scanId, beacon);
        }
    }

    public static void regionEntered(IBeaconRegion region) {
        for (ProximityManager manager : SCANNING) {
            manager.listener.onRegionEntered(manager.scanId, region);
        }
    }

    public static void regionAbandoned(IBeaconRegion region) {
        for (ProximityManager manager : SCANNING) {
            manager.listener.onRegionAbandoned(manager.scanId, region);
        }
    }
}
