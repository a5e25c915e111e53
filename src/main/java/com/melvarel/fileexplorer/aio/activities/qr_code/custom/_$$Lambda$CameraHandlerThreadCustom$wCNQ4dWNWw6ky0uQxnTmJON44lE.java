package com.melvarel.fileexplorer.aio.activities.qr_code.custom;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

/**
 * Camera id -1 opens the default camera, and any other id opens that camera. An open failure
 * leaves camera null. Either way the outcome is always posted to the main looper.
 */
public final class _$$Lambda$CameraHandlerThreadCustom$wCNQ4dWNWw6ky0uQxnTmJON44lE implements Runnable {
    public final CameraHandlerThreadCustom f$0;
    public final int f$1;

    public _$$Lambda$CameraHandlerThreadCustom$wCNQ4dWNWw6ky0uQxnTmJON44lE(CameraHandlerThreadCustom handlerThread, int i) {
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
        new Handler(Looper.getMainLooper()).post(new _$$Lambda$CameraHandlerThreadCustom$I3en2DqSBjmKd2y3acQL4d0wPYI(handlerThread, camera, i));
    }
}
