/*
 * Returns false for every long press on a home list row, so the press is never consumed.
 */
package com.melvarel.fileexplorer.aio.adapter;

import android.view.View;

import com.melvarel.fileexplorer.aio.fragment.HomeFragment;

public final class HomeItemLongClickListener implements View.OnLongClickListener {
    public final HomeAdapter.ViewHolder holder;

    @Override
    public final boolean onLongClick(View view) {
        HomeAdapter.OnItemClickListener onItemClickListener = this.holder.adapter.onItemClickListener;
        if (onItemClickListener != null) {
            // The cast throws ClassCastException when the adapter's listener is not a
            // HomeFragment.
            HomeFragment fragment = (HomeFragment) onItemClickListener;
        }
        return false;
    }

    public HomeItemLongClickListener(HomeAdapter.ViewHolder viewHolder) {
        this.holder = viewHolder;
    }
}
