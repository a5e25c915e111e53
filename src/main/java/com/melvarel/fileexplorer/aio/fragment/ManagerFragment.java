package com.melvarel.fileexplorer.aio.fragment;

import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.melvarel.fileexplorer.aio.DocumentsActivity;
import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.common.BaseFragment;
import com.melvarel.fileexplorer.aio.model.DocumentInfo;
import com.melvarel.fileexplorer.aio.model.RootInfo;

import java.util.ArrayList;

/**
 * The app manager: a tab for each app root the activity opened (DocumentsActivity.dataRootInfo,
 * their documents in dataMore), the selected one listed by a ManageFragmentMoreApp; back returns
 * home, the clean button opens the junk cleaner.
 */
public class ManagerFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {
    public TabLayout tabs;

    /**
     * Shows the app manager, or adds the app roots opened since to the one shown.
     */
    public static void show(DocumentsActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        fm.executePendingTransactions();
        Fragment shown = fm.findFragmentById(R.id.container_directory);
        if (shown instanceof ManagerFragment) {
            ((ManagerFragment) shown).addTabs();
            return;
        }
        activity.isMoreFragment = true;
        activity.goneToolbar();
        fm.beginTransaction().replace(R.id.container_directory, new ManagerFragment(), null)
                .addToBackStack("ManagerFragment").commitAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_manager, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(view.findViewById(R.id.ic_back_manager), new ManagerBackClickListener(this));
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(view.findViewById(R.id.btn_clean_manager), new ManagerCleanClickListener(this));
        tabs = view.findViewById(R.id.tabs_manager);
        tabs.addOnTabSelectedListener(this);
        addTabs();
    }

    /**
     * A tab for each app root opened and not yet shown; the user's apps are selected when they come
     * (until then the first tab).
     */
    public void addTabs() {
        ArrayList<RootInfo> roots = ((DocumentsActivity) requireActivity()).dataRootInfo;
        for (int i = tabs.getTabCount(); i < roots.size(); i++) {
            tabs.addTab(tabs.newTab().setText(roots.get(i).title), tabs.getTabCount() == 0 || roots.get(i).isUserApp());
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        DocumentsActivity activity = (DocumentsActivity) requireActivity();
        RootInfo root = activity.dataRootInfo.get(tab.getPosition());
        DocumentInfo doc = activity.dataMore.get(tab.getPosition());
        Bundle args = new Bundle();
        args.putString("root_id", root.rootId);
        args.putString("authority", doc.authority);
        args.putString("document_id", doc.documentId);
        ManageFragmentMoreApp list = new ManageFragmentMoreApp();
        list.setArguments(args);
        getChildFragmentManager().beginTransaction().replace(R.id.container_manager, list).commitAllowingStateLoss();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
