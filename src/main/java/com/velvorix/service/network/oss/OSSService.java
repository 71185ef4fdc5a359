package com.velvorix.service.network.oss;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * Puts and gets the app's objects (photos, voice, video) in one OSS bucket.
 */
public class OSSService {
    private final OSS oss;
    private final String bucket;

    public OSSService(OSS oss, String bucket, ImageDisplayer imageDisplayer) {
        this.oss = oss;
        this.bucket = bucket;
    }

    /**
     * Uploads the file at localPath under the key; the callback hears the result.
     */
    public OSSAsyncTask<PutObjectResult> asyncPutImage(String objectKey, String localPath,
                                                       OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback,
                                                       OSSProgressCallback<PutObjectRequest> progressCallback) {
        return put(new PutObjectRequest(bucket, objectKey, localPath), callback, progressCallback);
    }

    /**
     * Uploads the bytes under the key; the callback hears the result.
     */
    public OSSAsyncTask<PutObjectResult> asyncPutImage(String objectKey, byte[] data,
                                                       OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback,
                                                       OSSProgressCallback<PutObjectRequest> progressCallback) {
        return put(new PutObjectRequest(bucket, objectKey, data), callback, progressCallback);
    }

    public OSSAsyncTask<GetObjectResult> asyncGetImage(String objectKey,
                                                       OSSCompletedCallback<GetObjectRequest, GetObjectResult> callback) {
        return oss.asyncGetObject(new GetObjectRequest(bucket, objectKey), callback);
    }

    private OSSAsyncTask<PutObjectResult> put(PutObjectRequest request,
                                              OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback,
                                              OSSProgressCallback<PutObjectRequest> progressCallback) {
        if (progressCallback != null) {
            request.setProgressCallback(progressCallback);
        }
        return oss.asyncPutObject(request, callback);
    }
}
