/*
 * Wraps an Aliyun OSS client in one lazily created shared instance that uploads and downloads
 * objects in a single bucket. The first getInstance call builds the client from access keys in the
 * application's manifest meta-data and fixed network settings, then wraps it in an OSSService.
 * Upload calls turn an UploadFileType into an object key made of a folder prefix and a generated
 * file name, then pass a file path or a byte array to OSSService with the caller's callback.
 * Download calls pass the key straight through, and getFileRemoteUrl builds a public address from
 * bucket and endpoint without needing the instance.
 */
package com.velvorix.service.network;

import android.support.annotation.NonNull;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.velvorix.service.VelvoRixApplication;
import com.velvorix.service.api.API;
import com.velvorix.service.common.SysConstants;
import com.velvorix.service.common.UploadFileType;
import com.velvorix.service.network.oss.ImageDisplayer;
import com.velvorix.service.network.oss.OSSService;
import com.velvorix.service.utils.CommonUtils;

public class OSSFileHelper {

    public static final String OSS_HEAD_FILE_NAME = "head";
    public static final String OSS_HOUSE_FILE_NAME = "house";
    public static final String OSS_CIRCLE_FILE_NAME = "circle";
    public static final String OSS_BLOB_FILE_NAME = "blob";
    public static final String OSS_OTHER_FILE_NAME = "other";

    private static final String ENDPOINT = API.API_OSS_HOST_ADDRESS;
    private static final String BUCKET = API.API_OSS_BUCKET;

    private static final String callbackAddress = "";
    /**
     * Client assigned inside initOSS as a side effect; it is the same client that ossService
     * wraps.
     */
    private OSS oss;
    private OSSService ossService;
    /**
     * Created by the first getInstance call and reused by every later call.
     */
    private static OSSFileHelper mInstance = null;

    private OSSFileHelper() {
        // A null displayer is passed, so the service is built without an ImageDisplayer.
        ossService = initOSS(ENDPOINT, BUCKET, null);
    }

    /**
     * Only the first call builds the client and reads the meta-data keys; later calls return the
     * stored instance.
     */
    public static OSSFileHelper getInstance() {
        if (mInstance == null) {
            mInstance = new OSSFileHelper();
        }
        return mInstance;
    }

    /**
     * Needs VelvoRixApplication.getInstance() to be ready, because both the meta-data lookup and
     * the client constructor use it.
     */
    private OSSService initOSS(String endPoint, String bucket,
                               ImageDisplayer imageDisplayer) {
        String accessKey = CommonUtils.getMetaDataValue(VelvoRixApplication.getInstance(),
                "OSS_ACCESS_KEY");
        String skerectKey = CommonUtils.getMetaDataValue(VelvoRixApplication.getInstance(),
                "OSS_SECRET_KEY");
        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(
                accessKey, skerectKey);

        // create
        ClientConfiguration conf = new ClientConfiguration();
        // 15 * 1000 = 15000 ms, so both connecting and waiting on the socket give up after 15
        // seconds.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        // At most 5 requests run at once, and a failed request is retried up to 2 more times.
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        oss = new OSSClient(VelvoRixApplication.getInstance(),
                endPoint, credentialProvider, conf);

        OSSService ossService = new OSSService(oss, bucket,
                imageDisplayer);
        return ossService;
    }

    /**
     * A new key is generated on each call, so repeated uploads of one file land under different
     * names.
     */
    public void asyncUpload(@NonNull UploadFileType type, @NonNull String path,
                            @NonNull OSSCompletedCallback<PutObjectRequest, PutObjectResult> resultHandler) {
        String fileName = providerFileName(type);
        ossService.asyncPutImage(fileName, path, resultHandler,
                null);
    }

    /**
     * Same key rules as the path overload, but uploads bytes already in memory.
     */
    public void asyncUpload(@NonNull UploadFileType type, @NonNull byte[] datas,
                            @NonNull OSSCompletedCallback<PutObjectRequest, PutObjectResult> resultHandler) {
        String fileName = providerFileName(type);
        ossService.asyncPutImage(fileName, datas, resultHandler,
                null);
    }

    /**
     * Returns the SDK task handle from OSSService; the result or error arrives through the
     * handler.
     */
    public OSSAsyncTask<GetObjectResult> asyncGetObject(String ObjectKey, OSSCompletedCallback<GetObjectRequest, GetObjectResult> handler) {
        return ossService.asyncGetImage(ObjectKey, handler);
    }

    /**
     * Builds "folder/" plus a generated name; AVATAR, for example, gives "head/" followed by an
     * image-type name. Audio and video share the "blob/" folder and differ only in the file type
     * passed to the generator. OTHER uses the image file type. A type with no case here leaves the
     * key null.
     */
    private String providerFileName(UploadFileType type) {
        String fileName = null;
        switch (type) {
            case AVATAR:
                fileName = "head/"
                        + CommonUtils
                        .generateCacheFileName(SysConstants.FileType.FILE_TYPE_IMAGE);
                break;
            case HOUSE:
                fileName = "house/"
                        + CommonUtils
                        .generateCacheFileName(SysConstants.FileType.FILE_TYPE_IMAGE);
                break;
            case CIRCLE:
                fileName = "circle/"
                        + CommonUtils
                        .generateCacheFileName(SysConstants.FileType.FILE_TYPE_IMAGE);
                break;
            case BLOB_AUDIO:
                fileName = "blob/"
                        + CommonUtils
                        .generateCacheFileName(SysConstants.FileType.FILE_TYPE_AUDIO);
                break;
            case BLOB_VIDEO:
                fileName = "blob/"
                        + CommonUtils
                        .generateCacheFileName(SysConstants.FileType.FILE_TYPE_VIDEO);
                break;
            case OTHER:
                fileName = "other/"
                        + CommonUtils
                        .generateCacheFileName(SysConstants.FileType.FILE_TYPE_IMAGE);
                break;
        }
        return fileName;
    }

    public static String getFileRemoteUrl(String fileKey) {
        return String.format("http://%s.%s/%s", BUCKET, ENDPOINT, fileKey);
    }
}
