// Stand-in for me.dm7.barcodescanner.core.CameraPreview (dm7 barcodescanner, not served): the
// surface that shows the legacy camera's preview. The preview starts once the surface has its
// size, turned to the display, and each start arms one preview frame for the callback.
package me.dm7.barcodescanner.core;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.util.List;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private final CameraWrapper mCameraWrapper;
    private final Camera.PreviewCallback mPreviewCallback;
    private boolean mPreviewing;
    private boolean mAutoFocus = true;

    public CameraPreview(Context context, CameraWrapper cameraWrapper, Camera.PreviewCallback previewCallback) {
        super(context);
        mCameraWrapper = cameraWrapper;
        mPreviewCallback = previewCallback;
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        stopCameraPreview();
        startCameraPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopCameraPreview();
    }

    public void startCameraPreview() {
        try {
            Camera camera = mCameraWrapper.mCamera;
            camera.setDisplayOrientation(getDisplayOrientation());
            camera.setPreviewDisplay(getHolder());
            camera.setOneShotPreviewCallback(mPreviewCallback);
            camera.startPreview();
            mPreviewing = true;
            setAutoFocus(mAutoFocus);
        } catch (Exception e) {
            Log.e("CameraPreview", "preview not started", e);
        }
    }

    public void stopCameraPreview() {
        if (!mPreviewing) {
            return;
        }
        mPreviewing = false;
        try {
            mCameraWrapper.mCamera.setOneShotPreviewCallback(null);
            mCameraWrapper.mCamera.stopPreview();
        } catch (Exception e) {
            Log.e("CameraPreview", "preview not stopped", e);
        }
    }

    /**
     * On: continuous focus where the camera has it. Off: any running focus is cancelled.
     */
    public void setAutoFocus(boolean state) {
        mAutoFocus = state;
        if (!mPreviewing) {
            return;
        }
        Camera camera = mCameraWrapper.mCamera;
        if (!state) {
            camera.cancelAutoFocus();
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
    }

    /**
     * Degrees the preview is turned so that it stands upright on the display: the camera's mounting
     * against the display's rotation. Id -1 stands for the first back-facing camera.
     */
    public int getDisplayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int cameraId = mCameraWrapper.mCameraId;
        for (int id = 0; cameraId == -1 && id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = id;
            }
        }
        if (cameraId != -1) {
            Camera.getCameraInfo(cameraId, info);
        }
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int degrees = windowManager.getDefaultDisplay().getRotation() * 90;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }
}
