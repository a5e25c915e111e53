package com.melvarel.fileexplorer.aio.utils.firebase;

/**
 * Has no methods. FullAdUtils only checks whether one is registered.
 */
public interface FlowFullAdListener {
}
