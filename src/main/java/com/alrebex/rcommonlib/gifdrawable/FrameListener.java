/*
 * Callback that receives the index of each frame a GIF drawable reports.
 */
package com.alrebex.rcommonlib.gifdrawable;

public interface FrameListener {

    void onFrame(int frameIx);
}
