package com.melvarel.fileexplorer.aio.activities.qr_code.custom;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Opens the camera off the main thread; the opened camera (or null) is handed back to the scanner
 * view on the main thread.
 */
public class CameraHandlerThreadCustom extends HandlerThread {
    public BarcodeScannerViewCustom mScannerView;

    public CameraHandlerThreadCustom(BarcodeScannerViewCustom scannerView) {
        super("CameraHandlerThread");
        mScannerView = scannerView;
        start();
    }

    public void startCamera(int cameraId) {
        new Handler(getLooper()).post(new CameraOpenRunnable(this, cameraId));
    }
}
