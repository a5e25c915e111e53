/*
 * Lists the saved connections from the ExplorerProvider connections table, offers to add a network
 * connection or a cloud account, and starts or stops the FTP server. onCreateView builds the
 * adapter and loads it at once through reload. reload queries again and hands the new cursor to
 * swapCursor, which closes the old one. onDestroyView swaps in null so the last cursor is closed
 * along with the view. The row menu edits through CreateConnectionFragment and deletes through
 * ConnectionDeleteClickListener.
 */
package com.melvarel.fileexplorer.aio.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloudrail.si.CloudRail;
import com.melvarel.fileexplorer.aio.BaseActivity;
import com.melvarel.fileexplorer.aio.BuildConfig;
import com.melvarel.fileexplorer.aio.DocumentsActivity;
import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.adapter.ConnectionsAdapter;
import com.melvarel.fileexplorer.aio.cloud.CloudConnection;
import com.melvarel.fileexplorer.aio.misc.ConnectionUtils;
import com.melvarel.fileexplorer.aio.misc.ProviderExecutor;
import com.melvarel.fileexplorer.aio.network.NetworkConnection;
import com.melvarel.fileexplorer.aio.provider.CloudStorageProvider;
import com.melvarel.fileexplorer.aio.provider.ExplorerProvider;

/**
 * The saved network connections and cloud accounts, and the FTP server over the device's storage.
 */
public class ConnectionsFragment extends Fragment implements ConnectionsAdapter.OnItemClickListener {
    public static final String TAG = "ConnectionsFragment";
    /**
     * The order must match the cloud_names array, since the index of the picked item is looked up
     * here.
     */
    private static final String[] CLOUD_TYPES = new String[]{"cloud_gdrive", "cloud_dropbox", "cloud_onedrive", "cloud_bobx"};

    public ConnectionsAdapter mAdapter;
    private TextView mEmpty;

    public static void show(FragmentManager fm) {
        // Replaces whatever the directory container holds, and the back button undoes it.
        // Committing with state loss still applies a call made after the state is saved, but that
        // change is lost if the activity is recreated.
        fm.beginTransaction().replace(R.id.container_directory, new ConnectionsFragment(), TAG)
                .addToBackStack(TAG).commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_connections, container, false);
        mEmpty = view.findViewById(android.R.id.empty);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ConnectionsAdapter(this);
        recyclerView.setAdapter(mAdapter);
        ((TextView) view.findViewById(R.id.server_address)).setText(ConnectionUtils.getFTPAddress(getContext()));
        // The button passes its action name, which sendServerAction appends to the app's action
        // prefix.
        view.findViewById(R.id.button_start_server).setOnClickListener(v -> sendServerAction("START_FTPSERVER"));
        view.findViewById(R.id.button_stop_server).setOnClickListener(v -> sendServerAction("STOP_FTPSERVER"));
        // 0 is passed where an edit passes the connection's id.
        view.findViewById(R.id.button_add_connection).setOnClickListener(v -> CreateConnectionFragment.show(getParentFragmentManager(), 0));
        view.findViewById(R.id.button_add_cloud).setOnClickListener(v -> new AlertDialog.Builder(requireContext())
                .setItems(R.array.cloud_names, (dialog, which) -> addCloudConnection(CLOUD_TYPES[which])).show());
        // mEmpty and mAdapter must be set before this call, since reload uses both.
        reload();
        return view;
    }

    /**
     * Asks the receiver to start or stop the server over the internal storage.
     */
    private void sendServerAction(String action) {
        Intent intent = new Intent("com.melvarel.fileexplorer.aio.action." + action);
        // Setting the package delivers the broadcast only to this app's receivers.
        intent.setPackage(requireContext().getPackageName());
        Bundle extras = new Bundle();
        // The host must be a DocumentsActivity; its primary root travels as the "root" extra.
        extras.putParcelable("root", ((DocumentsActivity) requireActivity()).mRoots.getPrimaryRoot());
        intent.putExtras(extras);
        requireContext().sendBroadcast(intent);
    }

    private void addCloudConnection(String type) {
        // The key is set before the cloud storage object is created on the next line.
        CloudRail.setAppKey(BuildConfig.LICENSE_KEY);
        // The type string serves as both the connection's name and its type, with "/" as the path.
        CloudConnection connection = new CloudConnection(CloudConnection.createCloudStorage(getActivity(), type), type, "/", type);
        new CloudConnection.CreateConnectionTask((BaseActivity) requireActivity(), connection)
                .executeOnExecutor(ProviderExecutor.forAuthority(CloudStorageProvider.AUTHORITY));
    }

    public void reload() {
        // Rows are sorted by the title column. A null cursor from the query leaves the list empty,
        // since the adapter counts 0 rows for null.
        Cursor cursor = requireContext().getContentResolver().query(ExplorerProvider.buildConnection(), null, null, null, "title");
        mAdapter.swapCursor(cursor);
        // Checked after the swap, so the empty text follows the new cursor's row count.
        mEmpty.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    public void showPopupMenu(View view, int position) {
        Cursor cursor = mAdapter.getItem(position);
        // A position past the cursor's end gives null, and then no menu opens.
        if (cursor == null) {
            return;
        }
        // The row is read into an object at once, because later getItem calls move the same
        // cursor.
        final NetworkConnection connection = NetworkConnection.fromConnectionsCursor(cursor);
        PopupMenu popup = new PopupMenu(view.getContext(), view);
        popup.inflate(R.menu.popup_connections);
        // Cloud accounts can only be deleted, not edited.
        popup.getMenu().findItem(R.id.menu_edit).setVisible(!connection.type.startsWith("cloud"));
        popup.setOnMenuItemClickListener((MenuItem item) -> {
            if (item.getItemId() == R.id.menu_edit) {
                CreateConnectionFragment.show(getParentFragmentManager(), connection.id);
            } else if (item.getItemId() == R.id.menu_delete) {
                new AlertDialog.Builder(requireContext()).setMessage(getString(R.string.connection_delete, connection.name))
                        .setPositiveButton(android.R.string.ok, new ConnectionDeleteClickListener(this, connection.id))
                        .setNegativeButton(android.R.string.cancel, null).show();
            }
            // Every item counts as handled, including ones other than edit and delete.
            return true;
        });
        popup.show();
    }

    @Override
    public void onDestroyView() {
        // Closes the current cursor before the view goes, just as swapCursor closes any cursor it
        // replaces.
        mAdapter.swapCursor(null);
        super.onDestroyView();
    }
}
