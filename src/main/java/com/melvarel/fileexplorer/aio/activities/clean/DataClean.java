/*
 * Plain holder that pairs a size label with an image.
 */
package com.melvarel.fileexplorer.aio.activities.clean;

import android.graphics.drawable.Drawable;

public class DataClean {
    public String size;
    public Drawable image;
}
