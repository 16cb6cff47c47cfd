package com.mironex.supergenius.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils2 {

    // 按屏幕宽度的一半缩小采样解码图片，省内存
    public static Bitmap decodeSampledBitmap(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int reqWidth = Math.max(1, context.getResources().getDisplayMetrics().widthPixels / 2);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= reqWidth) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
