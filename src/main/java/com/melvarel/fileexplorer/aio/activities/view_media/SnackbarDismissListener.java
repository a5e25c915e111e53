package com.melvarel.fileexplorer.aio.activities.view_media;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Click listener that simply dismisses the snackbar if the user actively touches it.
 */
public final class SnackbarDismissListener implements View.OnClickListener {

  private final Snackbar snackbar;

  public SnackbarDismissListener(final Snackbar snackbar) {
    this.snackbar = snackbar;
  }

  /**
   * Any tap on the bound view dismisses the snackbar. The clicked view itself is not used.
   */
  @Override
  public final void onClick(final View view) {
    snackbar.dismiss();
  }
}
