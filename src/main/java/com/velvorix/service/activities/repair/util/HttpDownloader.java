package com.velvorix.service.activities.repair.util;

/**
 * Downloads a work order's attachment to a folder on external storage, through DownloadFileUtil;
 * returns the local path (a file already there is kept).
 */
public class HttpDownloader {

    public String downFile(String url, String dir, String fileName) {
        DownloadFileUtil.path = dir.replaceAll("/+$", "");
        return DownloadFileUtil.downLoaderFile(url, fileName);
    }
}
