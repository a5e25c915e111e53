/*
 * Wraps one intro page fragment for TipsAdapter's list.
 */
package com.melvarel.fileexplorer.aio.activities.intro;

import androidx.fragment.app.Fragment;

public class TipsModel {
    public Fragment fragment;

    public TipsModel(Fragment fragment) {
        this.fragment = fragment;
    }

}
