/*
 * Builds and shows a message dialog with positive and negative buttons, all text given as string
 * resource IDs. It does nothing when the activity is null or finishing.
 */
package lansatix.util;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class DialogUtils {
    public static DialogUtils mSelf;

    public void showDialogConfirm(Activity act, int messageRes, int positiveTxtID, int negativeTxtID, boolean isFinish, DialogInterface.OnClickListener positiveC, DialogInterface.OnClickListener nagativeC) {
        if (act == null || act.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        // When isFinish is true, back or an outside touch closes the dialog without calling either
        // button listener.
        builder.setCancelable(isFinish);
        builder.setMessage(messageRes);
        builder.setPositiveButton(
                positiveTxtID,
                positiveC
        );
        builder.setNegativeButton(
                negativeTxtID,
                nagativeC
        );
        builder.create().show();
    }

}
