/*
 * Main-thread handler callback behind the activity's mHandler. It turns download messages into UI
 * work: 11 and 14 update progress text, 12 hides the video status and opens the video dialog with
 * the "path" extra, and 13 starts audio playback from "path" on playImage.
 */
package com.velvorix.service.activities.maintenance_fee.service.complaints;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class PlayMessageCallback implements Handler.Callback {
    final ComplaintsInfoActivity activity;

    PlayMessageCallback(ComplaintsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        // 11: video progress, 12: video ready, 14: audio progress, 13: audio ready
        if (msg.what == 11) {
            activity.videoText.setVisibility(View.VISIBLE);
            activity.videoText.setText(bundle.getString("count"));
        } else if (msg.what == 12) {
            String path = bundle.getString("path");
            activity.videoText.setVisibility(View.GONE);
            activity.showPlayVideoDialog(path);
        } else if (msg.what == 14) {
            activity.playText.setText(bundle.getString("count"));
        } else if (msg.what == 13) {
            activity.startPlaying(bundle.getString("path"), activity.playImage);
        }
        // Returning false lets the Handler's own handleMessage run as well; for a plain Handler
        // that does nothing.
        return false;
    }
}
