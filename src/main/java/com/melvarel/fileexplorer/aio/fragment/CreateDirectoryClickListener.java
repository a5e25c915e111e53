/*
 * Creates a folder named by the dialog's text field inside the activity's current directory. An
 * empty name shows an error snackbar instead; otherwise a CreateDirectoryTask runs on the executor
 * chosen by the directory's authority.
 */
package com.melvarel.fileexplorer.aio.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.melvarel.fileexplorer.aio.BaseActivity;
import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.misc.ProviderExecutor;
import com.melvarel.fileexplorer.aio.misc.Utils;
import com.melvarel.fileexplorer.aio.model.DocumentInfo;
import com.google.android.material.snackbar.Snackbar;

import java.util.Objects;

public final class CreateDirectoryClickListener implements DialogInterface.OnClickListener {
    // Fields
    public final CreateDirectoryFragment fragment;
    public final EditText text;

    public final void onClick(DialogInterface dialog, int which) {
        Objects.requireNonNull(fragment);
        final String displayName = text.getText().toString();
        final BaseActivity activity = (BaseActivity)fragment.getActivity();
        // The current directory is read at click time, so the folder is created wherever the
        // activity is showing when the button is pressed.
        final DocumentInfo cwd = activity.getCurrentDirectory();
        if (TextUtils.isEmpty(displayName)) {
            Utils.showSnackBar(activity, activity.getString(R.string.create_error), Snackbar.LENGTH_SHORT, "ERROR", null);
        } else {
            // The executor is picked by the target directory's authority, so the work runs on the
            // executor kept for that provider.
            fragment.new CreateDirectoryTask(activity, cwd, displayName)
                    .executeOnExecutor(ProviderExecutor.forAuthority(cwd.authority), new Void[0]);
        }
    }

    // Constructor
    public CreateDirectoryClickListener(CreateDirectoryFragment fragment, EditText text) {
        this.fragment = fragment;
        this.text = text;
    }
}
