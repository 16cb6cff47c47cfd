package com.mironex.supergenius.config;

import java.util.HashMap;
import java.util.Map;

/**
 * 系统MimeTypeMap查不到时用的扩展名表
 */
public class MimeTypeLookup {

    private static final Map<String, String> TYPES = new HashMap<>();

    static {
        String[] table = {
                "jpg", "image/jpeg", "jpeg", "image/jpeg", "png", "image/png", "gif", "image/gif",
                "bmp", "image/bmp", "webp", "image/webp",
                "mp4", "video/mp4", "3gp", "video/3gpp", "mkv", "video/x-matroska", "avi", "video/x-msvideo",
                "flv", "video/x-flv", "mov", "video/quicktime", "wmv", "video/x-ms-wmv", "rmvb", "video/vnd.rn-realvideo",
                "mp3", "audio/mpeg", "apk", "application/vnd.android.package-archive", "txt", "text/plain"};
        for (int i = 0; i < table.length; i += 2) {
            TYPES.put(table[i], table[i + 1]);
        }
    }

    // 小写扩展名对应的MIME类型，未知返回null
    public static String getMimeType(String lowerExt) {
        return TYPES.get(lowerExt);
    }
}
