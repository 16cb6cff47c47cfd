package com.mironex.supergenius.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.media.ImageReader;
import android.os.Handler;

import java.io.FileOutputStream;

public class CameraHelper {

    // 拍一张照片，结果送到 reader（API 21+）
    public static void captureStillPicture(CameraDevice device, ImageReader reader, CameraCaptureSession session, Handler handler) {
        try {
            if (device == null || reader == null || session == null) {
                return;
            }
            CaptureRequest.Builder builder = device.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(reader.getSurface());
            session.capture(builder.build(), null, handler);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    // 把照片存成jpg
    public static void saveScreenshot(Context context, Bitmap bitmap, String saveFile) {
        try (FileOutputStream out = new FileOutputStream(saveFile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    // 前置摄像头编号，没有时返回-1
    public static int findFrontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return -1;
    }
}
