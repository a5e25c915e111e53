/*
 * Two advanced ad height choices, each tagged with a dp value.
 */
package lansatix;

public enum AdSizeAdvanced {
    HEIGHT_100DP(100), HEIGHT_300DP(300);

    AdSizeAdvanced(int height) {

    }
}
