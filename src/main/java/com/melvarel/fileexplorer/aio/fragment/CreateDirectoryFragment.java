/*
 * Collects a folder name in a dialog and creates that folder inside the current directory.
 * onCreateDialog gives one EditText both to the dialog and to CreateDirectoryClickListener.
 * CreateDirectoryTask makes the folder and passes the outcome to
 * DirectoryFragment.onDocumentsChanged, which either reloads the shown listing or shows the error.
 */
package com.melvarel.fileexplorer.aio.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.melvarel.fileexplorer.aio.BaseActivity;
import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.common.DialogBuilder;
import com.melvarel.fileexplorer.aio.common.DialogFragment;
import com.melvarel.fileexplorer.aio.misc.AsyncTask;
import com.melvarel.fileexplorer.aio.misc.Utils;
import com.melvarel.fileexplorer.aio.model.DocumentInfo;

import java.io.File;

/**
 * Asks for the name of a new folder in the current directory.
 */
public class CreateDirectoryFragment extends DialogFragment {

    /**
     * Added under the tag "create_directory".
     */
    public static void show(FragmentManager fm) {
        new CreateDirectoryFragment().show(fm, "create_directory");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The same EditText is the dialog's content and is also given to the OK button's listener.
        EditText text = new EditText(getActivity());
        DialogBuilder builder = new DialogBuilder(getActivity());
        builder.mTitle = getString(R.string.menu_create_dir);
        builder.mCustomView = text;
        builder.setPositiveButton(android.R.string.ok, new CreateDirectoryClickListener(this, text));
        builder.setNegativeButton(android.R.string.cancel, null);
        return builder.create();
    }

    /**
     * Makes the folder, then lists the directory again; a folder that can't be made shows
     * create_error.
     */
    public class CreateDirectoryTask extends AsyncTask<Void, Void, Boolean> {
        private final BaseActivity mActivity;
        private final File mFolder;

        public CreateDirectoryTask(BaseActivity activity, DocumentInfo cwd, String displayName) {
            mActivity = activity;
            // The folder is a child of cwd.path; java.io.File treats a null parent as no parent,
            // so the name alone is then used as a relative path.
            mFolder = new File(cwd.path, displayName);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // mkdir makes one level only. It returns false if the folder already exists, if its
            // parent is missing, or if it can't be created; for example, "a/b" fails when "a"
            // doesn't exist.
            return mFolder.mkdir();
        }

        @Override
        protected void onPostExecute(Boolean created) {
            // false shows create_error; true reloads the directory if one is shown.
            DirectoryFragment.onDocumentsChanged(mActivity, created, R.string.create_error);
        }
    }
}
