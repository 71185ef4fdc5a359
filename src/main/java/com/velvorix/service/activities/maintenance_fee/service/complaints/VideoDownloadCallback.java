/*
 * Receives the result of an asynchronous object-storage download of a complaint's video. On
 * success it buffers the whole object, writes it to a newly named video file in the app cache, and
 * posts what = 12 with the absolute path under "path" to the activity's mHandler.
 * PlayMessageCallback then hides the status text and opens the video dialog.
 */
package com.velvorix.service.activities.maintenance_fee.service.complaints;

import android.os.Bundle;
import android.os.Message;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.velvorix.service.common.SysConstants;
import com.velvorix.service.utils.CommonUtils;
import com.velvorix.service.utils.ImageUtils;

import java.io.File;
import java.io.IOException;

class VideoDownloadCallback implements OSSCompletedCallback<GetObjectRequest, GetObjectResult> {
    final ComplaintsInfoActivity activity;

    VideoDownloadCallback(ComplaintsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(GetObjectRequest request, GetObjectResult result) {
        try {
            Message msg = new Message();
            // video downloaded
            msg.what = 12;
            Bundle bundle = new Bundle();
            File temp = CommonUtils.getAppCacheFile(CommonUtils.generateCacheFileName(SysConstants.FileType.FILE_TYPE_VIDEO), activity);
            // The entire video is held in memory as one byte array before writing, so memory use
            // grows with the file's size.
            byte b[] = IOUtils.readStreamAsBytesArray(result.getObjectContent());
            ImageUtils.writeByteArrayToFile(b, temp);
            bundle.putString("path", temp.getAbsolutePath());
            msg.setData(bundle);
            activity.mHandler.sendMessage(msg);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(GetObjectRequest request, ClientException clientExcepion,
                          ServiceException serviceException) {
    }
}
