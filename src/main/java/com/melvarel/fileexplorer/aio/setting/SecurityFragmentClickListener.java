/*
 * Supplies one shared, stateless click handler that takes clicks and does nothing, so a view can
 * accept taps with no effect.
 */
package com.melvarel.fileexplorer.aio.setting;

import android.view.View;

public final class SecurityFragmentClickListener
        implements View.OnClickListener {
    public static final SecurityFragmentClickListener INSTANCE = new SecurityFragmentClickListener();

    // Clicks are consumed without any action.
    @Override
    public final void onClick(View view) {
    }
}
