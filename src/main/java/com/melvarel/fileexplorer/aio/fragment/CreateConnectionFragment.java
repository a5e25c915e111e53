/*
 * Shows a form for a network connection and, when the id is not zero, fills it from that
 * connection's row in the explorer provider. show stores the id in the arguments. onCreateDialog
 * builds the views and reads the row. CreateConnectionTask is built from a NetworkConnection and
 * inserts a new row, or updates the row with the same id; it then refreshes the network storage
 * roots and reloads the connections list if that list is present. The form's view fields stay null
 * until onCreateDialog has run.
 */
package com.melvarel.fileexplorer.aio.fragment;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.melvarel.fileexplorer.aio.BaseActivity;
import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.misc.AsyncTask;
import com.melvarel.fileexplorer.aio.misc.RootsCache;
import com.melvarel.fileexplorer.aio.network.NetworkConnection;
import com.melvarel.fileexplorer.aio.provider.ExplorerProvider;
import com.melvarel.fileexplorer.aio.provider.NetworkStorageProvider;

import java.util.Arrays;

/**
 * The form of a network connection: a new one, or the saved one whose id is in the arguments.
 */
public class CreateConnectionFragment extends DialogFragment {
    /**
     * Tag under which show adds the dialog to the fragment manager.
     */
    private static final String TAG = "create_connection";
    /**
     * Argument key for the connection id; zero, or a missing key, means a new connection.
     */
    private static final String EXTRA_CONNECTION_ID = "connection_id";

    /**
     * Form fields, bound in onCreateDialog from dialog_create_connection and null before that.
     */
    public EditText name;
    public EditText host;
    public EditText port;
    public EditText username;
    public EditText password;
    public Spinner scheme;
    public CompoundButton anonymous;

    /**
     * Passing 0 opens an empty form titled for adding; any other id loads that row and titles the
     * dialog for editing.
     */
    public static void show(FragmentManager fm, int connectionId) {
        CreateConnectionFragment fragment = new CreateConnectionFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_CONNECTION_ID, connectionId);
        fragment.setArguments(args);
        fragment.show(fm, TAG);
    }

    /**
     * Bundle.getInt gives 0 for a missing key, so both "no arguments" and "no id" read as a new
     * connection.
     */
    private int getConnectionId() {
        return getArguments() == null ? 0 : getArguments().getInt(EXTRA_CONNECTION_ID);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.dialog_create_connection, null);
        name = view.findViewById(R.id.name);
        host = view.findViewById(R.id.host);
        port = view.findViewById(R.id.port);
        username = view.findViewById(R.id.username);
        password = view.findViewById(R.id.password);
        scheme = view.findViewById(R.id.scheme);
        anonymous = view.findViewById(R.id.anonymous);
        String[] schemes = getResources().getStringArray(R.array.connection_schemes);
        // The spinner's entries are the connection_schemes strings in array order, so a selection
        // index maps straight back to that array.
        scheme.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, schemes));
        // A checked anonymous box disables the username and password fields; unchecking it enables
        // them again.
        anonymous.setOnCheckedChangeListener((button, checked) -> {
            username.setEnabled(!checked);
            password.setEnabled(!checked);
        });

        int connectionId = getConnectionId();
        // The stored row is read only on first creation, so a dialog recreated with saved state
        // does not have its form overwritten by the row.
        if (connectionId != 0 && savedInstanceState == null) {
            // try-with-resources closes the cursor; a null cursor is skipped both by the resource
            // handling and by the check below.
            try (Cursor cursor = requireContext().getContentResolver().query(ExplorerProvider.buildConnection(), null,
                    "_id=? ", new String[]{Integer.toString(connectionId)}, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    NetworkConnection connection = NetworkConnection.fromConnectionsCursor(cursor);
                    name.setText(connection.name);
                    host.setText(connection.host);
                    port.setText(Integer.toString(connection.port));
                    username.setText(connection.username);
                    password.setText(connection.password);
                    // The stored scheme is upper-cased before the lookup; a scheme not in the
                    // array gives -1, which Math.max turns into the first entry.
                    scheme.setSelection(Math.max(0, Arrays.asList(schemes).indexOf(connection.scheme.toUpperCase())));
                    // This runs after the listener is attached, so a stored anonymous login that
                    // changes the box also disables the username and password fields.
                    anonymous.setChecked(connection.isAnonymousLogin);
                }
            }
        }
        // Cancel has no listener and only closes the dialog; the save button's listener is given
        // this fragment.
        return new AlertDialog.Builder(requireContext())
                .setTitle(connectionId == 0 ? R.string.connection_add : R.string.connection_edit)
                .setView(view)
                .setPositiveButton(R.string.connection_save, new CreateConnectionClickListener(this))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /**
     * Saves the connection (updates the row of an edited one), then refreshes the network roots
     * and the list.
     */
    public class CreateConnectionTask extends AsyncTask<Void, Void, Boolean> {
        private final BaseActivity mActivity;
        private final NetworkConnection mConnection;
        private final int mConnectionId;

        public CreateConnectionTask(BaseActivity activity, NetworkConnection connection) {
            mActivity = activity;
            mConnection = connection;
            // Read from the fragment's arguments when the task is built, so the choice between
            // insert and update is fixed before the task runs.
            mConnectionId = getConnectionId();
        }

        @Override
        protected void onPreExecute() {
            // Marks the activity busy; onPostExecute clears this again whatever the result.
            mActivity.setPending(true);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            ContentValues values = mConnection.toContentValues();
            // A nonzero id updates the row with that _id; success means at least one row changed,
            // so an id with no row reports failure.
            if (mConnectionId != 0) {
                return mActivity.getContentResolver().update(ExplorerProvider.buildConnection(), values, "_id=? ",
                        new String[]{Integer.toString(mConnectionId)}) != 0;
            }
            // An insert succeeds when the provider returns a URI for the new row.
            return mActivity.getContentResolver().insert(ExplorerProvider.buildConnection(), values) != null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            mActivity.setPending(false);
            // On failure a short toast is shown, and neither the roots nor the list are refreshed.
            if (!result) {
                Toast.makeText(mActivity, R.string.connection_save_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            // Updates the cached roots of the network storage provider after the change.
            RootsCache.updateRoots(mActivity, NetworkStorageProvider.AUTHORITY);
            // The list is reloaded only if a ConnectionsFragment is present under its tag.
            Fragment fragment = mActivity.getSupportFragmentManager().findFragmentByTag(ConnectionsFragment.TAG);
            if (fragment != null) {
                ((ConnectionsFragment) fragment).reload();
            }
        }
    }
}
