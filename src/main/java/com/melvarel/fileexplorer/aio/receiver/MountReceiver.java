/*
 * Refreshes the cached roots of the external storage and USB storage document providers on every
 * broadcast it receives, ignoring the intent's contents.
 */
package com.melvarel.fileexplorer.aio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvarel.fileexplorer.aio.misc.RootsCache;

public class MountReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        RootsCache.updateRoots(context, "com.melvarel.fileexplorer.aio.externalstorage.documents");
        RootsCache.updateRoots(context, "com.melvarel.fileexplorer.aio.usbstorage.documents");
    }
}
