package com.melvarel.fileexplorer.aio.activities.qr_code.custom;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

import me.dm7.barcodescanner.core.CameraPreview;
import me.dm7.barcodescanner.core.CameraWrapper;
import me.dm7.barcodescanner.core.IViewFinder;

/**
 * Camera preview with the app's view finder over it. The camera is opened on a handler thread
 * (id -1 = the default camera) and released by stopCamera; preview frames go to the subclass.
 */
public abstract class BarcodeScannerViewCustom extends FrameLayout implements Camera.PreviewCallback {
    public CameraWrapper mCameraWrapper;
    public CameraPreview mPreview;
    public IViewFinder mViewFinderView;
    public Rect mFramingRectInPreview;
    public CameraHandlerThreadCustom mCameraHandlerThread;
    public Boolean mFlashState;
    public boolean mAutofocusState = true;

    public BarcodeScannerViewCustom(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mViewFinderView = new ViewFinderViewCustom(getContext());
    }

    public void startCamera() {
        if (mCameraHandlerThread == null) {
            mCameraHandlerThread = new CameraHandlerThreadCustom(this);
        }
        mCameraHandlerThread.startCamera(-1);
    }

    /**
     * Called on the main thread with the opened camera. A camera that arrives after stopCamera,
     * or while another one is in use, is released at once.
     */
    public void setupCameraPreview(CameraWrapper cameraWrapper) {
        if (cameraWrapper == null) {
            return;
        }
        if (mCameraHandlerThread == null || mCameraWrapper != null) {
            cameraWrapper.mCamera.release();
            return;
        }
        mCameraWrapper = cameraWrapper;
        mFramingRectInPreview = null;
        removeAllViews();
        mPreview = new CameraPreview(getContext(), cameraWrapper, this);
        mPreview.setAutoFocus(mAutofocusState);
        addView(mPreview);
        addView((View) mViewFinderView);
        if (mFlashState != null) {
            setFlash(mFlashState);
        }
    }

    public void stopCamera() {
        if (mCameraWrapper != null) {
            mPreview.stopCameraPreview();
            mCameraWrapper.mCamera.release();
            mCameraWrapper = null;
        }
        if (mCameraHandlerThread != null) {
            mCameraHandlerThread.quit();
            mCameraHandlerThread = null;
        }
    }

    /**
     * Quarter turns between the camera's frames and the display.
     */
    public int getRotationCount() {
        return mPreview.getDisplayOrientation() / 90;
    }

    /**
     * Torch through the legacy camera's flash mode; kept for a camera opened later.
     */
    public void setFlash(boolean flag) {
        mFlashState = flag;
        if (mCameraWrapper == null) {
            return;
        }
        Camera.Parameters parameters = mCameraWrapper.mCamera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashModes == null || !flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            return;
        }
        parameters.setFlashMode(flag ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        mCameraWrapper.mCamera.setParameters(parameters);
    }

    public void setAutoFocus(boolean state) {
        mAutofocusState = state;
        if (mPreview != null) {
            mPreview.setAutoFocus(state);
        }
    }
}
