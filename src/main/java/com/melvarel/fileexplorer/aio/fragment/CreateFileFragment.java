/*
 * Collects a file name in a dialog and creates an empty file in the current directory. newInstance
 * stores the type under "mime_type". onCreateDialog copies the arguments into mArguments and hands
 * its EditText to CreateFileClickListener. CreateFileTask then creates the file and reports the
 * outcome through DirectoryFragment.onDocumentsChanged.
 */
package com.melvarel.fileexplorer.aio.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.melvarel.fileexplorer.aio.DocumentsActivity;
import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.common.DialogBuilder;
import com.melvarel.fileexplorer.aio.common.DialogFragment;
import com.melvarel.fileexplorer.aio.misc.AsyncTask;
import com.melvarel.fileexplorer.aio.misc.FileUtils;
import com.melvarel.fileexplorer.aio.model.DocumentInfo;

import java.io.File;
import java.io.IOException;

/**
 * Asks for the name of a new file of the type in the "mime_type" argument, in the current
 * directory.
 */
public class CreateFileFragment extends DialogFragment {
    /**
     * Set in onCreateDialog; null before that.
     */
    public Bundle mArguments;

    /**
     * DirectoryFragment passes "text/plain" here for its create-file menu item.
     */
    public static CreateFileFragment newInstance(String mimeType) {
        CreateFileFragment fragment = new CreateFileFragment();
        Bundle args = new Bundle();
        args.putString("mime_type", mimeType);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws IllegalStateException when the fragment has no arguments, so it
        // must be made through newInstance or otherwise given arguments.
        mArguments = requireArguments();
        EditText text = new EditText(getActivity());
        DialogBuilder builder = new DialogBuilder(getActivity());
        builder.mTitle = getString(R.string.menu_create_file);
        builder.mCustomView = text;
        builder.setPositiveButton(android.R.string.ok, new CreateFileClickListener(this, text));
        builder.setNegativeButton(android.R.string.cancel, null);
        return builder.create();
    }

    /**
     * Makes the empty file (a mime type adds its extension to the name), then lists the directory
     * again; a file that can't be made shows create_error.
     */
    public class CreateFileTask extends AsyncTask<Void, Void, Boolean> {
        private final DocumentsActivity mActivity;
        private final File mFile;

        public CreateFileTask(DocumentsActivity activity, DocumentInfo cwd, String mimeTypeOrExt, String displayName) {
            mActivity = activity;
            // A value containing "/" is taken as a mime type, and the name passes through
            // FileUtils.addExtension. A value without one, such as "txt", leaves the typed name
            // unchanged: "text/plain" with "notes" goes through addExtension, while "txt" with
            // "notes" gives a file named "notes".
            mFile = new File(cwd.path, mimeTypeOrExt.contains("/") ? FileUtils.addExtension(mimeTypeOrExt, displayName) : displayName);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // createNewFile returns false when a file of that name already exists; an
                // IOException, such as one from a missing parent folder, also counts as failure.
                return mFile.createNewFile();
            } catch (IOException e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean created) {
            // Failure shows create_error; success reloads the directory shown, if any.
            DirectoryFragment.onDocumentsChanged(mActivity, created, R.string.create_error);
        }
    }
}
