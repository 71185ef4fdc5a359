package com.velvorix.service.activities.circle;

import com.velvorix.service.base.OnReloadListener;

class CircleDetailActivity$5$2 implements OnReloadListener {
    final CircleDetailActivity$5 callback;

    CircleDetailActivity$5$2(CircleDetailActivity$5 detailCallback) {
        this.callback = detailCallback;
    }

    @Override
    public void onReload() {
        // Re-requests only the post detail after an empty response.
        this.callback.activity.obtainCircleData();
    }
}
