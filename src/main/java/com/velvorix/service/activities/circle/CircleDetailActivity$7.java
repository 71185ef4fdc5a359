package com.velvorix.service.activities.circle;

import android.view.View;

import com.android.volley.VolleyError;
import com.velvorix.service.VelvoRixApplication;
import com.velvorix.service.entities.CircleCommentEntity;
import com.velvorix.service.entities.ContentDetailResponseEntity;
import com.velvorix.service.entities.UserInfoEntity;
import com.velvorix.service.entities.request.ConvenienceReplyRequestEntity;
import com.velvorix.service.network.GSonRequest;

import java.util.Date;

class CircleDetailActivity$7 implements GSonRequest.Callback<ContentDetailResponseEntity> {
    final CircleDetailActivity activity;
    final ConvenienceReplyRequestEntity entity;
    final CircleCommentEntity replyTarget;

    CircleDetailActivity$7(CircleDetailActivity circleDetailActivity, ConvenienceReplyRequestEntity convenienceReplyRequestEntity, CircleCommentEntity circleCommentEntity) {
        this.activity = circleDetailActivity;
        this.entity = convenienceReplyRequestEntity;
        this.replyTarget = circleCommentEntity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.activity.handleError(error);
        this.activity.removeProgressDialog();
        // Whether the reply fails or succeeds, the photo bar comes back and the single-comment
        // reply bar hides.
        this.activity.mReplyPhotoView.setVisibility(View.VISIBLE);
        this.activity.mReplyView.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(ContentDetailResponseEntity response) {
        this.activity.removeProgressDialog();
        this.activity.mReplyPhotoView.setVisibility(View.VISIBLE);
        this.activity.mReplyView.setVisibility(View.GONE);
        // The count is raised locally and sent to the origin list, so both screens show the same
        // number without reloading.
        int commentNum = this.activity.mCircleView.updateCommentNum();
        activity.sendUpdateCommentNumBroadcast(activity.mFrom, activity.mPosition, "" + commentNum);
        UserInfoEntity userInfoEntity = VelvoRixApplication.getInstance().getCurrentUser();
        // The new reply is built from the request and the current user, not from the server
        // response. Its suserid stays unset.
        CircleCommentEntity _circleCommentEntity = new CircleCommentEntity();
        _circleCommentEntity.setSconent(this.entity.getScontent());
        _circleCommentEntity.setSnickname(userInfoEntity.getNickname());
        _circleCommentEntity.setSheadphoto(userInfoEntity.getHeadphoto());
        _circleCommentEntity.setStime(CircleDetailActivity.SIMPLEDATEFORMAT.format(new Date()));
        _circleCommentEntity.setRnickname(this.replyTarget.getSnickname());
        _circleCommentEntity.setRuserid(this.replyTarget.getSuserid());
        // carryoverdata is copied from the comment being answered, not from this screen.
        _circleCommentEntity.setCarryoverdata(this.replyTarget.getCarryoverdata());
        // New replies go to the top of the list. A later refresh replaces them with server rows.
        this.activity.mAdapter.addFirstItem(_circleCommentEntity);
    }
}
