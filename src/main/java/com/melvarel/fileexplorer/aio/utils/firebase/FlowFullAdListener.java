package com.melvarel.fileexplorer.aio.utils.firebase;

/**
 * Told when a full-ad flow has finished. FullAdUtils only checks whether one is registered.
 */
public interface FlowFullAdListener {
    void onFlowFinished();
}
