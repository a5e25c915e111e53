/*
 * Shows the rows of a recents cursor as tiles, each with a title and a thumbnail, reading every
 * row as a DocumentInfo. It gets its cursor from HomeAdapter's gallery holder through setCursor. A
 * tile's click goes to RecentsItemClickListener, which is given the tile's holder and, through its
 * adapter field, this adapter's onItemClickListener.
 */
package com.melvarel.fileexplorer.aio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.misc.IconHelper;
import com.melvarel.fileexplorer.aio.model.DocumentInfo;

/**
 * The recent documents of the home screen's gallery row, one tile each.
 */
public class RecentsAdapter extends CursorAdapter<RecentsAdapter.ViewHolder> {
    private final Context mContext;
    private final IconHelper mIconHelper;
    /**
     * The gallery holder sets this after construction, before the adapter is attached to its list.
     */
    public OnItemClickListener onItemClickListener;

    public RecentsAdapter(Context context, IconHelper iconHelper) {
        mContext = context;
        mIconHelper = iconHelper;
    }

    public interface OnItemClickListener {
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(this, LayoutInflater.from(mContext).inflate(R.layout.item_recent, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each row must have the columns fromDirectoryCursor reads. getItem moves the shared
        // cursor, so the row is read right away.
        DocumentInfo doc = DocumentInfo.fromDirectoryCursor(getItem(position));
        holder.title.setText(doc.displayName);
        // The thumbnail is picked from the document's path and mime type, using the IconHelper
        // shared with the home adapter.
        mIconHelper.load(doc.path, doc.mimeType, holder.icon);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final RecentsAdapter adapter;
        public final ImageView icon;
        public final TextView title;

        public ViewHolder(RecentsAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            icon = itemView.findViewById(R.id.icon_thumb);
            title = itemView.findViewById(R.id.title);
            itemView.setOnClickListener(new RecentsItemClickListener(this));
        }
    }
}
