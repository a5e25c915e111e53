// Stand-in for me.dm7.barcodescanner.core.CameraWrapper (dm7 barcodescanner, not served): an open
// legacy camera and the id it was opened with (-1 = the default camera).
package me.dm7.barcodescanner.core;

import android.hardware.Camera;

public class CameraWrapper {
    public final Camera mCamera;
    public final int mCameraId;

    public CameraWrapper(Camera camera, int cameraId) {
        this.mCamera = camera;
        this.mCameraId = cameraId;
    }
}
