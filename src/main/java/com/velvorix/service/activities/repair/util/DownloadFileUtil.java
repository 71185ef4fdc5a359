/*
 * Downloads a URL's response body over HttpURLConnection into external storage under the path
 * folder, named imgName, and returns that file path. If the file already exists, the body is never
 * read and the existing path is returned. The finally block disconnects and closes whichever
 * streams were opened.
 */
package com.velvorix.service.activities.repair.util;

import android.os.Environment;

import com.apkfuns.logutils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadFileUtil {

    /**
     * Public and non-final, so reassigning it changes the folder used by every later call.
     */
    public static String path = "velvorix";

    public static String downLoaderFile(String str_url, String imgName) {

        OutputStream os = null;
        HttpURLConnection connection = null;
        InputStream is = null;
        String destPath = null;
        try {
            URL url = new URL(str_url);
            connection = (HttpURLConnection) url.openConnection();
            // Null is returned when the URL, the connection or the copy below throws.
            destPath = Environment.getExternalStorageDirectory() + "/" + path + "/" + imgName;
            File file = new File(destPath);
            is = connection.getInputStream();
            // An existing file is reused as is, even if it is empty. The input stream is already
            // open at this point, and in this case it is only closed, not read.
            if (file.exists()) {
                LogUtils.e("文件已存在");
            } else {
                //创建文件目录
                File fileDir = new File(Environment.getExternalStorageDirectory() + "/" + path);
                fileDir.mkdirs();
                file.createNewFile();
                os = new FileOutputStream(file);
                // Copies in 10240-byte chunks until read returns -1, writing only len bytes each
                // time because a read may fill less than the buffer.
                byte[] bytes = new byte[1024 * 10];
                int len;
                while ((len = is.read(bytes)) != -1) {
                    os.write(bytes, 0, len);
                }
                os.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A non-null os means the file was created and opened, so the partial file is deleted
            // before null is returned.
            if (os != null) {
                new File(destPath).delete();
            }
            destPath = null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
                LogUtils.e("下载成功");
            } catch (IOException e) {
                LogUtils.e("下载失败");
                e.printStackTrace();
            }
        }

        return destPath;

    }
}
