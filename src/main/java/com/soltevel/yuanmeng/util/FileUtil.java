/*
 * Copies a stream into a file under a directory of external storage, creating the directory first
 * and returning the written file. Both streams are closed on every path, including a failed read
 * or write, and the IOException is then thrown to the caller.
 */
package com.soltevel.yuanmeng.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /**
     * 将输入流写到 SD 卡的 dirName 目录下的 fileName 文件，写完关闭输入流
     */
    public static File writeStreamToSdCard(String dirName, String fileName, InputStream input) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), dirName);
        dir.mkdirs();
        File file = new File(dir, fileName);
        try (InputStream in = input; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
        return file;
    }
}
