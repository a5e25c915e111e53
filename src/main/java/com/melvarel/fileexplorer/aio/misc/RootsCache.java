/*
 * Holds, for each provider authority, the roots last read from that provider, and loads all of
 * them on first use. load queries one authority's roots URI and swaps in the new list under the
 * map's lock. getRoots flattens the map, and every finder and getRootsBlocking search that
 * flattened copy. Home and recents are built here rather than read from a provider, and they are
 * not in the map.
 */
package com.melvarel.fileexplorer.aio.misc;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.melvarel.fileexplorer.aio.DocumentsApplication;
import com.melvarel.fileexplorer.aio.cloud.CloudConnection;
import com.melvarel.fileexplorer.aio.model.DocumentsContract;
import com.melvarel.fileexplorer.aio.model.RootInfo;
import com.melvarel.fileexplorer.aio.network.NetworkConnection;
import com.melvarel.fileexplorer.aio.provider.CloudStorageProvider;
import com.melvarel.fileexplorer.aio.provider.NetworkStorageProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;

/**
 * The roots of the app's document providers, read from them on first use and again on
 * updateRoots/updateAsync, plus the app's own home and recents entries.
 */
public class RootsCache {
    /**
     * The providers read on first use and by updateAsync, in this order.
     */
    private static final String[] AUTHORITIES = new String[]{DocumentsContract.AUTHORITY_STORAGE,
            DocumentsContract.AUTHORITY_MEDIA, DocumentsContract.AUTHORITY_APPS, NetworkStorageProvider.AUTHORITY,
            CloudStorageProvider.AUTHORITY};

    private final Context mContext;
    /**
     * Maps each authority to its roots. A LinkedHashMap keeps the order in which each authority
     * was first stored, and getRoots concatenates in that order. Guarded by its own monitor.
     */
    private final LinkedHashMap<String, ArrayList<RootInfo>> mRoots = new LinkedHashMap<>();
    /**
     * Set inside the lock before the first bulk load, so only one caller performs it.
     */
    private boolean mLoaded;
    public final RootInfo mHomeRoot;
    public final RootInfo mRecentsRoot;

    public RootsCache(Context context) {
        mContext = context.getApplicationContext();
        mHomeRoot = new RootInfo();
        mHomeRoot.rootId = "home";
        // With no authority and the id "home", deriveFields gives TYPE_HOME.
        mHomeRoot.deriveFields();
        mRecentsRoot = new RootInfo();
        mRecentsRoot.authority = DocumentsContract.AUTHORITY_MEDIA;
        mRecentsRoot.rootId = "recents";
        mRecentsRoot.documentId = "recents";
        mRecentsRoot.deriveFields();
    }

    /**
     * Reads the roots of one authority again and tells its observers.
     */
    public static void updateRoots(Context context, String authority) {
        RootsCache cache = DocumentsApplication.getRootsCache(context);
        cache.load(authority);
        Uri rootsUri = DocumentsContract.buildRootsUri(authority);
        // Observers of the roots URI hear of the change only after the new list is stored.
        context.getContentResolver().notifyChange(rootsUri, null, false);
    }

    /**
     * Reads every provider's roots again in the background.
     */
    public void updateAsync() {
        // Reads on a background executor. It does not set mLoaded, so a later first getRoots still
        // loads everything again.
        AsyncTask.sDefaultExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (String authority : AUTHORITIES) {
                    load(authority);
                }
            }
        });
    }

    private void load(String authority) {
        ArrayList<RootInfo> roots = new ArrayList<>();
        Uri rootsUri = DocumentsContract.buildRootsUri(authority);
        try (Cursor cursor = mContext.getContentResolver().query(rootsUri, null, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                roots.add(RootInfo.fromRootsCursor(authority, cursor));
            }
        } catch (RuntimeException e) {
            // a provider that cannot answer has no roots
        }
        // A failed query or a null cursor still stores an empty list, which replaces the
        // authority's earlier roots.
        synchronized (mRoots) {
            mRoots.put(authority, roots);
        }
    }

    private ArrayList<RootInfo> getRoots() {
        synchronized (mRoots) {
            // The lock is held during the whole first load, so concurrent callers wait and then
            // see it finished.
            if (!mLoaded) {
                mLoaded = true;
                for (String authority : AUTHORITIES) {
                    load(authority);
                }
            }
            // A fresh list on each call, so callers may sort or change it without touching the
            // cache.
            ArrayList<RootInfo> all = new ArrayList<>();
            for (ArrayList<RootInfo> roots : mRoots.values()) {
                all.addAll(roots);
            }
            return all;
        }
    }

    /**
     * Every root, ordered by kind: storages, media and other categories, folders, bookmarks, apps.
     */
    public Collection<RootInfo> getRootsBlocking() {
        ArrayList<RootInfo> roots = getRoots();
        // Subtraction is safe for the small type constants. The order is ascending, so
        // TYPE_STORAGE 2 comes before TYPE_APPS 9 and TYPE_OTHER 20 comes last. Collections.sort
        // is stable, so roots of one type keep their provider order.
        Collections.sort(roots, (first, second) -> first.derivedType - second.derivedType);
        return roots;
    }

    private RootInfo findByType(int derivedType) {
        for (RootInfo root : getRoots()) {
            if (root.derivedType == derivedType) {
                return root;
            }
        }
        return null;
    }

    private RootInfo findById(String authority, String rootId) {
        for (RootInfo root : getRoots()) {
            // Roots in the map always carry the authority they were loaded under; the first
            // matching pair in map order is returned.
            if (authority.equals(root.authority) && rootId.equals(root.rootId)) {
                return root;
            }
        }
        return null;
    }

    public RootInfo getRootInfo(NetworkConnection connection) {
        // Network roots are keyed by the connection id as a decimal string, so id 3 looks for the
        // root id "3".
        return findById(NetworkStorageProvider.AUTHORITY, Integer.toString(connection.id));
    }

    public RootInfo getRootInfo(CloudConnection connection) {
        return findById(CloudStorageProvider.AUTHORITY, connection.clientId);
    }

    public RootInfo getPrimaryRoot() {
        return findByType(RootInfo.TYPE_STORAGE);
    }

    public RootInfo getSecondaryRoot() {
        return findByType(RootInfo.TYPE_SECONDARY);
    }

    public RootInfo getDownloadRoot() {
        for (RootInfo root : getRoots()) {
            if ("download".equals(root.rootId)) {
                return root;
            }
        }
        return null;
    }

    /**
     * The roots offered as shortcuts: the media and document categories.
     */
    public ArrayList<RootInfo> getShortcutsInfo() {
        ArrayList<RootInfo> shortcuts = new ArrayList<>();
        for (RootInfo root : getRoots()) {
            // Takes both media and non-media categories, which includes the storage provider's
            // "download" root.
            if (RootInfo.isLibraryMedia(root) || RootInfo.isLibraryNonMedia(root)) {
                shortcuts.add(root);
            }
        }
        return shortcuts;
    }
}
