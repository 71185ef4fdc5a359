/*
 * Records a video from the back camera into an app cache file and returns that file's path to the
 * caller. A tap on the button starts recording when no recorder exists and stops it otherwise, so
 * a non-null mRecorder means recording is running. startRecording opens the camera and the
 * recorder and posts a timed stop. stopRecording and onPause cancel that post and free both
 * devices through release, which also resets the button label. The preview surface reaches the
 * recorder only if it was created before the tap.
 */
package com.velvorix.service.activities.common;

import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velvorix.service.R;
import com.velvorix.service.base.XTActionBarActivity;
import com.velvorix.service.common.SysConstants;
import com.velvorix.service.utils.CommonUtils;

import java.io.File;

/**
 * Records a short video with the back camera: tap to start, tap again (or wait MAX_SECONDS) to
 * stop; the file's path is returned under "path".
 */
public class MovieRecorderActivity extends XTActionBarActivity implements SurfaceHolder.Callback {
    public static final String TAG = "MovieRecorderActivity";
    public static final String EXTRA_PATH = "path";
    /**
     * Limit in seconds; the recorder's own maximum duration and the delayed stop both use it as 10
     * * 1000 = 10000 ms.
     */
    private static final int MAX_SECONDS = 10;

    /**
     * Bound to the main looper, so the timed stop runs on the UI thread, as the taps do.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private SurfaceHolder mHolder;
    private Camera mCamera;
    private MediaRecorder mRecorder;
    private File mFile;
    private TextView mRecordButton;

    /**
     * Posted for MAX_SECONDS once recording starts, so reaching the limit ends the screen with a
     * result, just as a second tap does.
     */
    private final Runnable mStopAtLimit = new Runnable() {
        @Override
        public void run() {
            stopRecording();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_movie_recorder);
        getXTActionBar().setTitleText(R.string.activity_title_movie_recorder);
        ((SurfaceView) findViewById(R.id.recorder_preview)).getHolder().addCallback(this);
        mRecordButton = (TextView) findViewById(R.id.recorder_button);
        mRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRecorder == null) {
                    startRecording();
                } else {
                    stopRecording();
                }
            }
        });
    }

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Kept so startRecording can attach the preview; it is cleared when the surface goes, and
        // a later start then records without a preview.
        mHolder = holder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHolder = null;
    }

    private void startRecording() {
        try {
            mCamera = Camera.open();
            mCamera.setDisplayOrientation(90);
            // The camera must be unlocked before MediaRecorder.setCamera can use it; release locks
            // it again before freeing it.
            mCamera.unlock();
            mFile = CommonUtils.getAppCacheFile(CommonUtils.generateCacheFileName(SysConstants.FileType.FILE_TYPE_VIDEO), this);
            mRecorder = new MediaRecorder();
            mRecorder.setCamera(mCamera);
            // The sources are set before setProfile, which sets the output format and encoders and
            // needs the sources already in place.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_LOW));
            mRecorder.setOrientationHint(90);
            mRecorder.setMaxDuration(MAX_SECONDS * 1000);
            mRecorder.setOutputFile(mFile.getPath());
            if (mHolder != null) {
                mRecorder.setPreviewDisplay(mHolder.getSurface());
            }
            mRecorder.prepare();
            mRecorder.start();
            mRecordButton.setText(R.string.recorder_stop);
            mHandler.postDelayed(mStopAtLimit, MAX_SECONDS * 1000);
        } catch (Exception e) {
            release();
            Toast.makeText(this, R.string.recorder_failed, Toast.LENGTH_SHORT).show();
        }
    }

    private void stopRecording() {
        // Cancelled first, because after release mRecorder is null and a pending timed call would
        // then fail on mRecorder.stop().
        mHandler.removeCallbacks(mStopAtLimit);
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            release();
            Toast.makeText(this, R.string.recorder_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        release();
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_PATH, mFile.getPath()));
        finish();
    }

    private void release() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        if (mCamera != null) {
            // lock takes the camera back from the recorder before the camera is released; the
            // recorder itself is released first.
            mCamera.lock();
            mCamera.release();
            mCamera = null;
        }
        mRecordButton.setText(R.string.recorder_start);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs only while recording, since an idle screen holds neither device; the unfinished
        // file is not returned.
        if (mRecorder != null) {
            mHandler.removeCallbacks(mStopAtLimit);
            release();
        }
    }
}
