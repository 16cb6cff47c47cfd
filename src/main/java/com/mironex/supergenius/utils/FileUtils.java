package com.mironex.supergenius.utils;

import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.mironex.supergenius.config.MimeTypeLookup;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Locale;
import java.util.regex.Pattern;

public class FileUtils {

    // 外部存储根目录
    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    // 扩展名（不带点），没有时返回空串
    public static String getFileExtension(String name) {
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    // 路径的最后一段
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    // 读取文件内容并去掉首尾空白，失败返回空串
    public static String readFileToString(String path) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return sb.toString().trim();
    }

    public static String getMimeType(File file) {
        if (file.isDirectory()) {
            return null;
        }
        String mime = null;
        try {
            final String extension = FileUtils.getFileExtension(file.getName());
            if (extension != null && !extension.isEmpty()) {
                // The platform map is tried first and MimeTypeLookup only covers what it misses;
                // lowercasing lets "PHOTO.JPG" match "jpg".
                final String lowerExt = extension.toLowerCase(Locale.getDefault());
                mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(lowerExt);
                if (mime == null) {
                    mime = MimeTypeLookup.getMimeType(lowerExt);
                }
            }

            if (mime == null) {
                mime = "*/*";
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return mime;
    }

    //判断该文件是apk安装包或者下载中的文件
    public static boolean isApkOrPartialDownload(File file) {
        String fileName = FileUtils.getFileName(file.getPath());
        return fileName.endsWith(".apk") || fileName.endsWith(".crdownload");
    }

    /**
     * 文件大于100M
     */
    public static boolean isLargeFile(File file) {
        // 104857600 bytes is 100 * 1024 * 1024, so a file of exactly 100 MB is not large.
        return file.length() > 104857600L;
    }

    //判断是否是日志文件
    public static boolean isLogFile(File file) {
        String fileName = FileUtils.getFileName(file.getPath());
        return fileName.endsWith(".log") || fileName.endsWith(".xlog");
    }

    public static boolean isImage(File file) {
        String mimeType = getMimeType(file);
        return (mimeType != null && matchesMimePattern("image/*", mimeType));
    }

    //判断文件是否是非真实的 临时文件
    public static boolean isTempFile(File file) {
        String fileName = FileUtils.getFileName(file.getPath());
        return fileName.endsWith(".tmp") || fileName.endsWith(".temp");
    }

    public static boolean isVideo(File file) {
        String mimeType = getMimeType(file);
        return (mimeType != null && matchesMimePattern("video/*", mimeType));
    }

    private static boolean matchesMimePattern(String p, String m) {
        p = p.replace("*", ".*");
        return Pattern.matches(p, m);
    }
}
