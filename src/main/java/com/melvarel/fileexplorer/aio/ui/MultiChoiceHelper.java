/*
 * Keeps the checked positions in one SparseBooleanArray and ties them to a support action mode.
 * toggleItemChecked flips a position and starts the mode on the first check, and clearChoices
 * empties the set and ends the mode. The adapter is notified after each change so rows can redraw
 * from isItemChecked.
 */
package com.melvarel.fileexplorer.aio.ui;

import android.util.SparseBooleanArray;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The rows of a list chosen for one action on them all: the first choice starts the action mode,
 * clearing the choices ends it.
 */
public class MultiChoiceHelper {
    private final AppCompatActivity mActivity;
    private final RecyclerView.Adapter<?> mAdapter;
    public final ActionMode.Callback mCallback;
    private final SparseBooleanArray mChecked = new SparseBooleanArray();
    private ActionMode mActionMode;

    public MultiChoiceHelper(AppCompatActivity activity, RecyclerView.Adapter<?> adapter, ActionMode.Callback callback) {
        mActivity = activity;
        mAdapter = adapter;
        mCallback = callback;
    }

    public boolean isInChoiceMode() {
        return mActionMode != null;
    }

    public boolean isItemChecked(int position) {
        return mChecked.get(position);
    }

    /**
     * Returns the live array, not a copy, so callers see every later toggle.
     */
    public SparseBooleanArray getCheckedItemPositions() {
        return mChecked;
    }

    public void toggleItemChecked(int position) {
        if (mChecked.get(position)) {
            mChecked.delete(position);
        } else {
            mChecked.put(position, true);
        }
        // Unchecking the last position ends the mode. Example: checking position 4 with nothing
        // else checked starts the mode with the title "1".
        if (mChecked.size() == 0) {
            clearChoices();
            return;
        }
        if (mActionMode == null) {
            mActionMode = mActivity.startSupportActionMode(mCallback);
        }
        mActionMode.setTitle(String.valueOf(mChecked.size()));
        mAdapter.notifyItemChanged(position);
    }

    public void clearChoices() {
        mChecked.clear();
        // The field is cleared before finish, so a clearChoices reached again while the mode
        // finishes finds no mode to end.
        ActionMode mode = mActionMode;
        mActionMode = null;
        if (mode != null) {
            mode.finish();
        }
        mAdapter.notifyDataSetChanged();
    }
}
