/*
 * Opens a popup menu for one APK row when its tap icon is clicked. Each instance is built per row
 * with the adapter, the row position and its holder. On click it reads the row's URL, anchors a
 * popup to the holder's tap image, and hands the fragment, position and URL to an
 * ApkMenuItemClickListener, which handles the chosen menu item.
 */
package com.melvarel.fileexplorer.aio.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.fragment.ApkFragment;
import com.melvarel.fileexplorer.aio.fragment.ApkClickHandler;
import com.melvarel.fileexplorer.aio.fragment.ApkMenuItemClickListener;

public final class ApkPopupMenuClickListener implements View.OnClickListener {
    public final ApkAdapter adapter;
    public final int position;
    public final ApkAdapter.dataViewHolder holder;

    @Override
    public final void onClick(View view) {
        ApkAdapter.OnClickApk onClickApk = this.adapter.onClickApk;
        // With no OnClickApk set on the adapter, the click is ignored.
        if (onClickApk != null) {
            String url = this.adapter.listData.get(this.position).getUrl();
            ImageView imgTap = this.holder.imgTap;
            // The adapter's OnClickApk must be an ApkClickHandler; any other
            // implementation throws ClassCastException here.
            ApkFragment fragment = ((ApkClickHandler) onClickApk).fragment;
            // The menu shows only while the fragment is attached to an activity; a null URL still
            // passes when the tap image exists, so the menu listener may receive a null URL.
            if (fragment.getActivity() != null && (url != null || imgTap != null)) {
                PopupMenu menu = new PopupMenu(fragment.getActivity(), imgTap);
                menu.getMenuInflater().inflate(R.menu.popup_simple_directory, menu.getMenu());
                menu.setOnMenuItemClickListener(new ApkMenuItemClickListener(fragment, this.position, url));
                menu.show();
            }
        }
    }

    public ApkPopupMenuClickListener(ApkAdapter apkAdapter, int position, ApkAdapter.dataViewHolder holder) {
        this.adapter = apkAdapter;
        this.position = position;
        this.holder = holder;
    }
}
