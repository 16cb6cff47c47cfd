package com.mironex.supergenius.utils;

import com.mironex.supergenius.model.ValueLabel;

import java.math.BigDecimal;

/**
 * 文件大小转换工具
 */

public class FileSizeUtils {

    /**
     * 根据当前内存大小 来转化成对应的 B  KB  MB  GB
     *
     * @param bytes 当前内存数值
     * @param isMax 是否需要自动转成更大单位
     */
    public static ValueLabel formatSize(long bytes, boolean isMax) {
        ValueLabel valueLabel = new ValueLabel();
        // Same rules as AppUtils.formatSize, but GB keeps two decimals: 1,610,612,736 bytes gives
        // 1.5 GB, while MB and KB are truncated whole numbers.
        if (bytes >= 1073741824L && isMax) { //GB
            valueLabel.label = "GB";
            valueLabel.value = roundToTwoDecimals(bytes * 1f / 1073741824L);
        } else if (bytes >= 1048576L) { //MB
            valueLabel.label = "MB";
            valueLabel.value = roundToLong(bytes / 1048576L);
        } else if (bytes >= 1024L) { //KB
            valueLabel.label = "KB";
            valueLabel.value = roundToLong(bytes / 1024L);
        } else {
            valueLabel.label = "B";
            valueLabel.value = roundToLong(bytes);
        }

        return valueLabel;
    }

    public static long roundToLong(long value) {
        BigDecimal b = new BigDecimal(value);
        b.setScale(2, BigDecimal.ROUND_HALF_UP);
        return b.longValue();
    }

    //四舍五入保留两位小数
    public static float roundToTwoDecimals(float value) {
        // Rounds the float's exact binary value half-up to two places.
        BigDecimal b = new BigDecimal(value);
        return b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
