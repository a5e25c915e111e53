/*
 * Stops any pending blink loop, switches the torch off and records the off state on the shared
 * camera object.
 */
package com.melvarel.fileexplorer.aio.activities.flash;

public class FlashOffRunnable implements Runnable {

    public final MyCamera camera;

    public FlashOffRunnable(MyCamera camera) {
        this.camera = camera;
    }

    @Override
    public void run() {
        camera.destroySOSLoop();
        camera.flashLightOff();
        camera.isFlashOn = false;
    }
}
