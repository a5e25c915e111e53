/*
 * Binds a click handler to one Snackbar given at construction, so a tap on the handler's view,
 * such as a snackbar action, dismisses that snackbar.
 */
package com.melvarel.fileexplorer.aio.setting;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public final class SecurityFragmentDismissListener
        implements View.OnClickListener {
    public final Snackbar snackbar;

    @Override
    public final void onClick(View view) {
        this.snackbar.dismiss();
    }

    public SecurityFragmentDismissListener(Snackbar snackbar) {
        this.snackbar = snackbar;
    }
}
