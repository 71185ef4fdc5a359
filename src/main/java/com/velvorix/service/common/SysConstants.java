package com.velvorix.service.common;

/**
 * Names of the app's own folders and the kinds of file it caches.
 */
public class SysConstants {
    /**
     * Folder on external storage that holds the photos the app takes.
     */
    public static final String APP_IMAGE = "VelvoRix/images";

    /**
     * Each kind names its file extension; see CommonUtils.generateCacheFileName.
     */
    public enum FileType {
        FILE_TYPE_IMAGE(".jpg"), FILE_TYPE_AUDIO(".arm"), FILE_TYPE_VIDEO(".mp4"), FILE_TYPE_TMP(".tmp");

        private final String extension;

        FileType(String extension) {
            this.extension = extension;
        }

        public String getExtension() {
            return extension;
        }
    }
}
