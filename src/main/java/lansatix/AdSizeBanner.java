/*
 * Banner height choices in dp; the adaptive option is also tagged 50.
 */
package lansatix;

public enum AdSizeBanner {
    HEIGHT_50DP(50), HEIGHT_100DP(100),HEIGHT_250DP(250),HEIGHT_ADAPTIVE_BANNER(50);

    AdSizeBanner(int height) {
    }
}
