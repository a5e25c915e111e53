/*
 * Shows data, a list of RootInfo, in a MoreAdapter whose bookmark taps go to a MoreBookmarkHandler
 * over this fragment. data starts empty and is not filled in this class, and mHomeRoot is not read
 * here.
 */
package com.melvarel.fileexplorer.aio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.adapter.MoreAdapter;
import com.melvarel.fileexplorer.aio.model.RootInfo;

import java.util.ArrayList;

/**
 * The full list of folders and bookmarks of the home screen; a row opens its folder, its delete
 * button removes a bookmark.
 */
public class MoreFragment extends Fragment {
    /**
     * The same list object the adapter draws, so removing from it and calling notifyDataSetChanged
     * updates the screen.
     */
    public ArrayList<RootInfo> data = new ArrayList<>();
    public MoreAdapter adapter;
    public HomeFragment mHomeRoot;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        RecyclerView list = view.findViewById(R.id.recyclerview);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MoreAdapter(getActivity(), new MoreBookmarkHandler(this));
        // The adapter shares this list rather than a copy of it, which is what
        // MoreBookmarkDeleteClickListener relies on.
        adapter.group = data;
        list.setAdapter(adapter);
        return view;
    }
}
