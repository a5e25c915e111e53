/*
 * Fragment base that exposes the remove-ads flag and loads an adaptive banner into a layout under
 * a key, handing a loaded ad to CacheStore.setBanner.
 */
package com.melvarel.fileexplorer.aio.common;

import android.support.v4.media.session.MediaSessionCompat;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import lansatix.AdSizeBanner;
import lansatix.myinterface.AdNetworks;
import lansatix.myinterface.OnAdsListener;

import com.alrebex.tools.CacheStore;

import lib.bazookastudio.admanager.AdManager;

public class BaseFragment extends Fragment {
    public boolean isRemoveAd() {
        return MediaSessionCompat.getRemoveADS();
    }

    /**
     * getActivity() is passed straight on, so call this only while the fragment is attached; load
     * failures and closes are ignored.
     */
    public void setupBannerAds(final LinearLayout layoutAds, String key) {
        if (isRemoveAd()) {
            return;
        }
        AdManager.getInstance().createBanner(getActivity(), layoutAds, AdSizeBanner.HEIGHT_ADAPTIVE_BANNER, new OnAdsListener() {
            @Override
            public void OnLoaded(AdNetworks adNetworks) {
                CacheStore.setBanner(layoutAds, adNetworks, true);
            }

            @Override
            public void OnLoadFail() {
            }

            @Override
            public void OnCloseAds() {

            }
        }, key);
    }

}
