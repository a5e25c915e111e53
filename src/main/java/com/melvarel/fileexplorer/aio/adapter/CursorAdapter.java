package com.melvarel.fileexplorer.aio.adapter;

import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list whose rows are the rows of a cursor.
 */
public abstract class CursorAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public Cursor mCursor;

    public void setCursor(Cursor cursor) {
        mCursor = cursor;
        notifyDataSetChanged();
    }

    /**
     * The cursor moved to the row at position, or null.
     */
    public Cursor getItem(int position) {
        return mCursor != null && mCursor.moveToPosition(position) ? mCursor : null;
    }

    @Override
    public int getItemCount() {
        return mCursor != null ? mCursor.getCount() : 0;
    }
}
