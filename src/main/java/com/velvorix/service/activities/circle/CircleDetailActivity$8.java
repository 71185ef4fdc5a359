package com.velvorix.service.activities.circle;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Completion counter for one upload of a comment's photos.
 */
class CircleDetailActivity$8 implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    final CircleDetailActivity activity;
    final AtomicInteger completedCount;
    final List uploadedKeys;

    CircleDetailActivity$8(CircleDetailActivity circleDetailActivity, List list, AtomicInteger atomicInteger) {
        this.activity = circleDetailActivity;
        this.uploadedKeys = list;
        this.completedCount = atomicInteger;
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        // Only a successful upload contributes an object key to the comment.
        this.uploadedKeys.add(request.getObjectKey());
        this.completedCount.addAndGet(1);
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        // Failures still count as finished, so the waiting loop in post() can end.
        this.completedCount.addAndGet(1);
    }
}
