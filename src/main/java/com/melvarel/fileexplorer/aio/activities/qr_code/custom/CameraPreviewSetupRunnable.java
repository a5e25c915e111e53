/*
 * Runs on the main thread after CameraOpenRunnable and passes the opened camera to the scanner
 * view so it can set up the preview.
 */
package com.melvarel.fileexplorer.aio.activities.qr_code.custom;

import android.hardware.Camera;

import me.dm7.barcodescanner.core.CameraWrapper;

public final class CameraPreviewSetupRunnable implements Runnable {
    public final CameraHandlerThreadCustom handlerThread;
    public final Camera camera;
    public final int cameraId;

    public CameraPreviewSetupRunnable(CameraHandlerThreadCustom handlerThread, Camera camera, int cameraId) {
        this.handlerThread = handlerThread;
        this.camera = camera;
        this.cameraId = cameraId;
    }

    @Override
    public final void run() {
        // A null camera, from a failed open, is passed on as null and not wrapped, so the scanner
        // view receives no CameraWrapper.
        handlerThread.mScannerView.setupCameraPreview(camera == null ? null : new CameraWrapper(camera, cameraId));
    }
}
