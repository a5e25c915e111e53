/*
 * Shows an AlertDialog for an Activity when run, for example through ThreadUtils, skipping it if
 * the activity is finishing or destroyed, and records each shown dialog in
 * DialogFullAD.dialogList.
 */
package lansatix.util;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

public final class ShowDialogHandler implements ThreadUtils.IHandler {
    public final Activity activity;
    public final AlertDialog dialog;

    public ShowDialogHandler(Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onWork() {
        // Showing a dialog on a finishing or destroyed activity fails with a window error, so it
        // is skipped.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        dialog.show();
        dialog.getWindow().setDimAmount(0.45f);
        DialogFullAD.dialogList.add(dialog);
    }
}
