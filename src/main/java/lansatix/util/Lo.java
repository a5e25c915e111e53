package lansatix.util;

/**
 * Debug flag. If you want to stop debug, set DEBUG = false
 */

public class Lo {
    /**
     * This is a mutable static rather than a constant, so readers see whatever value it holds at
     * run time.
     */
    public static boolean DEBUG = true;

}
