/*
 * Timer task that the activity schedules every 500 ms to animate the audio icon. While mPlayer is
 * playing it cycles activity.index through 0, 1 and 2 and posts the frame number to
 * animationHandler. Otherwise it posts 3, the resting frame, and stops the timer once playback has
 * been seen.
 */
package com.velvorix.service.activities.maintenance_fee.service.complaints;

import android.os.Message;

import java.util.TimerTask;

class AudioPlayTimerTask extends TimerTask {
    final ComplaintsInfoActivity activity;
    public boolean hasPlayed = false;

    AudioPlayTimerTask(ComplaintsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.mPlayer.isPlaying()) {
            hasPlayed = true;
            // Starting from 1, successive ticks post 2, 0, 1, 2 and so on.
            activity.index = (activity.index + 1) % 3;
            Message msg = new Message();
            msg.what = activity.index;
            activity.animationHandler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = 3;
            activity.animationHandler.sendMessage(msg);
            if (hasPlayed) {
                activity.stopTimer();
            }
        }
    }
}
