/*
 * Robolectric tests of the Mp3AudioRecorder screen. The record button must toggle recording after
 * the permission round-trip, and a refused permission must lead to a dialog offering the app's
 * settings page. The play button toggles playback until the media ends, the send button shares the
 * file through a chooser, and back clears the image loader's memory cache and finishes. The tests
 * read the activity's fields directly and identify button states by the drawable each background
 * was inflated from.
 */
package com.seltetix.create.app.v2.audio;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;

import com.dev.green_valley.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class Mp3AudioRecorderTest {
    /**
     * Same two permissions, in the same order, that Utility.checkPermissionsInActivity requests;
     * assertArrayEquals below depends on that order.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private Mp3AudioRecorder activity;
    private Button record;
    private Button play;

    @Before
    public void setUp() {
        // Each test gets a fresh activity taken to the resumed state, so its buttons are laid out
        // and clickable.
        activity = Robolectric.buildActivity(Mp3AudioRecorder.class).setup().get();
        record = activity.findViewById(R.id.StartRecordingButton);
        play = activity.findViewById(R.id.StartPlaybackButton);
    }

    private static int backgroundOf(Button button) {
        // Returns the drawable resource the background was created from, so states are compared by
        // resource id and not by pixels.
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    // Answers request 106 as the permission screen would
    private void pressRecordAndAnswer(int grantResult) {
        record.performClick();
        // The permission request is captured as a started activity intent so that receiveResult
        // below can answer it.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(106, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        if (grantResult == PERMISSION_GRANTED) {
            // Granting in the shadow application makes later permission checks pass; a denial
            // leaves both permissions ungranted.
            shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        }
        // The result holds one grant value per requested permission, both the same here, and is
        // delivered back as the answer to that request.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, PERMISSIONS)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{grantResult, grantResult}));
    }

    @Test
    public void grantedPermissionRecordsAndTheNextPressStops() {
        pressRecordAndAnswer(PERMISSION_GRANTED);
        // After the grant, recording starts with no second press.
        assertTrue(activity.isRecording);
        assertTrue(shadowOf(activity.recorder).getOutputPath().endsWith("/recordingFile.m4a"));
        // record_start is the background shown while recording, and record_stop the one shown
        // after recording ends.
        assertEquals(R.drawable.record_start, backgroundOf(record));
        assertFalse(play.isEnabled());
        assertFalse(activity.findViewById(R.id.button_send).isEnabled());

        // This press needs no permission round-trip, since both permissions are now granted, and
        // it stops recording.
        record.performClick();
        assertFalse(activity.isRecording);
        assertEquals(R.drawable.record_stop, backgroundOf(record));
        assertTrue(play.isEnabled());
        assertTrue(activity.findViewById(R.id.button_send).isEnabled());
    }

    @Test
    public void refusedPermissionOffersTheSettingsPage() {
        pressRecordAndAnswer(PERMISSION_DENIED);
        // Cancel starts nothing and leaves mStartRecording true, so the next press tries to record
        // again.
        clickDialogButton(AlertDialog.BUTTON_NEGATIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isRecording);
        assertTrue(activity.mStartRecording);

        // A second refusal shows the same dialog again, and this time OK opens the app's details
        // page in system settings.
        pressRecordAndAnswer(PERMISSION_DENIED);
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data URI is package: followed by the application id.
        assertEquals(Uri.parse("package:com.dev.green_valley.app"), settings.getData());
    }

    private void clickDialogButton(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.record_audio_permission), shadowOf(dialog).getMessage().toString());
        dialog.getButton(which).performClick();
        // The button click is handled through the main looper, so idling it runs the handler
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playsAndStopsTheRecording() {
        // Registers 1000 ms of media for the recording's path, so the shadow player can prepare
        // and play it without a real file; the second argument is the preparation delay, 0 here.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity.audiofile.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));

        // The first press starts playback and shows pause; the second press leaves isPlaying false
        // and restores the play drawable.
        play.performClick();
        assertTrue(activity.mediaPlayer.isPlaying());
        assertEquals(R.drawable.pause, backgroundOf(play));
        play.performClick();
        assertFalse(activity.isPlaying);
        assertEquals(R.drawable.play, backgroundOf(play));

        // The third press plays again, and running all tasks plays the 1000 ms to the end, after
        // which the player is expected to be released, leaving it in the END state.
        play.performClick();
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mediaPlayer).getState());
    }

    @Test
    public void shareSendsTheRecording() {
        // No recording is made first; only the file reference inside the intent is checked.
        activity.findViewById(R.id.button_send).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream must equal the file URI of the activity's audiofile.
        assertEquals(Uri.fromFile(activity.audiofile), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Green Valley", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text joins check_out_msg, then the app name with a space before it and a space and
        // full stop after it, then like_question, with nothing else in between.
        assertEquals(activity.getString(R.string.check_out_msg) + " Green Valley ." + activity.getString(R.string.like_question),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backClearsTheImageCacheAndLeaves() {
        // Seeds one entry, so an empty cache afterwards shows that back cleared it.
        ImageLoader.getInstance().getMemoryCache().put("image", Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        activity.onBackPressed();
        assertTrue(ImageLoader.getInstance().getMemoryCache().keys().isEmpty());
        assertTrue(activity.isFinishing());
        // Leaving is expected to slide the previous screen in from the left.
        assertEquals(R.anim.slide_in_left, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
    }
}
