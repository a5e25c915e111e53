/*
 * Forwards a click on a home gallery row to HomeFragment.onItemViewClick, passing the holder, its
 * recents TextView and the row's current layout position. The adapter's OnItemClickListener is
 * cast to HomeFragment, so any other implementation throws ClassCastException. With no listener
 * set, the click is dropped.
 */
package com.melvarel.fileexplorer.aio.adapter;

import android.view.View;
import android.widget.TextView;

import com.melvarel.fileexplorer.aio.fragment.HomeFragment;

public final class HomeGalleryItemClickListener implements View.OnClickListener {
    public final HomeAdapter.GalleryViewHolder holder;

    @Override
    public final void onClick(View view) {
        HomeAdapter.OnItemClickListener onItemClickListener = this.holder.adapter.onItemClickListener;
        if (onItemClickListener != null) {
            TextView recents = this.holder.recents;
            int layoutPosition = this.holder.getLayoutPosition();
            ((HomeFragment) onItemClickListener).onItemViewClick(this.holder, recents, layoutPosition);
        }
    }

    public HomeGalleryItemClickListener(HomeAdapter.GalleryViewHolder galleryViewHolder) {
        this.holder = galleryViewHolder;
    }
}
