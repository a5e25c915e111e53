package com.melvarel.fileexplorer.aio.activities.flash;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The ripple animation behind the power button and the rate dialog's face: the served
 * com.skyfishjy.library.RippleBackground, under the name the app's layouts and code use.
 */
public class RippleBackground extends com.skyfishjy.library.RippleBackground {

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
