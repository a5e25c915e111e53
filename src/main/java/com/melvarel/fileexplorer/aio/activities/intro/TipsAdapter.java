/*
 * Supplies the pager's pages from a list of TipsModel wrappers. The count is the list size, and
 * each position returns the fragment stored at that index.
 */
package com.melvarel.fileexplorer.aio.activities.intro;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class TipsAdapter extends FragmentPagerAdapter {
    public ArrayList<TipsModel> arrSlidePager;

    public TipsAdapter(FragmentManager fm, ArrayList<TipsModel> arrSlidePager) {
        super(fm);
        this.arrSlidePager = arrSlidePager;
    }

    @Override
    public int getCount() {
        return arrSlidePager.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns an instance built beforehand instead of creating a new one. FragmentPagerAdapter
        // asks for it only when its manager holds no fragment for this position.
        return arrSlidePager.get(position).fragment;
    }
}
