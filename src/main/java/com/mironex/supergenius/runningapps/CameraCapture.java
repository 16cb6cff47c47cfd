package com.mironex.supergenius.runningapps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.Size;
import android.view.SurfaceHolder;

import com.mironex.supergenius.utils.BackgroundExecutor;
import com.mironex.supergenius.utils.CameraHelper;
import com.mironex.supergenius.utils.Logger;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Camera capture with camera2 on API 21+ and the legacy camera below
 *
 */

public class CameraCapture {

    private Context context;

    private Camera camera;

    private CameraDevice cameraDevice;
    private String cameraId;
    private SurfaceHolder surfaceHolder;
    private CameraCaptureSession captureSession;
    private Handler backgroundHandler;
    private ImageReader imageReader;
    private Handler mainHandler;

    private static CameraCapture instance;

    private CameraCapture(Context context) {

        this.context = context;
    }

    public static CameraCapture getInstance(Context context) {

        synchronized (CameraCapture.class) {

            if (instance == null) {
                instance = new CameraCapture(context);
            }

            return instance;
        }
    }

    /**
     * The context argument is passed on, but camera2 services and the permission check use the
     * context kept from the first getInstance call.
     */
    public void takePhoto(Context context, final String saveFile, SurfaceHolder surfaceHolder) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // Must be set before the device opens, because the preview session targets this
            // holder's surface.
            this.surfaceHolder = surfaceHolder;
            this.openCamera2(context, saveFile);
        } else {

            // on API version lower than 21
            // we use still the old camera
            this.takeLegacyPhoto(context, saveFile);
        }
    }

    /**
     * Once opened, the preview session is created and a still capture is requested after 1000 ms.
     * That session is set up asynchronously, so captureSession is still null if it takes longer.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {

        @Override
        public void onDisconnected(@NonNull CameraDevice cameraDevice) {
            Logger.logErrorText("onDisconnected");

            try {
                if (CameraCapture.this.cameraDevice != null) {
                    CameraCapture.this.cameraDevice.close();
                }
            } catch (Exception ex) {
                Logger.logException(ex);
            }
        }

        @Override
        public void onError(@NonNull CameraDevice cameraDevice, int error) {
            Logger.logErrorText("onError");
        }

        @Override
        public void onOpened(@NonNull CameraDevice cameraDevice) {
            CameraCapture.this.cameraDevice = cameraDevice;
            CameraCapture.this.createPreviewSession();
            // new Handler() binds to the calling thread. openCamera delivers this callback on
            // mainHandler, so the delayed capture runs on the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    CameraHelper.captureStillPicture(CameraCapture.this.cameraDevice, imageReader, captureSession, backgroundHandler);
                }
            }, 1000);
        }
    };

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void openCamera2(Context context, final String saveFile) {

        try {

            // Session and repeating-request callbacks run on this thread. Device-open and image
            // callbacks run on the main thread.
            HandlerThread cameraThread = new HandlerThread("Camera2");
            cameraThread.start();

            backgroundHandler = new Handler(cameraThread.getLooper());
            mainHandler = new Handler(this.context.getMainLooper());
            CameraManager cameraManager = (CameraManager) this.context.getSystemService(Context.CAMERA_SERVICE);

            // use the camera with id "1"
            cameraId = "1";

            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);

            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            setupImageReader(map, saveFile);

            openDevice(cameraManager);

        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setupImageReader(StreamConfigurationMap map, final String saveFile) {

        try {

            // The first size the device lists is used. No size is chosen by resolution.
            Size picsize = Arrays.asList(map.getOutputSizes(ImageFormat.JPEG)).get(0);
            // At most two images can be acquired and still open at once.
            imageReader = ImageReader.newInstance(picsize.getWidth(), picsize.getHeight(), ImageFormat.JPEG, 2);

            // setup OnImageAvailableListener
            ImageReader.OnImageAvailableListener readerListener = new ImageReader.OnImageAvailableListener() {
                @Override
                public void onImageAvailable(ImageReader imageReader) {
                    CameraCapture.this.saveImage(imageReader, saveFile);
                }
            };

            // The listener fires on the main thread. saveImage moves decoding and saving to a
            // background thread.
            imageReader.setOnImageAvailableListener(readerListener, mainHandler);

        } catch (Exception ex) {
            Logger.logException(ex);
        }

    }

    /**
     * The device is closed before the image is read, so each openCamera2 call yields at most one
     * saved photo.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void saveImage(final ImageReader reader, final String saveFile) {

        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {

                Logger.logErrorText("Take Photo");

                try {

                    // first stop and close the camera
                    cameraDevice.close();

                    Image image = reader.acquireNextImage();
                    ByteBuffer buffer = image.getPlanes()[0].getBuffer();

                    byte[] data = new byte[buffer.remaining()];
                    buffer.get(data);
                    Bitmap photo = BitmapFactory.decodeByteArray(data, 0, data.length);

                    CameraHelper.saveScreenshot(context, photo, saveFile);

                } catch (Exception ex) {
                    Logger.logException(ex);
                }
            }
        });

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void openDevice(CameraManager cameraManager) {

        try {

            // Without CAMERA permission the device is not opened and no photo is taken. Nothing is
            // reported.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            cameraManager.openCamera(cameraId, stateCallback, mainHandler);
        } catch (CameraAccessException ex) {
            Logger.logException(ex);
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private class CaptureSessionCallback extends CameraCaptureSession.StateCallback {

        private CaptureRequest.Builder builder;

        protected CaptureSessionCallback(CaptureRequest.Builder builder) {
            this.builder = builder;
        }

        @Override
        public void onConfigureFailed(CameraCaptureSession session) {
            Logger.logErrorText("Camera Config Failed");
        }

        @Override
        public void onConfigured(CameraCaptureSession session) {
            // No session is kept while no device has been opened.
            if (cameraDevice == null) {
                return;
            }

            // Stored for the delayed still capture started in onOpened.
            captureSession = session;

            try {
                builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);

                CaptureRequest previewRequest = builder.build();
                captureSession.setRepeatingRequest(previewRequest, null, backgroundHandler);
            } catch (Exception ex) {
                Logger.logException(ex);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void createPreviewSession() {

        try {

            // Preview frames go only to the holder's surface. The image reader's surface is added
            // to the session so a still capture can target it.
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            builder.addTarget(surfaceHolder.getSurface());

            CaptureSessionCallback sessionCallback = new CaptureSessionCallback(builder);
            cameraDevice.createCaptureSession(Arrays.asList(surfaceHolder.getSurface(), imageReader.getSurface()), sessionCallback, backgroundHandler);

        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    private void takeLegacyPhoto(Context context, String saveFile) {

        try {

            // find the front camera
            int frontCam = CameraHelper.findFrontCamera();

            // findFrontCamera returns -1 when the device has no front camera.
            if (frontCam == -1) {
                Logger.logErrorText("No front camera was found! No photo taking");
                return;
            }

            // open the device
            camera = Camera.open(frontCam);
            // Rotates the preview by 90 degrees to match portrait orientation.
            camera.setDisplayOrientation(90);

            // camera settings
            Camera.Parameters param = camera.getParameters();
            param.setPictureFormat(ImageFormat.JPEG);
            // The JPEG quality parameter ranges from 1 to 100. 85 is used here.
            param.set("jpeg-quality", 85);
            camera.setParameters(param);

            camera.startPreview();

        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }
}
