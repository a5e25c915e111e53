/*
 * Renames the fragment's document to the dialog's text by running a RenameTask on the executor
 * chosen by the document's authority.
 */
package com.melvarel.fileexplorer.aio.fragment;

import android.content.DialogInterface;
import android.widget.EditText;

import com.melvarel.fileexplorer.aio.DocumentsActivity;
import com.melvarel.fileexplorer.aio.misc.FileUtils;
import com.melvarel.fileexplorer.aio.misc.ProviderExecutor;

import java.util.Objects;

public final class RenameClickListener implements DialogInterface.OnClickListener {
    // Fields
    public final RenameFragment fragment;
    public final EditText text;
    public final DocumentsActivity activity;

    public final void onClick(DialogInterface dialog, int which) {
        Objects.requireNonNull(fragment);
        String displayName = text.getText().toString();
        // When the extension is not editable, the text holds only the base name, so
        // FileUtils.addExtension adds the extension for the document's MIME type back; typing
        // "report" yields "report" plus that type's extension.
        if (!fragment.editExtension) {
            displayName = FileUtils.addExtension(fragment.doc.mimeType, displayName);
        }
        // The task gets the activity passed to the constructor, not one read from the fragment at
        // click time.
        fragment.new RenameTask(activity, fragment.doc, displayName)
                .executeOnExecutor(ProviderExecutor.forAuthority(fragment.doc.authority),
                        new Void[0]);
    }

    // Constructor
    public RenameClickListener(RenameFragment fragment, EditText text, DocumentsActivity activity) {
        this.fragment = fragment;
        this.text = text;
        this.activity = activity;
    }
}
