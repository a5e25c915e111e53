/*
 * Switches the device torch through camera2 torch mode and can blink it as a repeating loop. Each
 * tick flips isFlashOn, sets the torch to match and reposts itself after mTimeDelay milliseconds,
 * so blinking lasts until destroySOSLoop removes the pending post. The static flashActivity must
 * be set before use, since switching off and the loop both read it.
 */
package com.melvarel.fileexplorer.aio.activities.flash;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.media.session.MediaSessionCompat;

public class MyCamera {
    public Handler mHandler;
    /**
     * Each blink tick reads this to choose the next state; starting true makes the first tick
     * switch the torch off.
     */
    public boolean isFlashOn = true;
    public static Context flashActivity;
    public static MyCamera myCamera;
    /**
     * Delay in milliseconds between ticks; at 1000 the torch stays on one second, then off one
     * second.
     */
    public int mTimeDelay = 1000;

    // Toggles the torch on each tick and schedules the next one.
    public Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if(isFlashOn){
                isFlashOn = false;
                flashLightOff();
            }
            else{
                isFlashOn = true;
                flashLightOn(flashActivity);
            }
            playSOSFlash();
        }
    };

    public MyCamera() {
        // Any failure, such as no camera or one already held elsewhere, is swallowed so the object
        // is still built.
        try {
            Camera camera = Camera.open();
            // Opened only to reach the camera; held open, it would keep the torch and the scanner
            // from the camera.
            camera.release();
        } catch (Exception ex) {
        }
    }

    public void startSOS(int timeDelay) {
        mTimeDelay = timeDelay;
        // Cancelling first keeps two loops from running at once.
        destroySOSLoop();
        playSOSFlash();
    }
    
    public final void destroySOSLoop() {
        // Before the first playSOSFlash there is no handler, so there is nothing to cancel.
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    public void destroyOnCamera() {
        new FlashOnRunnable(this).run();
    }

    public void destroyOffCamera() {
        new FlashOffRunnable(this).run();
    }

    public void flashLightOn(Context context) {
        CameraManager cameraManager = (CameraManager)
                context.getSystemService(Context.CAMERA_SERVICE);
        if (cameraManager != null) {
            try {
                if(cameraManager.getCameraIdList().length > 0){
                    String cameraId = getFlashCameraId(cameraManager);
                    // Torch mode needs Android M or later; on older versions the torch is left
                    // unchanged.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        cameraManager.setTorchMode(cameraId, true);
                    }
                }
            } catch (Exception e) {
                // Failures, such as no camera with a flash, are only printed, and the caller is
                // not told.
                e.printStackTrace();
            }
        }
    }
    
    public void flashLightOff() {
        CameraManager cameraManager = (CameraManager)
                flashActivity.getSystemService(Context.CAMERA_SERVICE);
        if (cameraManager != null) {
            try {
                if(cameraManager.getCameraIdList().length > 0){
                    String cameraId = getFlashCameraId(cameraManager);
                    if (!MediaSessionCompat.isBlank(cameraId)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            cameraManager.setTorchMode(cameraId, false);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getFlashCameraId(CameraManager cameraManager) throws CameraAccessException {
        String cameraId = null;
        // Pick the first front or back camera that has a flash unit.
        for (String id : cameraManager.getCameraIdList()) {
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
            int lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
            // Both branches act the same, so list order decides: with camera 0 front and camera 1
            // back, both with flash, 0 wins; external cameras are never picked, and null means
            // none matched.
            if (lensFacing == CameraCharacteristics.LENS_FACING_BACK &&
                    characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE)) {
                cameraId = id;
                break;
            } else if (lensFacing == CameraCharacteristics.LENS_FACING_FRONT &&
                    characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE)) {
                cameraId = id;
                break;
            }
        }
        return cameraId;
    }
    
    public final void playSOSFlash() {
        if (mHandler == null) {
            // The no-argument Handler binds to the calling thread's Looper, so the first call must
            // come from a thread that has one.
            mHandler = new Handler();
        }
        mHandler.postDelayed(mRunnable, mTimeDelay);
    }
}
