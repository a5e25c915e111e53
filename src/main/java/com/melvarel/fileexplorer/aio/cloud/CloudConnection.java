/*
 * Wraps one saved cloud-storage account: a CloudRail CloudStorage for the provider, the root path
 * as a CloudFile, the user name and a client id built from the stored type and row id. fromCursor
 * rebuilds a connection from a stored row, picking the provider by its type string and restoring
 * the saved session through load. CreateConnectionTask instead runs an interactive login on a
 * background thread, saves the connection through CloudStorageProvider, then refreshes the roots
 * and opens the new root. The type string is the shared key: createCloudStorage maps it to a
 * service, getTypeName to a label, and getType maps the live storage object back to it, so the
 * three must stay in step.
 */
package com.melvarel.fileexplorer.aio.cloud;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.cloudrail.si.CloudRail;
import com.cloudrail.si.exceptions.ParseException;
import com.cloudrail.si.interfaces.CloudStorage;
import com.cloudrail.si.services.Box;
import com.cloudrail.si.services.Dropbox;
import com.cloudrail.si.services.GoogleDrive;
import com.cloudrail.si.services.OneDrive;
import com.melvarel.fileexplorer.aio.BaseActivity;
import com.melvarel.fileexplorer.aio.BuildConfig;
import com.melvarel.fileexplorer.aio.DocumentsActivity;
import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.fragment.ConnectionsFragment;
import com.melvarel.fileexplorer.aio.misc.AsyncTask;
import com.melvarel.fileexplorer.aio.misc.RootsCache;
import com.melvarel.fileexplorer.aio.model.DocumentInfo;
import com.melvarel.fileexplorer.aio.provider.CloudStorageProvider;

public class CloudConnection {
    /**
     * Null when the type string matched none of the providers known to createCloudStorage.
     */
    public CloudStorage cloudStorage;
    public String path;
    /**
     * Root folder node built from path; it carries the same clientId as the connection.
     */
    public CloudFile file;
    public String username;
    /**
     * Set to true only by a successful load; CreateConnectionTask does not touch it.
     */
    public boolean isLoggedIn = false;
    /**
     * Type and stored row id joined by an underscore, e.g. type "cloud_gdrive" with _id 3 gives
     * "cloud_gdrive_3".
     */
    public String clientId;

    /**
     * username stays null and isLoggedIn false until the caller or load sets them.
     */
    public CloudConnection(final CloudStorage cloudStorage, String type, String path, String clientId) {
        this.cloudStorage = cloudStorage;
        this.path = path;
        this.file = new CloudFile(path, clientId);
        this.clientId = clientId;
    }

    /**
     * Each known type gets its service built with the app's client credentials from BuildConfig;
     * any other string, including the plain "cloud" that getType falls back to, gives null. A null
     * type throws, since equals is called on it.
     */
    public static CloudStorage createCloudStorage(Context context, String type) {
        if (type.equals("cloud_gdrive")) {
            return new GoogleDrive(context, BuildConfig.GOOGLE_DRIVE_CLIENT_ID, "",
                    "com.melvarel.fileexplorer.aio:/oauth2redirect", "");
        } else if (type.equals("cloud_dropbox")) {
            return new Dropbox(context, BuildConfig.DROPBOX_CLIENT_ID, BuildConfig.DROPBOX_CLIENT_KEY,
                    "https://auth.cloudrail.com/com.melvarel.fileexplorer.aio", "");
        } else if (type.equals("cloud_onedrive")) {
            return new OneDrive(context, BuildConfig.ONEDRIVE_CLIENT_ID, BuildConfig.ONEDRIVE_CLIENT_KEY);
        } else if (type.equals("cloud_bobx")) {
            return new Box(context, BuildConfig.BOX_CLIENT_ID, BuildConfig.BOX_CLIENT_KEY);
        }
        return null;
    }

    /**
     * Rebuilds the connection from the cursor's current row; the value read from the "password"
     * column is handed to load as the saved session string.
     */
    public static CloudConnection fromCursor(Context context, Cursor cursor) {
        final int id = DocumentInfo.getCursorInt(cursor, "_id");
        final String title = DocumentInfo.getCursorString(cursor, "title");
        final String username = DocumentInfo.getCursorString(cursor, "username");
        final String password = DocumentInfo.getCursorString(cursor, "password");
        final String path = DocumentInfo.getCursorString(cursor, "path");
        final String type = DocumentInfo.getCursorString(cursor, "type");

        // The CloudRail app key is set on every call, before the service object is built.
        CloudRail.setAppKey(BuildConfig.LICENSE_KEY);
        String clientId = type + "_" + id;
        CloudConnection cloudConnection = new CloudConnection(createCloudStorage(context, type), type, path, clientId);
        cloudConnection.username = username;
        cloudConnection.clientId = clientId;
        // An empty or unparsable session leaves isLoggedIn false, but the connection is still
        // returned.
        cloudConnection.load(password);
        return cloudConnection;
    }

