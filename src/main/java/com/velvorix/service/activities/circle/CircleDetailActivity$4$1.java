package com.velvorix.service.activities.circle;

import com.velvorix.service.entities.CircleCommentEntity;

class CircleDetailActivity$4$1 implements Runnable {
    final CircleDetailActivity$4 handler;

    CircleDetailActivity$4$1(CircleDetailActivity$4 loadMoreHandler) {
        this.handler = loadMoreHandler;
    }

    @Override
    public void run() {
        // With no comments loaded there is no cursor, so nothing is requested.
        if (this.handler.activity.mAdapter.getCount() != 0) {
            CircleCommentEntity itemModel = (CircleCommentEntity) this.handler.activity.mAdapter.getItem(this.handler.activity.mAdapter.getCount() - 1);
            // The cursor for the next page is the rid of the last comment shown.
            this.handler.activity.mParams.setPidt(itemModel.getRid());
            this.handler.activity.mParams.setPtarget("load");
            this.handler.activity.obtainCommentListData();
        }
    }
}
