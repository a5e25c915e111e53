/*
 * Lays out the home screen from a list of CommonInfo entries, and each entry's type is its view
 * type. Type 3 inflates item_gallery, whose holder owns a nested horizontal RecentsAdapter fed
 * from recentCursor. Every other type inflates item_root and shows the root's title and icon.
 * setRecentData stores that cursor and rebinds all rows, so the gallery row picks it up on its
 * next bind. Row clicks go to listener classes given the holder, and the action button goes to
 * onItemClickListener.
 */
package com.melvarel.fileexplorer.aio.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.misc.IconHelper;

import java.util.ArrayList;

/**
 * The home grid: type 1 storage rows, type 2 shortcuts (root rows with an action button) and the
 * type 3 gallery of recent files.
 */
public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {
    public final Context mContext;
    public final IconHelper mIconHelper;
    public ArrayList<CommonInfo> mData;
    /**
     * Shared by the gallery row; while it is null that row is hidden.
     */
    public Cursor recentCursor;
    /**
     * May be null, and then action-button clicks are dropped.
     */
    public OnItemClickListener onItemClickListener;

    public HomeAdapter(Context context, ArrayList<CommonInfo> data, IconHelper iconHelper) {
        mContext = context;
        mData = data;
        mIconHelper = iconHelper;
    }

    public interface OnItemClickListener {
        void onItemClick(ViewHolder holder, View view, int position);

        void onItemViewClick(ViewHolder holder, View view, int position);
    }

    public CommonInfo getItem(int position) {
        return mData.get(position);
    }

    /**
     * The cursor is neither closed nor copied here; the gallery's RecentsAdapter reads it directly
     * through setCursor.
     */
    public void setRecentData(Cursor cursor) {
        recentCursor = cursor;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's type goes unchanged to onCreateViewHolder as viewType.
        return getItem(position).type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Only 3 gets the gallery layout; types 1 and 2, and any other, share the root row layout.
        if (viewType == 3) {
            return new GalleryViewHolder(this, inflater.inflate(R.layout.item_gallery, parent, false));
        }
        return new ViewHolder(this, inflater.inflate(R.layout.item_root, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final HomeAdapter adapter;
        public CommonInfo commonInfo;

        public ViewHolder(HomeAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            itemView.setOnClickListener(new HomeItemClickListener(this));
            itemView.setOnLongClickListener(new HomeItemLongClickListener(this));
            // The gallery layout is also built through this constructor, so the action view may be
            // missing and is only wired when found.
            View action = itemView.findViewById(R.id.action);
            if (action != null) {
                action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (adapter.onItemClickListener != null) {
                            // getLayoutPosition is read at click time, so the reported position
                            // follows the row after items move.
                            adapter.onItemClickListener.onItemViewClick(ViewHolder.this, view, getLayoutPosition());
                        }
                    }
                });
            }
        }

        public void bind(CommonInfo info) {
            commonInfo = info;
            ((TextView) itemView.findViewById(R.id.title)).setText(info.rootInfo.title);
            ImageView icon = itemView.findViewById(R.id.icon);
            // A root whose icon is 0 falls back to the folder drawable.
            icon.setImageResource(info.rootInfo.icon != 0 ? info.rootInfo.icon : R.drawable.ic_doc_folder);
            // Only type 1 shows the action button; any other type hides it so it takes no space.
            // This line expects the layout to hold an action view.
            itemView.findViewById(R.id.action).setVisibility(info.type == 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The row of recent files: a "recents" header that opens the recents root, and a horizontal
     * list of the recent documents.
     */
    public static class GalleryViewHolder extends ViewHolder {
        public final TextView recents;
        public final RecyclerView recyclerview;
        public final RecentsAdapter recentsAdapter;

        public GalleryViewHolder(HomeAdapter adapter, View itemView) {
            super(adapter, itemView);
            recents = itemView.findViewById(R.id.recents);
            recyclerview = itemView.findViewById(R.id.recyclerview_gallery);
            // Horizontal and not reversed, so the first recent document is at the start.
            recyclerview.setLayoutManager(new LinearLayoutManager(adapter.mContext, LinearLayoutManager.HORIZONTAL, false));
            recentsAdapter = new RecentsAdapter(adapter.mContext, adapter.mIconHelper);
            // Taps on recent tiles are handed to this gallery holder's listener.
            recentsAdapter.onItemClickListener = new HomeGalleryRecentsClickListener(this);
            recyclerview.setAdapter(recentsAdapter);
            recents.setOnClickListener(new HomeGalleryItemClickListener(this));
        }

        @Override
        public void bind(CommonInfo info) {
            commonInfo = info;
            recentsAdapter.setCursor(adapter.recentCursor);
            // With no recents cursor the whole row is hidden; setRecentData rebinds it and shows
            // it once a cursor is set.
            itemView.setVisibility(adapter.recentCursor != null ? View.VISIBLE : View.GONE);
        }
    }
}
