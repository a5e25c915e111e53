/*
 * Relays the ad registry's web-page and interaction callbacks to the owning ad's listener, while
 * writing a status number into the static KeyedCounter.initialCache under the ad's key for some of
 * them. Most callbacks print their name to standard output first, and every listener call is
 * skipped when no listener is set. Load success and interactive show success both write 1, load
 * failure writes 2, and the other callbacks that write use 20, 21 or 22.
 */
package com.alrebex.riconInteractivead;

import com.alrebex.KeyedCounter;
import com.alrebex.RError;
import com.alrebex.adlibrary.AdRegistry;

public class AdEventForwarder implements AdRegistry.WebBrowserListener {

    /**
     * The forwarder keeps no state of its own: each callback reads ad.key and ad.listener when it
     * runs, so a listener set after construction still receives later events.
     */
    public final RIconInteractiveAd ad;

    public AdEventForwarder(RIconInteractiveAd ad) {
        this.ad = ad;
    }


    @Override
    public void onH5PageLoadStart() {
        System.out.println("--onH5PageLoadStart--");
        KeyedCounter.initialCache.put(ad.key, 20);
    }

    @Override
    public void onH5PageLoadSuccess() {
        System.out.println("--onH5PageLoadSuccess--");
        KeyedCounter.initialCache.put(ad.key, 1);
        if(ad.listener != null) {
            ad.listener.onLoadSuccess();
        }
    }

    @Override
    public void onH5PageLoadFailed(String msg) {
        System.out.println("--onH5PageLoadFailed--");
        KeyedCounter.initialCache.put(ad.key, 2);

        if(ad.listener != null) {
            // The registry's failure text goes in as the third RError argument, and the code
            // string is shared with the show-failure path below.
            RError error = new RError("模板素材加载失败", "ad_error_ad_in_show", msg);
            ad.listener.onLoadFailed(error);
        }
    }

    @Override
    public void onClickInteractive() {
        System.out.println("--onClickInteractive--");
        KeyedCounter.initialCache.put(ad.key, 22);

        if(ad.listener != null) {
            ad.listener.onClickInteractive();
        }
    }

    @Override
    public void onJump2OutSideBrowser(String title, String description, String interactionType, int isVideo) {
        System.out.println("--onJump2OutideBrowser--");
    }

    @Override
    public void onAdSelected(String title, String description, String interactionType, int isVideo) {
        System.out.println("--onAdSelected--");
        if(ad.listener != null) {
            ad.listener.onClickAd();
        }

    }

    @Override
    public void onAdSelectShowSuccess(int isVideo) {
        System.out.println("--onAdSelectShowSuccess--");
        if(ad.listener != null) {
            ad.listener.onShowSuccess();
        }
    }

    @Override
    public void onInteractiveShowSuccess() {
        System.out.println("--onInteractiveShowSuccess--");
        KeyedCounter.initialCache.put(ad.key, 1);

        if(ad.listener != null) {
            ad.listener.onInteractiveShowSuccess();
        }
    }

    @Override
    public void onInteractiveShowFailed(String msg) {
        System.out.println("--onInteractiveShowFailed--");

        if(ad.listener != null) {
            RError error = new RError("模板素材展示失败", "ad_error_ad_in_show", msg);
            ad.listener.onInteractiveShowFailed(error);
        }
    }


    @Override
    public void onAdClosed() {
        KeyedCounter.initialCache.put(ad.key, 21);

        if(ad.listener != null) {
            ad.listener.onClose();
        }
    }

}
