package lansatix.myinterface;

/**
 * What an ad request reports back: loaded (by which network), failed, closed, shown.
 */
public interface OnAdsListener {
    void OnLoaded(AdNetworks adNetworks);

    void OnLoadFail();

    void OnCloseAds();

    default void OnDisplayed() {
    }
}
