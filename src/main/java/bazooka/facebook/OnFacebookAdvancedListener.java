package bazooka.facebook;

/**
 * Result of a native Facebook ad request: loaded, or failed with the network's error message.
 */
public interface OnFacebookAdvancedListener {
    void OnAdLoadFail(String errorCode);

    void OnAdLoaded();
}
