/*
 * Robolectric tests that drive BackgroundScanService through ProximityManager's static event
 * methods, which report to every scan in progress. One test checks the notification posted for a
 * sighted beacon and the detail screen its tap opens. The other registers its own interceptor and
 * checks which scan and region events reach its hooks, and in what order, during and after the
 * service's life.
 */
package com.seltetix.create.app.v2.kontakt.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dev.green_valley.app.R;
import com.kontakt.sdk.android.ble.manager.ProximityManager;
import com.kontakt.sdk.android.common.profile.IBeaconDevice;
import com.kontakt.sdk.android.common.profile.IBeaconRegion;
import com.seltetix.create.app.v2.kontakt.BeaconDetailActivity;
import com.seltetix.create.app.v2.kontakt.service.BackgroundScanService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationBroadcastInterceptorTest {

    /**
     * Record components named like the getters implement IBeaconDevice's accessors, so the
     * interface can have no abstract methods beyond these three.
     */
    record Beacon(String getUniqueId, int getMinor, Proximity getProximity) implements IBeaconDevice {
    }

    record Region(String getIdentifier) implements IBeaconRegion {
    }

    /**
     * The application the service and receivers run in; its resources supply the expected texts.
     */
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void appearedBeaconPostsANotificationThatOpensItsDetail() {
        // create runs only onCreate, which registers the service's receiver and starts its scan,
        // so static beacon events now reach the service.
        ServiceController<BackgroundScanService> service = Robolectric.buildService(BackgroundScanService.class).create();
        // The test expects the notification id to be the beacon's minor, 7 here.
        ProximityManager.beaconAppeared(new Beacon("beacon-1", 7, IBeaconDevice.Proximity.NEAR));
        String[] proximityTexts = context.getResources().getStringArray(R.array.proximity_texts);

        ShadowNotificationManager notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        Notification notification = notifications.getNotification(7);
        assertEquals("Green Valley", notification.extras.getString(Notification.EXTRA_TITLE));
        // NEAR maps to element 1 of proximity_texts through the service's ordinal lookup.
        assertEquals(proximityTexts[1], notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification's content intent is replayed into the detail activity, which finds the
        // text in the service's static status map under the beacon's unique id.
        BeaconDetailActivity detail = Robolectric.buildActivity(BeaconDetailActivity.class,
                shadowOf(notification.contentIntent).getSavedIntent()).setup().get();
        assertEquals("beacon-1", detail.getActionBar().getTitle());
        assertEquals(proximityTexts[1], ((TextView) detail.findViewById(R.id.detail_text)).getText().toString());

        // A different beacon with the same minor 7, now at FAR: the notification count stays 1 and
        // its text changes to element 2.
        ProximityManager.beaconAppeared(new Beacon("beacon-2", 7, IBeaconDevice.Proximity.FAR));
        assertEquals(1, notifications.size());
        assertEquals(proximityTexts[2], notifications.getNotification(7).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Destroying the service stops its scan, so later static events no longer reach it.
        service.destroy();
    }

    @Test
    public void scanAndRegionEventsReachTheHooks() {
        final List<String> calls = new ArrayList<>();
        // Registered before the service exists, so it already catches the scan start that the
        // service's onCreate sends synchronously; it stays registered for the rest of the test.
        LocalBroadcastManager.getInstance(context).registerReceiver(new AbstractBroadcastInterceptor(context) {
            protected void onBeaconAppeared(int scanId, IBeaconDevice iBeacon) {
            }

            protected void onRegionEntered(int scanId, IBeaconRegion region) {
                calls.add("entered " + region.getIdentifier());
            }

            protected void onRegionAbandoned(int scanId, IBeaconRegion region) {
                calls.add("abandoned " + region.getIdentifier());
            }

            protected void onScanStarted(int scanId) {
                calls.add("started");
            }

            protected void onScanStopped(int scanId) {
                calls.add("stopped");
            }
        }, new IntentFilter(AbstractBroadcastInterceptor.ACTION_SCAN_EVENT));

        // Creating the service starts its scan, which adds started to the list.
        ServiceController<BackgroundScanService> service = Robolectric.buildService(BackgroundScanService.class).create();
        ProximityManager.regionEntered(new Region("hall"));
        ProximityManager.regionAbandoned(new Region("hall"));
        // Destroy stops the scan, which adds stopped before the service removes its own receiver;
        // this test's receiver stays registered.
        service.destroy();
        // Sent after destroy, when no scan is running, so no hook sees it and the list still ends
        // with stopped.
        ProximityManager.regionEntered(new Region("hall"));
        assertEquals(Arrays.asList("started", "entered hall", "abandoned hall", "stopped"), calls);
    }
}
