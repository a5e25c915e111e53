package com.melvarel.fileexplorer.aio.fragment;

import com.melvarel.fileexplorer.aio.adapter.ApkAdapter;

/**
 * The APK list's click handler: it knows the fragment that owns the list, where the row menu
 * opens.
 */
public abstract class ApkClickHandler implements ApkAdapter.OnClickApk {
    public final ApkFragment fragment;

    public ApkClickHandler(ApkFragment fragment) {
        this.fragment = fragment;
    }
}
