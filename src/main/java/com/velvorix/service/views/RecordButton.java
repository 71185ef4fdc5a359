/*
 * A press starts the AudioRecorder and notes the time, and a release or cancel stops it. The
 * elapsed time then decides whether the file path goes to the RecordListener or the file is
 * deleted. The button text switches between the release and hold prompts. setAudioRecord and
 * setRecordListener must be called before the first touch.
 */
package com.velvorix.service.views;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.Toast;

import com.velvorix.service.R;
import com.velvorix.service.common.SysConstants;
import com.velvorix.service.utils.CommonUtils;

import java.io.File;
import java.io.IOException;

/**
 * Hold to record a voice note, let go to finish: a recording of at least a second goes to the
 * RecordListener with its file's path; a shorter one is dropped.
 */
public class RecordButton extends Button {
    /**
     * The shortest recording kept, in milliseconds.
     */
    private static final long MIN_MILLIS = 1000;

    private AudioRecorder mAudioRecorder;
    private RecordListener mRecordListener;
    /**
     * Set only when start returned without throwing.
     */
    private long mStartTime;

    public interface RecordListener {
        void recordEnd(String path);
    }

    /**
     * Records the microphone to an AMR file in the app's cache.
     */
    public static class AudioRecorder {
        private MediaRecorder recorder;
        private File file;

        void start(Context context) throws IOException {
            // Each recording gets a fresh cache file named for the audio type.
            file = CommonUtils.getAppCacheFile(CommonUtils.generateCacheFileName(SysConstants.FileType.FILE_TYPE_AUDIO), context);
            recorder = new MediaRecorder();
            // MediaRecorder requires this order: source, then output format, then encoder and
            // output file, then prepare and start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getPath());
            recorder.prepare();
            recorder.start();
        }

        /**
         * Stops and returns the file, or null when nothing was recorded.
         */
        File stop() {
            if (recorder == null) {
                return null;
            }
            try {
                // stop throws a RuntimeException when no valid audio was captured. The partial
                // file is then deleted and null returned.
                recorder.stop();
                return file;
            } catch (RuntimeException e) {
                CommonUtils.deleteFile(file);
                return null;
            } finally {
                // Releasing in finally frees the recorder on both paths. Clearing the field makes
                // a further stop return null.
                recorder.release();
                recorder = null;
            }
        }
    }

    public RecordButton(Context context) {
        super(context);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAudioRecord(AudioRecorder audioRecorder) {
        mAudioRecorder = audioRecorder;
    }

    public void setRecordListener(RecordListener listener) {
        mRecordListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                try {
                    // A failed start shows a toast but still claims the press, so the release
                    // still reaches stop.
                    mAudioRecorder.start(getContext());
                    mStartTime = System.currentTimeMillis();
                    setText(R.string.record_release_to_end);
                } catch (IOException | RuntimeException e) {
                    Toast.makeText(getContext(), R.string.record_failed, Toast.LENGTH_SHORT).show();
                }
                // Returning true claims the gesture, so the matching up or cancel event arrives
                // here.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setText(R.string.record_hold_to_talk);
                File file = mAudioRecorder.stop();
                // A 600 ms hold yields a file but fails the 1000 ms check, so the file is deleted
                // and the too-short toast is shown. The same happens when stop returned null.
                if (file != null && System.currentTimeMillis() - mStartTime >= MIN_MILLIS) {
                    mRecordListener.recordEnd(file.getPath());
                } else {
                    CommonUtils.deleteFile(file);
                    Toast.makeText(getContext(), R.string.record_too_short, Toast.LENGTH_SHORT).show();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
