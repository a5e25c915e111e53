/*
 * A rename dialog. show stores the document on the fragment, and onCreateDialog decides
 * editExtension and fills an EditText. The OK button gives the text and the activity to
 * RenameClickListener. RenameTask renames on the AsyncTask executor and reports through
 * DirectoryFragment.onDocumentsChanged.
 */
package com.melvarel.fileexplorer.aio.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.melvarel.fileexplorer.aio.DocumentsActivity;
import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.common.DialogBuilder;
import com.melvarel.fileexplorer.aio.common.DialogFragment;
import com.melvarel.fileexplorer.aio.misc.AsyncTask;
import com.melvarel.fileexplorer.aio.misc.FileUtils;
import com.melvarel.fileexplorer.aio.model.DocumentInfo;

import java.io.File;

/**
 * Asks for a document's new name. A name whose extension is its type's shows without it, and the
 * extension is kept; any other name is edited whole.
 */
public class RenameFragment extends DialogFragment {
    public DocumentInfo doc;
    public boolean editExtension;

    public static void show(FragmentManager fm, DocumentInfo doc) {
        RenameFragment fragment = new RenameFragment();
        fragment.doc = doc;
        fragment.show(fm, "rename");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String name = doc.displayName;
        String ext = FileUtils.getExtFromFilename(name);
        // Cuts the extension and then the dot left before it: "photo.jpg" gives ext "jpg", then
        // "photo.", then "photo"; "notes" gives ext "" and stays "notes".
        String bare = name.substring(0, name.length() - ext.length()).replaceAll("\\.$", "");
        // For "photo.jpg" with a type whose extension is jpg, addExtension("photo") returns
        // "photo.jpg", which equals the name, so only "photo" is edited; for "photo.JPG" the
        // result differs from the name, so the whole name is edited.
        editExtension = ext.isEmpty() || !FileUtils.addExtension(doc.mimeType, bare).equals(name);
        EditText text = new EditText(getActivity());
        text.setText(editExtension ? name : bare);
        DialogBuilder builder = new DialogBuilder(getActivity());
        builder.mTitle = getString(R.string.menu_rename);
        builder.mCustomView = text;
        builder.setPositiveButton(android.R.string.ok, new RenameClickListener(this, text, (DocumentsActivity) getActivity()));
        builder.setNegativeButton(android.R.string.cancel, null);
        return builder.create();
    }

    /**
     * Renames the file in its folder, then lists the directory again; a name already taken there,
     * or a failure, shows rename_error.
     */
    public class RenameTask extends AsyncTask<Void, Void, Boolean> {
        private final DocumentsActivity mActivity;
        private final File mFile;
        private final String mDisplayName;

        public RenameTask(DocumentsActivity activity, DocumentInfo doc, String displayName) {
            mActivity = activity;
            // The file is taken from doc.path; the new name is placed beside it in the same
            // folder.
            mFile = new File(doc.path);
            mDisplayName = displayName;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            File target = new File(mFile.getParentFile(), mDisplayName);
            // The exists check comes first, so an existing file is never replaced; renameTo
            // returns false on failure.
            return !target.exists() && mFile.renameTo(target);
        }

        @Override
        protected void onPostExecute(Boolean renamed) {
            // Runs on the main thread, where the directory can be listed again.
            DirectoryFragment.onDocumentsChanged(mActivity, renamed, R.string.rename_error);
        }
    }
}
