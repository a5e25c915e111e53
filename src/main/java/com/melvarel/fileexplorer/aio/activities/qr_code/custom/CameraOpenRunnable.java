package com.melvarel.fileexplorer.aio.activities.qr_code.custom;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

/**
 * Camera id -1 opens the default camera, and any other id opens that camera. An open failure
 * leaves camera null. Either way the outcome is always posted to the main looper.
 */
public final class CameraOpenRunnable implements Runnable {
    public final CameraHandlerThreadCustom f$0;
    public final int f$1;

    public CameraOpenRunnable(CameraHandlerThreadCustom handlerThread, int i) {
        this.f$0 = handlerThread;
        this.f$1 = i;
    }

    @Override
    public final void run() {
        CameraHandlerThreadCustom handlerThread = this.f$0;
        int i = this.f$1;
        Objects.requireNonNull(handlerThread);
        Camera camera = null;
        try {
            if (i == -1) {
                camera = Camera.open();
            } else {
                camera = Camera.open(i);
            }
        } catch (Exception e) {
        }
        new Handler(Looper.getMainLooper()).post(new CameraPreviewSetupRunnable(handlerThread, camera, i));
    }
}
