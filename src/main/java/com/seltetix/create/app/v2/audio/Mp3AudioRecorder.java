/*
 * Records microphone audio as AAC in an MPEG-4 container to one fixed file, plays that file back
 * and offers it through a share chooser. mStartRecording and mStartPlaying decide what the next
 * tap on each button does, while isRecording and isPlaying mark what is actually running. A tap on
 * the record button goes through a permission check with request code 106; if the check fails, the
 * same toggle can run later from onRequestPermissionsResult. While recording, a Timer posts a
 * level reading to the progress bar every 500 ms, and stopRecording or onDestroy cancels it and
 * releases the recorder.
 */
package com.seltetix.create.app.v2.audio;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.dev.green_valley.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.utility.DialogUtils;
import com.seltetix.create.app.v2.utility.Utility;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/*  Records voice audio to an m4a file, plays it back
 *  and shares the voice file */
public class Mp3AudioRecorder extends ModuleBaseActivity {
    /**
     * Set only when sharing, from audiofile.
     */
    public Uri mFileUri = null;

    /**
     * The recorder writes to this path, the player reads from it and sharing attaches it, so each
     * new recording overwrites the previous one.
     */
    File audiofile = null;
    /**
     * Becomes true only after recorder.start succeeds; the timer callback, onDestroy and the
     * caller of record all rely on it.
     */
    boolean isRecording = false;
    /**
     * Set by play and cleared by stopPlaying, so the player is released at most once per play.
     */
    boolean isPlaying = false;
    ImageView mic;
    ProgressBar progress_bar;
    MediaRecorder recorder;
    MediaPlayer mediaPlayer;
    Timer timer;
    Button startRecordingButton, startPlaybackButton, share_button;
    /**
     * True means the next tap starts a recording; false means it stops the current one.
     */
    boolean mStartRecording = true;
    /**
     * True means the next tap on the playback button plays; false means it stops.
     */
    boolean mStartPlaying = true;

