/*
 * Forwards a click on a home list row to HomeFragment.onItemClick, passing the holder, the clicked
 * view and the layout position read at click time. The adapter's listener is cast to HomeFragment,
 * and with none set the click is ignored.
 */
package com.melvarel.fileexplorer.aio.adapter;

import android.view.View;

import com.melvarel.fileexplorer.aio.fragment.HomeFragment;

public final class HomeItemClickListener implements View.OnClickListener {
    public final HomeAdapter.ViewHolder holder;

    @Override
    public final void onClick(View view) {
        HomeAdapter.OnItemClickListener onItemClickListener = this.holder.adapter.onItemClickListener;
        if (onItemClickListener != null) {
            int layoutPosition = this.holder.getLayoutPosition();
            ((HomeFragment) onItemClickListener).onItemClick(this.holder, view, layoutPosition);
        }
    }

    public HomeItemClickListener(HomeAdapter.ViewHolder viewHolder) {
        this.holder = viewHolder;
    }
}
