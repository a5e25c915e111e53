/*
 * Creates a file named by the dialog's text in the activity's current directory by running a
 * CreateFileTask on the executor chosen by the directory's authority.
 */
package com.melvarel.fileexplorer.aio.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.melvarel.fileexplorer.aio.DocumentsActivity;
import com.melvarel.fileexplorer.aio.misc.FileUtils;
import com.melvarel.fileexplorer.aio.misc.ProviderExecutor;
import com.melvarel.fileexplorer.aio.model.DocumentInfo;

import java.util.Objects;

public final class CreateFileClickListener implements DialogInterface.OnClickListener {
    // Fields
    public final CreateFileFragment fragment;
    public final EditText text;

    public final void onClick(DialogInterface dialog, int which) {
        Objects.requireNonNull(fragment);
        final String displayName = text.getText().toString();
        // mime_type comes from the fragment's arguments and is used only when the typed name has
        // no extension.
        final String mimeType = fragment.mArguments.getString("mime_type");
        final String ext = FileUtils.getExtFromFilename(displayName);
        // The cast means a host other than DocumentsActivity fails here with ClassCastException.
        final DocumentsActivity activity = (DocumentsActivity)fragment.getActivity();
        final DocumentInfo cwd = activity.getCurrentDirectory();
        // The third argument is the extension when the name has one, else the mime_type argument:
        // "notes.txt" passes whatever extension FileUtils.getExtFromFilename finds, while a bare
        // "notes" passes mime_type.
        fragment.new CreateFileTask(activity, cwd, TextUtils.isEmpty(ext) ? mimeType : ext,
                displayName).executeOnExecutor(ProviderExecutor.forAuthority(cwd.authority), new Void[0]);
    }

    // Constructor
    public CreateFileClickListener(CreateFileFragment fragment, EditText text) {
        this.fragment = fragment;
        this.text = text;
    }
}
