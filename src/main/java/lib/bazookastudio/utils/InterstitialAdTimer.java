package lib.bazookastudio.utils;

/**
 * Minimum gap between two interstitials. startTime is when the gap began (0 = never, so the next
 * interstitial may show at once); mIntervalTime is the gap in milliseconds.
 */
public class InterstitialAdTimer {
    public static InterstitialAdTimer mInstance;

    public long startTime = 0L;
    public long mIntervalTime = 30000L;

    public static InterstitialAdTimer getInstance() {
        if (mInstance == null)
            mInstance = new InterstitialAdTimer();
        return mInstance;
    }

    public void start() {
        startTime = System.currentTimeMillis();
    }
}
