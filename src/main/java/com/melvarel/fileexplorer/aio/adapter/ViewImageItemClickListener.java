/*
 * Selects an image when its thumbnail is clicked in ViewImageActivity. It stores the position as
 * the activity's initial position and refreshes the adapter. It then moves the pager to that
 * position, or closes the viewer when the activity's list is null or empty. The adapter's
 * currentPosition is updated last, whichever branch ran.
 */
package com.melvarel.fileexplorer.aio.adapter;

import android.view.View;

import com.melvarel.fileexplorer.aio.activities.view_media.ViewImageActivity;
import com.melvarel.fileexplorer.aio.activities.view_media.ViewImageEventListener;
import com.melvarel.fileexplorer.aio.model.ItemViewInfo;

import java.util.ArrayList;

public final class ViewImageItemClickListener implements View.OnClickListener {
    public final ViewImageAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        ViewImageAdapter.OnListenEventView onListenEventView = this.adapter.onListenEventView;
        // With no OnListenEventView set, the click changes nothing.
        if (onListenEventView != null) {
            ViewImageActivity activity = ((ViewImageEventListener) onListenEventView).activity;
            activity.mInitialPosition = this.position;
            // notifyDataSetChanged rebinds every item after mInitialPosition changes.
            activity.viewImageAdapter.notifyDataSetChanged();
            ArrayList<ItemViewInfo> listData = activity.listData;
            if (listData != null && listData.size() > 0) {
                activity.viewPager.setCurrentItem(this.position);
            } else {
                activity.finishViewImage();
            }
            // currentPosition is set even after finishViewImage has been called.
            this.adapter.currentPosition = this.position;
        }
    }

    public ViewImageItemClickListener(ViewImageAdapter viewImageAdapter, int position) {
        this.adapter = viewImageAdapter;
        this.position = position;
    }
}
