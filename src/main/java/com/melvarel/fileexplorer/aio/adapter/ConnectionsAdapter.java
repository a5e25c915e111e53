/*
 * Binds each row of the connections cursor, read as one NetworkConnection, to an item_connection
 * view. ConnectionsFragment hands it new cursors through swapCursor. Each ViewHolder wires its
 * row's click, long press and popup button to listener classes that are given the holder, and
 * through its adapter field they reach back to this adapter.
 */
package com.melvarel.fileexplorer.aio.adapter;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.cloud.CloudConnection;
import com.melvarel.fileexplorer.aio.network.NetworkConnection;

/**
 * The rows of the connections table: a click opens one, its button (or a long press) shows its
 * menu.
 */
public class ConnectionsAdapter extends CursorAdapter<ConnectionsAdapter.ViewHolder> {
    public interface OnItemClickListener {
    }

    public OnItemClickListener onItemClickListener;

    public ConnectionsAdapter(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Closes the cursor being replaced unless the same one is passed again, so the adapter owns
     * every cursor given to it. Passing null closes the current cursor and empties the list.
     */
    public void swapCursor(Cursor cursor) {
        if (mCursor != null && mCursor != cursor) {
            mCursor.close();
        }
        setCursor(cursor);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_connection, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // getItem moves the shared cursor to this row before it is read, so the cursor's position
        // only holds until the next getItem call.
        NetworkConnection connection = NetworkConnection.fromConnectionsCursor(getItem(position));
        holder.title.setText(connection.name);
        if (connection.type.startsWith("cloud")) {
            holder.summary.setText(CloudConnection.getTypeName(connection.type) + " " + connection.username);
        } else {
            holder.summary.setText(connection.scheme + "://" + connection.host + ":" + connection.port + connection.path);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ConnectionsAdapter adapter;
        public final View popupButton;
        public final TextView title;
        public final TextView summary;

        public ViewHolder(ConnectionsAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            popupButton = view.findViewById(R.id.button_popup);
            title = view.findViewById(android.R.id.title);
            summary = view.findViewById(android.R.id.summary);
            view.setOnClickListener(new ConnectionsItemOpenListener(this));
            view.setOnLongClickListener(new ConnectionsItemLongClickListener(this));
            popupButton.setOnClickListener(new ConnectionsPopupButtonClickListener(this));
        }
    }
}
