/*
 * Runs a camera barcode scan. Once the preview surface exists, the camera driver is opened and a
 * CaptureHandler is built with this activity, and a decoded result comes back through
 * handleDecode, which gives feedback and then closes the screen. hasSurface links the
 * SurfaceHolder callbacks to onResume, so the camera opens either right away on resume or when
 * surfaceCreated fires. onPause stops the handler and closes the driver, and the next resume
 * builds them again, so each visible period gets a fresh handler. The beep player is prepared once
 * and rewound after each play so it can start again.
 */
package com.soltevel.yuanmeng.activitys;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.Result;
import com.soltevel.yuanmeng.R;
import com.soltevel.yuanmeng.util.BarcodeFormat;
import com.soltevel.yuanmeng.util.CameraManager;
import com.soltevel.yuanmeng.util.CaptureHandler;
import com.soltevel.yuanmeng.util.InactivityTimer;
import com.soltevel.yuanmeng.views.iconfonts.IconFontTextView;
import com.soltevel.yuanmeng.views.widgets.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

/**
 * Scans a code with the camera.
 */
public class MipcaActivityCapture extends Activity implements
        SurfaceHolder.Callback {

    // 扫描成功 的声音
    private static final float BEEP_VOLUME = 0.10f;
    /**
     * Vibration length for a successful scan, in milliseconds as Vibrator.vibrate(long) takes it.
     */
    private static final long VIBRATE_DURATION = 200L;
    /**
     * Null while paused or before the camera opens; initCamera creates it and onPause drops it.
     */
    private CaptureHandler handler;
    private ViewfinderView viewfinderView;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; onResume reads it to choose between
     * opening the camera now and waiting for the surface callback.
     */
    private boolean hasSurface;
    /**
     * Both this and characterSet are reset to null on each resume and passed as they are to the
     * CaptureHandler.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    /**
     * Turned off on resume when the ringer is not in normal mode, so a silent or vibrate-only
     * phone gets no beep.
     */
    private boolean playBeep;
    private boolean vibrate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        // CameraManager has to be initialised here before initCamera calls CameraManager.get().
        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        IconFontTextView iftvBack = (IconFontTextView) findViewById(R.id.button_back);
        iftvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // If the surface outlived the pause, the camera can open now; otherwise opening waits for
        // surfaceCreated.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // The push-buffer type is what camera preview needs on older Android versions; later
            // platforms set it on their own.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // Runs after playBeep is decided, since initBeepSound builds a player only when it is true
        // and keeps any existing one.
        initBeepSound();
        vibrate = true;

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            // The handler is stopped and nulled before the driver closes, so initCamera creates a
            // new one on the next resume.
            handler.quit();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    /**
     * Entry point for a decoded result: resets the inactivity timer, beeps or vibrates, toasts
     * when the text is empty, and finishes the activity in every case.
     */
    public void handleDecode(Result obj, Bitmap barcode) {
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();

        String text = obj.getText();
        if (text.equals("")) {
            Toast.makeText(MipcaActivityCapture.this, "Scan failed!", Toast.LENGTH_SHORT).show();
        } else {
            String s[] = text.split("/");
            int i = s.length;
        }
        finish();
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            // If opening throws an IOException or RuntimeException the method returns with no
            // handler, so decoding waits for the next resume or surface creation.
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        if (handler == null) {
            handler = new CaptureHandler(
                    MipcaActivityCapture.this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared here; the camera driver is closed in onPause.
        hasSurface = false;

    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    private void initBeepSound() {
        // Built at most once per activity, and only while beeps are allowed.
        if (playBeep && mediaPlayer == null) {
            // Lets the hardware volume keys adjust the music stream the beep plays on.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                // The descriptor is closed once setDataSource has been given its offset and
                // length.
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // A failed setup leaves the player null, and playBeepSoundAndVibrate then skips
                // the sound.
                mediaPlayer = null;
            }
        }
    }

    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * Seeks back to the start after each play so the next start replays the whole beep.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

}
