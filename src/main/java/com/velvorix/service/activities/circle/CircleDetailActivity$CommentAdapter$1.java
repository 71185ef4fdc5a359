package com.velvorix.service.activities.circle;

import android.view.View;

import com.velvorix.service.entities.CircleCommentEntity;

/**
 * A row tap switches to the single-comment reply bar aimed at that comment.
 */
class CircleDetailActivity$CommentAdapter$1 implements View.OnClickListener {
    final CircleDetailActivity.CommentAdapter adapter;
    final int position;

    CircleDetailActivity$CommentAdapter$1(CircleDetailActivity.CommentAdapter commentAdapter, int i) {
        this.adapter = commentAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.activity.hasBound()) {
            // Stores the adapter index that postOther later reads to find the reply target.
            this.adapter.activity.replyPosition = this.position;
            CircleCommentEntity remote = (CircleCommentEntity) this.adapter.activity.mAdapter.getItem(this.adapter.activity.replyPosition);
            this.adapter.activity.mReplyPhotoView.setVisibility(View.GONE);
            this.adapter.activity.mReplyView.setVisibility(View.VISIBLE);
            // The hint names the author being answered, for example "回复 Li:".
            this.adapter.activity.mReplyView.setHint(String.format("回复 %s:", new Object[]{remote.getSnickname()}));
            this.adapter.activity.mReplyView.setRequestFocus();
        }
    }
}
