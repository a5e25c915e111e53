/*
 * Shows a popup menu for one bookmark in the More list when its delete button is clicked. Each
 * instance is built per row with the adapter, position and holder. On click it reads the row's
 * RootInfo and anchors a popup, inflated from R.menu.bookmark, to the holder's buttonDelete. The
 * MoreFragment and the RootInfo then go to a MoreBookmarkDeleteMenuListener, which handles the
 * selected item.
 */
package com.melvarel.fileexplorer.aio.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.fragment.MoreBookmarkDeleteMenuListener;
import com.melvarel.fileexplorer.aio.fragment.MoreFragment;
import com.melvarel.fileexplorer.aio.fragment.MoreBookmarkHandler;
import com.melvarel.fileexplorer.aio.model.RootInfo;

public final class MoreBookmarkPopupClickListener implements View.OnClickListener {
    public final MoreAdapter adapter;
    public final int position;
    public final MoreAdapter.dataViewHolder holder;

    @Override
    public final void onClick(View view) {
        MoreAdapter.OnClickBookMark onClickBookMark = this.adapter.onClickBookMark;
        if (onClickBookMark != null) {
            // The position was captured when this listener was created, so it indexes group as it
            // stood at bind time.
            RootInfo info = this.adapter.group.get(this.position);
            ImageView buttonDelete = this.holder.buttonDelete;
            // The OnClickBookMark is cast to MoreBookmarkHandler to reach its MoreFragment, so any
            // other implementation throws ClassCastException.
            MoreFragment fragment = ((MoreBookmarkHandler) onClickBookMark).fragment;
            PopupMenu menu = new PopupMenu(fragment.getActivity(), buttonDelete);
            menu.getMenuInflater().inflate(R.menu.bookmark, menu.getMenu());
            menu.setOnMenuItemClickListener(new MoreBookmarkDeleteMenuListener(fragment, info));
            menu.show();
        }
    }

    public MoreBookmarkPopupClickListener(MoreAdapter moreAdapter, int position, MoreAdapter.dataViewHolder holder) {
        this.adapter = moreAdapter;
        this.position = position;
        this.holder = holder;
    }
}
