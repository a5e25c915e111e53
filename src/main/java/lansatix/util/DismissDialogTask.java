/*
 * A Runnable that dismisses its dialog only if it is still showing, then removes it from
 * DialogFullAD.dialogList.
 */
package lansatix.util;

import androidx.appcompat.app.AlertDialog;

public class DismissDialogTask implements Runnable {

    private final AlertDialog dialog;

    public DismissDialogTask(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                if (DialogFullAD.dialogList != null && DialogFullAD.dialogList.size() > 0) {
                    DialogFullAD.dialogList.remove(dialog);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
