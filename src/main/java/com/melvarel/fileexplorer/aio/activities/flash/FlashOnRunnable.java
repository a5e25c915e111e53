/*
 * Cancels any pending blink loop, switches the torch on using the static context and marks the
 * camera as lit.
 */
package com.melvarel.fileexplorer.aio.activities.flash;

public class FlashOnRunnable implements Runnable {

    public final MyCamera camera;

    public FlashOnRunnable(MyCamera camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        camera.destroySOSLoop();
        camera.flashLightOn(MyCamera.flashActivity);
        camera.isFlashOn = true;
    }
}
