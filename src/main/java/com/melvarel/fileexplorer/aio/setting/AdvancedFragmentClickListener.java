/*
 * Supplies one shared, stateless click handler that takes clicks and does nothing, so a view can
 * accept taps with no effect.
 */
package com.melvarel.fileexplorer.aio.setting;

import android.view.View;

public final class AdvancedFragmentClickListener
        implements View.OnClickListener {
    public static final AdvancedFragmentClickListener INSTANCE = new AdvancedFragmentClickListener();

    // Clicks are consumed without any action.
    @Override
    public final void onClick(View view) {
    }
}
