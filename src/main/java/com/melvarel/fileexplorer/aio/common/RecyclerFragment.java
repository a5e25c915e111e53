/*
 * Gives subclasses one RecyclerView, looked up lazily, plus ad and analytics calls that pass
 * through to the host activity. ensureList finds the list once the fragment's view exists and
 * keeps it. The list helpers call it first, so they must run after the view is created.
 */
package com.melvarel.fileexplorer.aio.common;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.model.LogEvents;
import com.melvarel.fileexplorer.aio.utils.firebase.FullAdListener;
import com.privoza.firebasetrackerlib.FirebaseUtils;

/**
 * A fragment around a RecyclerView (id recyclerview in its layout) that also reaches its
 * activity's full-screen ads and the analytics.
 */
public class RecyclerFragment extends BaseFragment {
    public RecyclerView mList;
    private RecyclerView.Adapter mAdapter;

    public void ensureList() {
        // Until the view exists getView is null, mList stays null and the lookup is retried on the
        // next call.
        if (mList == null && getView() != null) {
            mList = getView().findViewById(R.id.recyclerview);
        }
    }

    public void setListAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        ensureList();
        mList.setAdapter(adapter);
    }

    public void setListShown(boolean shown) {
        setListShown(shown, true);
    }

    public void setListShown(boolean shown, boolean animate) {
        ensureList();
        // A hidden list uses GONE and takes up no layout space.
        mList.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs the action once the activity's random full-screen ad is over (or was not shown).
     */
    public void showFullAdRandom(int indexRandom, final Runnable action) {
        showFullAdRandom(indexRandom, new FullAdListener() {
            @Override
            public void onClose(boolean isShowedAd) {
                if (isShowedAd) {
                    // The timer starts only when an ad was really shown; the action runs either
                    // way.
                    startCountingTimer();
                }
                action.run();
            }
        });
    }

    public void showFullAdRandom(int indexRandom, FullAdListener listener) {
        ((ActionBarActivity) getActivity()).showFullAdRandom(indexRandom, listener);
    }

    public void startCountingTimer() {
        ((ActionBarActivity) getActivity()).startCountingTimer();
    }

    public void sendLog(LogEvents event, Bundle params) {
        if (getActivity() != null) {
            // The event's enum constant name becomes the action name, and null params are sent as
            // an empty Bundle. Nothing is logged while the fragment is detached.
            FirebaseUtils.getInstance(getActivity()).setAction(event.name(), params != null ? params : new Bundle());
        }
    }
}
