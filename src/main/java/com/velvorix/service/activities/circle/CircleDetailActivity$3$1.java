package com.velvorix.service.activities.circle;

class CircleDetailActivity$3$1 implements Runnable {
    final CircleDetailActivity$3 handler;

    CircleDetailActivity$3$1(CircleDetailActivity$3 refreshHandler) {
        this.handler = refreshHandler;
    }

    @Override
    public void run() {
        // Resetting to "first" makes the list callback clear the adapter before adding rows.
        this.handler.activity.mParams.setPidt("-1");
        this.handler.activity.mParams.setPtarget("first");
        this.handler.activity.obtainCommentListData();
        // The indicator ends as soon as the request is queued, not when its response arrives.
        this.handler.frameLayout.refreshComplete();
    }
}
