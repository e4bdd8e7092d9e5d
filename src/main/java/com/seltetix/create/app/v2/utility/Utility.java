/*
 * Permission helper that checks the audio-recording and external-storage permissions and, if
 * either is missing, starts the system request for both.
 */
package com.seltetix.create.app.v2.utility;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class Utility {

    /* True when recording may go ahead; otherwise asks for both permissions under requestCode */
    public static boolean checkPermissionsInActivity(int requestCode, Activity activity) {
        String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        for (String permission : permissions) {
            // The loop stops at the first missing permission but requests the whole array, not
            // just the missing one; the answer comes back later to the activity under the same
            // requestCode.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return false;
            }
        }
        return true;
    }
}
