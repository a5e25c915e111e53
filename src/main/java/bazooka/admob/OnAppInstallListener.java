package bazooka.admob;

/**
 * Result of a native AdMob ad request: loaded into its container, or failed with a message.
 */
public interface OnAppInstallListener {
    void OnAdLoadFail(String error);

    void OnAdLoaded();
}
