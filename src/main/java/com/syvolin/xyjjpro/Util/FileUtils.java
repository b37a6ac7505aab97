/*
 * Writes text to files as UTF-8 and turns a file's length into a readable size string.
 */
package com.syvolin.xyjjpro.Util;

import com.syvolin.xyjjpro.App.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

public class FileUtils {

    /**
     * 把文字存到应用目录下的文件，返回其路径
     */
    public static String saveAPPFile(String fileName, String content) {
        File file = new File(MyApp.getContext().getFilesDir(), fileName);
        // Write errors are only printed, so the path is returned even when nothing was written.
        saveStringToFile(content, file);
        return file.getAbsolutePath();
    }

    public static void saveStringToFile(String content, File file) {
        // try-with-resources closes the stream on success and on failure; an existing file is
        // replaced, not appended to.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getFileSize(File file) {
        long size = file.length();
        // Thresholds are in bytes: 1023 gives "1023B", 1536 gives "1.50KB", 1048576 gives
        // "1.00MB".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            // String.format uses the default locale, which sets the decimal mark.
            return String.format("%.2fKB", size / 1024f);
        }
        return String.format("%.2fMB", size / 1024f / 1024f);
    }
}
