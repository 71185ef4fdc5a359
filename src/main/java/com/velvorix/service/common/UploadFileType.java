package com.velvorix.service.common;

/**
 * What an upload to OSS is for; it decides the folder the file goes to (OSSFileHelper).
 */
public enum UploadFileType {
    AVATAR, HOUSE, CIRCLE, BLOB_AUDIO, BLOB_VIDEO, OTHER
}
