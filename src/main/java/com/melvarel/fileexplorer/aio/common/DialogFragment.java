/*
 * tintButtons accepts any Dialog but leaves every kind other than the appcompat AlertDialog
 * untouched. Call it after the dialog is shown, since a button that does not exist yet comes back
 * null and is skipped.
 */
package com.melvarel.fileexplorer.aio.common;

import android.app.Dialog;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.melvarel.fileexplorer.aio.setting.SettingsActivity;

/**
 * The app's dialog fragment; tintButtons gives a shown alert dialog's buttons the accent colour.
 */
public class DialogFragment extends androidx.fragment.app.DialogFragment {

    public static void tintButtons(Dialog dialog) {
        if (!(dialog instanceof AlertDialog)) {
            return;
        }
        int color = SettingsActivity.getAccentColor();
        for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
            Button button = ((AlertDialog) dialog).getButton(which);
            if (button != null) {
                button.setTextColor(color);
            }
        }
    }
}
