/*
 * A compound view that plays one recorded audio file and shows its length and an animated speaker
 * icon. initialize must be called first: it prepares the player to read the duration and installs
 * a click listener that toggles play and stop. Each start re-prepares the player and starts a
 * timer that posts frame numbers every 500 ms to a Handler, which swaps the icon. Detaching stops
 * the timer and releases the player, and attaching creates a new one.
 */
package com.velvorix.service.views;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvorix.service.R;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class RecordPlayerButton extends LinearLayout {
    private static final String TAG = "RecordPlayerButton";
    private TextView mTimeText;
    private ImageView mPlayImage;
    private String mRecordPath;

    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    /**
     * Last frame shown, 0 to 2; it is not reset between plays.
     */
    int index = 1;
    AudioAnimationHandler audioAnimationHandler = null;
    MediaPlayer mPlayer = new MediaPlayer();

    public RecordPlayerButton(Context context) {
        this(context, null);
    }

    public RecordPlayerButton(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordPlayerButton(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.widget_record_player_button, this);
        mPlayImage = (ImageView) findViewById(R.id.play_image);
        mTimeText = (TextView) findViewById(R.id.time_text);
    }

    /**
     * A null or empty path returns before the listener is set, so clicks do nothing; a prepare
     * failure is only logged, and the listener is still installed.
     */
    public void initialize(final String path) {
        if (TextUtils.isEmpty(path))
            return;
        mRecordPath = path;
        try {
            if (null == mPlayer)
                mPlayer = new MediaPlayer();
            mPlayer.reset();
            mPlayer.setDataSource(mRecordPath);
            mPlayer.prepare();
            // getDuration is in milliseconds, so 5300 shows as 5 followed by two apostrophes.
            mTimeText.setText((mPlayer.getDuration() / 1000) + "\'\'");
        } catch (IOException e) {
            Log.e(TAG, "prepare() failed");
        }
        setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (null != mPlayer && mPlayer.isPlaying()) {
                    stopPlaying();
                } else {
                    startPlaying();
                }
            }
        });

    }

    final void startPlaying() {
        try {
            // Reset lets setDataSource run whatever state an earlier play left the player in.
            mPlayer.reset();
            mPlayer.setDataSource(mRecordPath);
            mPlayer.prepare();
            mTimeText.setText((mPlayer.getDuration() / 1000) + "\'\'");
            mPlayer.start();
            playAudioAnimation(mPlayImage);
        } catch (IOException e) {
            Log.e(TAG, "prepare() failed");
        }
    }


    final void stopPlaying() {
        if (mPlayer.isPlaying())
            mPlayer.stop();
    }

    /**
     * Before a new handler takes over, the old one gets frame 3, so the icon goes back to its
     * resting image.
     */
    private void playAudioAnimation(ImageView audioView) {
        stopTimer();
        mTimer = new Timer();
        // The task captures this timer rather than the field, so it cancels its own timer even
        // after mTimer points to a newer one.
        final Timer timer = mTimer;
        if (null != audioAnimationHandler) {
            Message msg = new Message();
            msg.what = 3;
            audioAnimationHandler.sendMessage(msg);
        }
        // Created on the calling thread, so messages sent from the Timer thread update the
        // ImageView on that thread.
        audioAnimationHandler = new AudioAnimationHandler(audioView);
        mTimerTask = new TimerTask() {
            public boolean isDone = false;

            public void run() {
                if (mPlayer.isPlaying()) {
                    isDone = true;
                    // Cycles 1, 2, 0, 1 and so on, one frame every half second.
                    index = (index + 1) % 3;
                    Message msg = new Message();
                    msg.what = index;
                    audioAnimationHandler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 3;
                    audioAnimationHandler.sendMessage(msg);
                    // The timer stops only after it has seen playback at least once; until then it
                    // keeps sending the resting frame.
                    if (isDone) {
                        cancel();
                        timer.cancel();
                    }
                }
            }
        };
        mTimer.schedule(mTimerTask, 0, 500);
    }

    final void stopTimer() {
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
        if (null != mTimerTask) {
            mTimerTask.cancel();
            mTimerTask = null;
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (null == mPlayer)
            mPlayer = new MediaPlayer();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The timer stops before the release because its task reads mPlayer, which becomes null
        // here.
        stopTimer();
        if (null != mPlayer) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    static class AudioAnimationHandler extends Handler {
        ImageView img = null;

        public AudioAnimationHandler(ImageView view) {
            img = view;
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    img.setImageResource(R.drawable.voice_playing_f1);
                    break;
                case 1:
                    img.setImageResource(R.drawable.voice_playing_f2);
                    break;
                case 2:
                    img.setImageResource(R.drawable.voice_playing_f3);
                    break;
                // Frame 3 and any other value show the third image, which also serves as the
                // resting icon.
                default:
                    img.setImageResource(R.drawable.voice_playing_f3);
            }

        }
    }
}