    /**
     * Display label for a type string; unknown types fall back to "Cloud".
     */
    public static String getTypeName(String type) {
        if (type.equals("cloud_gdrive")) {
            return "Google Drive";
        } else if (type.equals("cloud_dropbox")) {
            return "Drop Box";
        } else if (type.equals("cloud_onedrive")) {
            return "One Drive";
        }else if (type.equals("cloud_bobx")) {
            return "Box";
        }
        return "Cloud";
    }

    /**
     * Inverse of createCloudStorage, chosen by the runtime class of cloudStorage; a null or other
     * storage gives "cloud".
     */
    public String getType() {
        if (cloudStorage instanceof GoogleDrive) {
            return "cloud_gdrive";
        } else if (cloudStorage instanceof Dropbox) {
            return "cloud_dropbox";
        } else if (cloudStorage instanceof OneDrive) {
            return "cloud_onedrive";
        }else if (cloudStorage instanceof Box) {
            return "cloud_bobx";
        }
        return "cloud";
    }

    /**
     * Returns true only when userDataJson is non-empty and loadAsString accepts it; a
     * ParseException is printed and reported as false, leaving isLoggedIn as it was.
     */
    public boolean load(String userDataJson) {
        if (!TextUtils.isEmpty(userDataJson)) {
            try {
                cloudStorage.loadAsString(userDataJson);
                isLoggedIn = true;
                return true;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * onPreExecute marks the activity pending, doInBackground logs in and saves, and onPostExecute
     * clears pending and then either shows a failure toast or opens the new root.
     */
    public static class CreateConnectionTask extends AsyncTask<Void, Void, Boolean> {
        public final BaseActivity mActivity;
        public final CloudConnection mCloudConnection;

        public CreateConnectionTask(BaseActivity activity, CloudConnection connection) {
            mActivity = activity;
            mCloudConnection = connection;
        }

        @Override
        public Boolean doInBackground(Void... params) {
            try {
                String type = mCloudConnection.getType();
                // Google Drive and Dropbox are switched to advanced authentication before login;
                // the other services log in with their default flow.
                if (type.equals("cloud_gdrive")) {
                    GoogleDrive googleDrive = (GoogleDrive) mCloudConnection.cloudStorage;
                    googleDrive.useAdvancedAuthentication();
                } else if (type.equals("cloud_dropbox")) {
                    Dropbox dropbox = (Dropbox) mCloudConnection.cloudStorage;
                    dropbox.useAdvancedAuthentication();
                }

                // Login blocks this background thread until it completes or throws; any exception
                // here, including from the casts or the save, is printed and becomes false.
                mCloudConnection.cloudStorage.login();
                mCloudConnection.cloudStorage.getUserName();
                mCloudConnection.username = mCloudConnection.cloudStorage.getUserLogin();
                // The save result becomes the task result, so a failed save also shows the
                // login-failed toast.
                return CloudStorageProvider.addUpdateConnection(mActivity, mCloudConnection);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        public void onPostExecute(Boolean result) {
            final boolean created = result;
            // Pending is cleared on both outcomes.
            mActivity.setPending(false);
            if (!created) {
                Toast.makeText(mActivity, R.string.cloud_login_failed, Toast.LENGTH_LONG).show();
            }
            if (created) {
                // The roots cache for the cloud provider's authority is refreshed before the
                // connections list reloads and the new root is looked up.
                RootsCache.updateRoots(mActivity, CloudStorageProvider.AUTHORITY);
                FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
                final ConnectionsFragment fragment = (ConnectionsFragment)
                        fragmentManager.findFragmentByTag(ConnectionsFragment.TAG);

                // If ConnectionsFragment is not showing, the connection is saved but no navigation
                // happens; otherwise the fragment's activity is cast to DocumentsActivity and the
                // new root is opened with an empty second argument.
                if (fragment != null) {
                    fragment.reload();
                    final DocumentsActivity activity = (DocumentsActivity) fragment.getActivity();
                    activity.onRootPicked(activity.mRoots.getRootInfo(mCloudConnection), "");
                }
            }
        }

        @Override
        public void onPreExecute() {
            mActivity.setPending(true);
        }
    }
}
