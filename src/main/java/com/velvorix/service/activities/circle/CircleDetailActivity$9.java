package com.velvorix.service.activities.circle;

import com.android.volley.VolleyError;
import com.velvorix.service.VelvoRixApplication;
import com.velvorix.service.entities.CircleCommentEntity;
import com.velvorix.service.entities.ContentDetailResponseEntity;
import com.velvorix.service.entities.UserInfoEntity;
import com.velvorix.service.entities.request.CircleSendRequestEntity;
import com.velvorix.service.network.GSonRequest;

import java.util.Date;

class CircleDetailActivity$9 implements GSonRequest.Callback<ContentDetailResponseEntity> {
    final CircleDetailActivity activity;
    final CircleSendRequestEntity request;

    CircleDetailActivity$9(CircleDetailActivity circleDetailActivity, CircleSendRequestEntity circleSendRequestEntity) {
        this.activity = circleDetailActivity;
        this.request = circleSendRequestEntity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // On failure nothing is inserted, and the typed text and photos stay in the bar.
        this.activity.removeProgressDialog();
        this.activity.handleError(error);
    }

    @Override
    public void onResponse(ContentDetailResponseEntity response) {
        this.activity.removeProgressDialog();
        this.activity.mReplyPhotoView.clearFocus();
        // The count is raised locally and broadcast to the origin list.
        int commentNum = this.activity.mCircleView.updateCommentNum();
        activity.sendUpdateCommentNumBroadcast(activity.mFrom, activity.mPosition, "" + commentNum);
        UserInfoEntity userInfoEntity = VelvoRixApplication.getInstance().getCurrentUser();
        CircleCommentEntity _circleCommentEntity = new CircleCommentEntity();
        // Photos here are the uploaded object keys, not the local file paths.
        _circleCommentEntity.setPhotos(this.request.getPhotos());
        _circleCommentEntity.setSconent(this.request.getContent());
        _circleCommentEntity.setSnickname(userInfoEntity.getNickname());
        _circleCommentEntity.setSheadphoto(userInfoEntity.getHeadphoto());
        _circleCommentEntity.setSuserid(this.request.getUserid());
        _circleCommentEntity.setStime(CircleDetailActivity.SIMPLEDATEFORMAT.format(new Date()));
        _circleCommentEntity.setCarryoverdata(this.request.getCarryoverdata());
        // The new comment is shown first, stamped with the local time until the list reloads.
        this.activity.mAdapter.addFirstItem(_circleCommentEntity);
    }
}
