/*
 * Posts a local notification when the base interceptor reports that a beacon has appeared. The
 * notification text is the proximity text kept in BackgroundScanService's shared deviceStatusList
 * under the beacon's unique id, so that entry must exist before this callback runs. Tapping the
 * notification opens BeaconDetailActivity for that beacon. The region and scan start/stop
 * callbacks post nothing.
 */
package com.seltetix.create.app.v2.kontakt.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.kontakt.sdk.android.common.profile.IBeaconDevice;
import com.kontakt.sdk.android.common.profile.IBeaconRegion;
import com.seltetix.create.app.v2.kontakt.BeaconDetailActivity;
import com.seltetix.create.app.v2.kontakt.service.BackgroundScanService;
import com.wang.avi.R;

/**
 * Broadcast interceptor creating local Android notifications.
 */
public class NotificationBroadcastInterceptor extends AbstractBroadcastInterceptor {

    /**
     * Fetched once from the context in the constructor and reused for every notification.
     */
    private final NotificationManager notificationManager;

    public NotificationBroadcastInterceptor(Context context) {
        super(context);
        notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    protected void onBeaconAppeared(int scanId, IBeaconDevice iBeacon) {
        Context context = getContext();
        Intent intent = new Intent(context, BeaconDetailActivity.class);
        // If a BeaconDetailActivity is already in the task, it is brought to the front and the
        // activities above it are cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("beacon_id", iBeacon.getUniqueId());
        // The mask keeps the low 28 bits of the time, so the request code is a non-negative int
        // below 268435456. It changes from call to call, so earlier pending intents, with their
        // own beacon_id, are not overwritten by FLAG_UPDATE_CURRENT.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                (int) (System.currentTimeMillis() & 0xfffffff), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The app name string serves as both the channel id and the title.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,context.getString(R.string.app_name));

        Notification notification;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
                notification = builder.setContentTitle(context.getString(R.string.app_name))
                    .setContentText(BackgroundScanService.deviceStatusList.get(iBeacon.getUniqueId()).getProximityText())
                    .setSmallIcon(com.dev.green_valley.app.R.mipmap.app_icon)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true).setPriority(Notification.PRIORITY_HIGH).build();
            } else {
            // On API 16 and higher, BigTextStyle lets long proximity text expand instead of being
            // cut to one line.
            notification = new NotificationCompat.Builder(context.getApplicationContext(),context.getString(R.string.app_name))
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(BackgroundScanService.deviceStatusList.get(iBeacon.getUniqueId()).getProximityText())
                    .setSmallIcon(com.dev.green_valley.app.R.mipmap.app_icon)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(BackgroundScanService.deviceStatusList.get(iBeacon.getUniqueId()).getProximityText()))
                    .setPriority(Notification.PRIORITY_HIGH).build();
        }

        // The defaults are OR-ed in after build, so sound and vibration are added without clearing
        // other default bits.
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        // The beacon's minor value is the notification id, so a later appearance with the same
        // minor replaces the earlier notification.
        notificationManager.notify(iBeacon.getMinor(), notification);
    }

    @Override
    protected void onRegionEntered(int scanId, IBeaconRegion region) {
        region.getIdentifier();
    }

    @Override
    protected void onRegionAbandoned(int scanId, IBeaconRegion region) {
        region.getIdentifier();
    }

    @Override
    protected void onScanStarted(int scanId) {

    }

    @Override
    protected void onScanStopped(int scanId) {

    }
}
