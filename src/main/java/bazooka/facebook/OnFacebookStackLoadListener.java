package bazooka.facebook;

/**
 * Result of preloading the stack of native Facebook ads.
 */
public interface OnFacebookStackLoadListener {
    void onLoaded();

    void onFailed();
}
