/*
 * Reads the connection form of a CreateConnectionFragment into a new NetworkConnection when the
 * dialog button is pressed and, if the result is complete, hands it to the fragment's
 * CreateConnectionTask on the provider's executor. Fields are copied first, then anonymous login
 * and setDefaults are applied, and only then is completeness checked, so defaults can fill gaps
 * before validation.
 */
package com.melvarel.fileexplorer.aio.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.melvarel.fileexplorer.aio.BaseActivity;
import com.melvarel.fileexplorer.aio.misc.ProviderExecutor;
import com.melvarel.fileexplorer.aio.network.NetworkConnection;
import com.melvarel.fileexplorer.aio.provider.ExplorerProvider;

public final class CreateConnectionClickListener implements DialogInterface.OnClickListener {
    // Fields
    public final CreateConnectionFragment fragment;

    public final void onClick(DialogInterface dialog, int which) {
        final BaseActivity activity = (BaseActivity)fragment.getActivity();
        final NetworkConnection connection = new NetworkConnection();
        connection.name = fragment.name.getText().toString();
        connection.host = fragment.host.getText().toString();
        final String portStr = fragment.port.getText().toString();
        // An empty port field leaves port as constructed, before setDefaults runs. A port that is
        // not a number closes the dialog like any other failing input.
        if (!TextUtils.isEmpty(portStr)) {
            try {
                connection.port = Integer.parseInt(portStr);
            } catch (NumberFormatException e) {
                return;
            }
        }
        connection.username = fragment.username.getText().toString();
        connection.password = fragment.password.getText().toString();
        // The selected scheme text is lower-cased, so a spinner entry of "FTP" is stored as "ftp".
        connection.scheme = fragment.scheme.getSelectedItem().toString().toLowerCase();
        connection.type = "client";
        connection.setAnonymous(fragment.anonymous.isChecked());
        // Runs after setAnonymous and before the check below, so any value it fills counts toward
        // completeness.
        connection.setDefaults();
        // Complete means a name, a host and a non-zero port, plus either anonymous login or both a
        // username and a password; a port still 0 after setDefaults, for example, fails and the
        // dialog closes with nothing saved.
        boolean complete = !TextUtils.isEmpty(connection.name) && !TextUtils.isEmpty(connection.host) && connection.port != 0 &&
                (connection.isAnonymousLogin || !TextUtils.isEmpty(connection.username) && !TextUtils.isEmpty(connection.password));
        if (complete) {
            // The task runs on the executor that ProviderExecutor keeps for
            // ExplorerProvider.AUTHORITY.
            fragment.new CreateConnectionTask(activity, connection)
                    .executeOnExecutor(ProviderExecutor.forAuthority(ExplorerProvider.AUTHORITY),
                            new Void[0]);
        }
    }

    // Constructor
    public CreateConnectionClickListener(CreateConnectionFragment fragment) {
        this.fragment = fragment;
    }
}
