package com.melvarel.fileexplorer.aio.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The storage bars of the home screen: the served com.daimajia NumberProgressBar under the
 * app's name.
 */
public class NumberProgressBar extends com.daimajia.numberprogressbar.NumberProgressBar {

    public NumberProgressBar(Context context) {
        super(context);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
