/*
 * Lists every root from the roots cache by title in a plain ListView. mRoots and the adapter's
 * titles are kept in the same order, so a row's position picks its RootInfo. A tap hands the root
 * to DocumentsActivity.onRootPicked. A long press on a bookmark asks for confirmation and gives
 * RootsBookmarkRemoveClickListener the root wrapped in a BookmarkItem.
 */
package com.melvarel.fileexplorer.aio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.melvarel.fileexplorer.aio.DocumentsActivity;
import com.melvarel.fileexplorer.aio.DocumentsApplication;
import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.model.RootInfo;

import java.util.ArrayList;

/**
 * Every root by its title: a tap opens it, a long press on a bookmark offers to remove it.
 */
public class RootsFragment extends Fragment {
    /**
     * Kept in the same order as the adapter's titles; load fills the two together.
     */
    private final ArrayList<RootInfo> mRoots = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    /**
     * A bookmarked folder of the list.
     */
    public static class BookmarkItem {
        public final RootInfo root;

        public BookmarkItem(RootInfo root) {
            this.root = root;
        }
    }

    public static void show(FragmentManager fm) {
        // Added to the back stack so that back returns to the screen this replaced.
        fm.beginTransaction().replace(R.id.container_directory, new RootsFragment()).addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((DocumentsActivity) getActivity()).onRootPicked(mRoots.get(position), true);
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning false for a root that is not a bookmark leaves the long press
                // unconsumed, and no dialog shows.
                if (!RootInfo.isBookmark(mRoots.get(position))) {
                    return false;
                }
                // The dismiss listener reloads the list whichever button closed the dialog, so a
                // removed bookmark disappears from the list.
                new AlertDialog.Builder(getActivity()).setMessage(R.string.message_delete_bookmark)
                        .setPositiveButton(android.R.string.ok, new RootsBookmarkRemoveClickListener(RootsFragment.this,
                                new BookmarkItem(mRoots.get(position))))
                        .setNegativeButton(android.R.string.cancel, null)
                        .setOnDismissListener(dialog -> load())
                        .show();
                return true;
            }
        });
        // load runs after mAdapter is created, because it fills the adapter.
        load();
        return list;
    }

    private void load() {
        // Both lists are cleared together so positions stay aligned after a reload.
        mRoots.clear();
        mAdapter.clear();
        for (RootInfo root : DocumentsApplication.getRootsCache(getActivity()).getRootsBlocking()) {
            mRoots.add(root);
            mAdapter.add(root.title);
        }
    }
}
