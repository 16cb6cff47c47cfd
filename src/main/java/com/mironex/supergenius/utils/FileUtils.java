package com.mironex.supergenius.utils;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.FileReader;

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
}
