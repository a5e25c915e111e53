/*
 * Opens a camera on whatever thread runs this and posts CameraPreviewSetupRunnable to the main
 * looper with the result. If opening fails, the result is null. A cameraId of -1 opens the default
 * camera with Camera.open(); any other value opens that id.
 */
package com.melvarel.fileexplorer.aio.activities.qr_code.custom;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

public final class CameraOpenRunnable implements Runnable {
    public final CameraHandlerThreadCustom handlerThread;
    public final int cameraId;

    public CameraOpenRunnable(CameraHandlerThreadCustom handlerThread, int cameraId) {
        this.handlerThread = handlerThread;
        this.cameraId = cameraId;
    }

    @Override
    public final void run() {
        Camera camera = null;
        try {
            if (cameraId == -1) {
                camera = Camera.open();
            } else {
                camera = Camera.open(cameraId);
            }
        } catch (Exception e) {
        }
        new Handler(Looper.getMainLooper()).post(new CameraPreviewSetupRunnable(handlerThread, camera, cameraId));
    }
}
