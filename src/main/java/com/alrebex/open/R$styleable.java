/*
 * Attribute id arrays for custom view styling. Each array has index constants that give an
 * attribute's position in it.
 */
package com.alrebex.open;

public final class R$styleable {

    public static final int[] RSdkGifTextureView = new int[]{2130969086, 2130969136};

    public static final int RSdkGifTextureView_gifSource = 0;
    public static final int RSdkGifTextureView_isOpaque = 1;

    /**
     * Passed to obtainStyledAttributes in GifResourceUtils, where index 0 reads freezesAnimation
     * and index 1 reads loopCount.
     */
    public static final int[] RSdkGifView = new int[]{2130969079, 2130969285};

    public static final int RSdkGifView_freezesAnimation = 0;
    public static final int RSdkGifView_loopCount = 1;
}
