/*
 * Routes a tap on an item in a recents list that sits inside a home gallery row to
 * HomeFragment.onItemClick. It reads the tapped item's layout position and reaches the enclosing
 * gallery holder through the recents adapter's listener. It then calls onItemClick with that
 * gallery holder, the holder's RecyclerView and the inner item's position.
 */
package com.melvarel.fileexplorer.aio.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melvarel.fileexplorer.aio.fragment.HomeFragment;

public final class RecentsItemClickListener implements View.OnClickListener {
    public final RecentsAdapter.ViewHolder holder;

    @Override
    public final void onClick(View view) {
        RecentsAdapter.OnItemClickListener onItemClickListener = this.holder.adapter.onItemClickListener;
        int layoutPosition = this.holder.getLayoutPosition();
        // The recents listener must be a HomeGalleryRecentsClickListener. The
        // click goes on to the enclosing gallery holder's adapter listener.
        HomeAdapter.GalleryViewHolder galleryHolder =
                ((HomeGalleryRecentsClickListener) onItemClickListener).galleryHolder;
        HomeAdapter.OnItemClickListener galleryItemClickListener = galleryHolder.adapter.onItemClickListener;
        if (galleryItemClickListener != null) {
            // The position passed on is the inner recents item's, not the gallery row's.
            RecyclerView recyclerview = galleryHolder.recyclerview;
            ((HomeFragment) galleryItemClickListener).onItemClick(galleryHolder, recyclerview, layoutPosition);
        }
    }

    public RecentsItemClickListener(RecentsAdapter.ViewHolder viewHolder) {
        this.holder = viewHolder;
    }
}
