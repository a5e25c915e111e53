package com.melvarel.fileexplorer.aio.activities.qr_code.custom;

import android.hardware.Camera;

import me.dm7.barcodescanner.core.CameraWrapper;

/**
 * Passes the opened camera, wrapped with its camera id, to the scanner view. It passes null when
 * opening failed.
 */
public final class CameraPreviewSetupRunnable implements Runnable {
    public final CameraHandlerThreadCustom f$0;
    public final Camera f$1;
    public final int f$2;

    public CameraPreviewSetupRunnable(CameraHandlerThreadCustom handlerThread, Camera camera, int i) {
        this.f$0 = handlerThread;
        this.f$1 = camera;
        this.f$2 = i;
    }

    @Override
    public final void run() {
        this.f$0.mScannerView.setupCameraPreview(this.f$1 == null ? null : new CameraWrapper(this.f$1, this.f$2));
    }
}