    public Mp3AudioRecorder() {
        audiofile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "recordingFile.m4a");
    }

    View.OnClickListener start_recording_listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // When the check passes, the toggle runs right away. When it fails, the request-code
            // 106 branch of onRequestPermissionsResult runs the same toggle once results arrive
            // with none denied.
            if (Utility.checkPermissionsInActivity(106, Mp3AudioRecorder.this)) {
                doStartStopRecordingFunctioning();
            }
        }
    };

    private void doStartStopRecordingFunctioning() {
        // The flag is flipped before record and restored if record did not start. That way the
        // next tap retries instead of calling stopRecording on a recorder that never started.
        if (mStartRecording) {
            mStartRecording = false;
            record();
            if (!isRecording) {
                mStartRecording = true;
                return;
            }
            // Playback and sharing are disabled for as long as the recording runs.
            startRecordingButton.setBackgroundResource(R.drawable.record_start);
            startPlaybackButton.setEnabled(false);
            share_button.setEnabled(false);
        } else {

            // The recorder is stopped first, then the buttons are set back so the new file can be
            // played or shared.
            stopRecording();
            mStartRecording = true;
            startRecordingButton.setBackgroundResource(R.drawable.record_stop);
            startPlaybackButton.setEnabled(true);
            startPlaybackButton.setBackgroundResource(R.drawable.play);
            share_button.setEnabled(true);

            startRecordingButton.setEnabled(true);
            startPlaybackButton.setEnabled(true);
        }
    }

    View.OnClickListener start_playing_listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // play and stopPlaying each flip mStartPlaying, so the same button alternates between
            // the two.
            if (mStartPlaying) {
                play();
            } else {
                stopPlaying();
            }


        }
    };

    View.OnClickListener share_voice_listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Any playback is stopped first; when nothing is playing, the isPlaying guard makes
            // this call do nothing.
            stopPlaying();
            mFileUri = Uri.fromFile(audiofile);
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
           sendIntent.setType("audio/m4a");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(com.wang.avi.R.string.app_name));
            sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.check_out_msg) + " " + getString(com.wang.avi.R.string.app_name) + " ." + getString(R.string.like_question));
            sendIntent.putExtra(Intent.EXTRA_STREAM, mFileUri);
            // The chooser lets the user pick which app receives the file.
            startActivity(Intent.createChooser(sendIntent, "Email:"));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set here before the findViewById calls below can find the buttons.
        setActionBar(false, R.layout.activity_alt_audio_recorder, "");

        startRecordingButton = findViewById(R.id.StartRecordingButton);
        startPlaybackButton = findViewById(R.id.StartPlaybackButton);
        share_button = findViewById(R.id.button_send);
        progress_bar = findViewById(R.id.progress_bar);


        startRecordingButton.setOnClickListener(start_recording_listener);
        startPlaybackButton.setOnClickListener(start_playing_listener);
        // Playback and sharing start disabled until a recording has been made.
        startPlaybackButton.setEnabled(false);
        share_button.setOnClickListener(share_voice_listener);
        share_button.setEnabled(false);

        //drawable—image-width = image-height * 0.577f
        mic = findViewById(R.id.galleryIconImageView);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mic.getLayoutParams();
        // For example, deviceHeight 2000 gives a height of 900 and a width of (int) 519.3 = 519.
        layoutParams.width = (int) (deviceHeight * .45f * .577f);
        layoutParams.height = (int) (deviceHeight * .45f);
        mic.setLayoutParams(layoutParams);

        LinearLayout linearLayout = findViewById(R.id.linearLayout1);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
        // The control strip spans 92% of the width and 15% of the height, with a top margin of 2%
        // of the height.
        layoutParams1.width = (int) (deviceWidth * .92f);
        layoutParams1.topMargin = (int) (deviceHeight * .02f);
        layoutParams1.height = (int) (deviceHeight * .15f);
        linearLayout.setLayoutParams(layoutParams1);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) progress_bar.getLayoutParams();
        layoutParams2.width = (int) (deviceWidth * .8f);
        layoutParams2.height = (int) (deviceHeight * .03f);
        progress_bar.setLayoutParams(layoutParams2);

        RelativeLayout relativeLayout = findViewById(R.id.relativeLayout1);
        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
        layoutParams3.height = (int) (deviceHeight * .14f);
        relativeLayout.setLayoutParams(layoutParams3);

        RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) startRecordingButton.getLayoutParams();
        // Each button is a square whose side is 10% of deviceHeight, e.g. 200 px for a 2000 px
        // screen; only the record button gets side margins of 2% of deviceWidth.
        layoutParams4.height = (int) (deviceHeight * .1f);
        layoutParams4.width = (int) (deviceHeight * .10f);
        layoutParams4.leftMargin = (int) (deviceWidth * .02f);
        layoutParams4.rightMargin = (int) (deviceWidth * .02f);
        startRecordingButton.setLayoutParams(layoutParams4);

        RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) startPlaybackButton.getLayoutParams();
        layoutParams5.height = (int) (deviceHeight * .1f);
        layoutParams5.width = (int) (deviceHeight * .10f);
        startPlaybackButton.setLayoutParams(layoutParams5);

        RelativeLayout.LayoutParams layoutParams6 = (RelativeLayout.LayoutParams) share_button.getLayoutParams();
        layoutParams6.height = (int) (deviceHeight * .1f);
        layoutParams6.width = (int) (deviceHeight * .10f);
        share_button.setLayoutParams(layoutParams6);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The activity is finished first, and the event is still passed on to super.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onBackPressed() {
        // The image loader's memory cache is cleared before closing, and the exit animation slides
        // the other way from the entry.
        ImageLoader.getInstance().clearMemoryCache();
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped and, if a recording is still running, the timer, recorder and
        // progress bar are reset so the microphone is not left held.
        super.onDestroy();
        stopPlaying();
        if(isRecording)
        {
            // The timer cannot be null here, because record sets isRecording and creates the timer
            // in the same UI-thread call.
            timer.cancel();
            isRecording = false;
            progress_bar.setProgress(0);
            mStartRecording = true;

            if (recorder != null) {
                recorder.stop();
                recorder.release();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,
                permissions, grantResults);
        boolean permissionDenied = false;
        // One denied result marks the whole request as denied, while an empty grantResults array
        // leaves permissionDenied false.
        for (int grantResultPermission : grantResults) {
            if (grantResultPermission == PackageManager.PERMISSION_DENIED) {
                permissionDenied = true;
                break;
            }
        }
        switch (requestCode) {
            case 106:
                if (!permissionDenied) {
                    doStartStopRecordingFunctioning();
                } else {

                    // The dialog that leads to app settings shows unless a rationale would be
                    // shown for both permissions. shouldShowRequestPermissionRationale returns
                    // false, for example, once the user has asked not to be asked again.
                    if (!(shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) && (shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)))) {
                        DialogUtils.getConfirmationDialogWithConfirmAndCancelCallBack(this, getString(R.string.record_audio_permission), new DialogUtils.SuccessAndCancelCallBack() {
                            @Override
                            public void onClickOk() {
                                // Opens this app's page in system settings so the permissions can
                                // be granted there.
                                Intent intent = new Intent();
                                intent.setAction(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package",
                                        getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }

                            @Override
                            public void onClickCancel() {

                            }
                        });
                    }
                    // After a denial the method returns here and does not reach the break.
                    return;
                }
                break;
        }
    }


    public void stopPlaying() {
        // This is called from the completion callback, a failed play, share and onDestroy. The
        // isPlaying guard makes repeated calls do nothing.
        if (isPlaying) {
            // The button is set back to the play icon so the next tap starts playback again.
            startPlaybackButton.setBackgroundResource(R.drawable.play);
            mStartPlaying = true;
            isPlaying = false;
            // The player is stopped only while playing and released in every case.
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }
        }
    }

    public void play() {

        // The flags are set before prepare, so that when prepare fails, stopPlaying in the catch
        // sees isPlaying true and releases this player.
        isPlaying = true;
        mStartPlaying = false;
        startPlaybackButton.setBackgroundResource(R.drawable.pause);
        startPlaybackButton.setEnabled(true);
        share_button.setEnabled(true);
        // A fresh player is made for each play, since stopPlaying releases the previous one.
        mediaPlayer = new MediaPlayer();
        // When the file reaches its end, this callback resets the button and releases the player.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                stopPlaying();
            }
        });
        try {
            // An IOException from setDataSource or prepare is caught below, and the state is
            // rolled back there.
            mediaPlayer.setDataSource(audiofile.getAbsolutePath());
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            stopPlaying();
        }
        // The bar shows the recording level, not the playback position, so it is cleared here.
        progress_bar.setProgress(0);
    }

    public void record() {
        // Once recording has started, the caller disables these two buttons again.
        startPlaybackButton.setEnabled(true);
        share_button.setEnabled(true);
        // MediaRecorder requires this order: audio source, output format, encoder, output file,
        // prepare and then start.
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(audiofile.getAbsolutePath());
        try {
            recorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the recorder is released and isRecording stays false. The caller reads
            // that to undo its toggle, but the two buttons enabled above stay enabled.
            recorder.release();
            return;
        }
        recorder.start();
        isRecording = true;

        // A new Timer is made for each recording, and stopRecording or onDestroy cancels it.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so the progress bar is updated through
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runnables queued before stopRecording can still run afterwards; this
                        // check stops them from calling getMaxAmplitude on a released recorder.
                        if (isRecording) {
                            // getMaxAmplitude returns the peak since the previous call, from 0 to
                            // 32767. The square root squeezes that range to about 0–181; for
                            // example, a peak of 10000 gives 100.
                            progress_bar.setProgress((int) Math.sqrt(recorder.getMaxAmplitude()));
                        }
                    }
                });
            }
        }, 500, 500);

    }


    public void stopRecording() {
        // This may only be called after record has started; it needs a non-null timer and
        // recorder. isRecording is cleared before the recorder is released so that queued level
        // updates skip it.
        timer.cancel();
        isRecording = false;
        recorder.stop();
        recorder.release();
        progress_bar.setProgress(0);
    }


}
