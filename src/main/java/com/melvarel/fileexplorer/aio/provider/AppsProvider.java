/*
 * Exposes three fixed roots (running processes, system apps and user apps) and lists each root's
 * packages as rows whose document id is the root id, a colon and the package name. queryRoots
 * publishes the roots, and queryChildDocuments fills a root from the activity manager or the
 * package manager. queryDocument resolves either a bare root id or a root:package id back to one
 * row, and it shares includePackage with queryChildDocuments to build package rows.
 * notifyDocumentsChanged lets other code tell observers of a root's listing to requery.
 */
package com.melvarel.fileexplorer.aio.provider;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Build;
import android.provider.DocumentsContract.Document;
import android.provider.DocumentsContract.Root;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.model.DocumentsContract;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * The installed apps (the user's, the system's) and the running processes as document roots;
 * a document is a package, id "root:package".
 */
public class AppsProvider extends StorageProvider {
    private static final String APK_MIME = "application/vnd.android.package-archive";
    /**
     * ROOT_IDS and ROOT_TITLES are parallel arrays: the title at index i belongs to the root id at
     * index i, so both must change together.
     */
    private static final String[] ROOT_IDS = new String[]{"process", "system_apps", "user_apps"};
    private static final int[] ROOT_TITLES = new int[]{R.string.root_processes, R.string.root_system_apps,
            R.string.root_apps};

    @Override
    protected String getAuthority() {
        return DocumentsContract.AUTHORITY_APPS;
    }

    /**
     * From Android N on, the flag that includes uninstalled packages which kept their data is
     * MATCH_UNINSTALLED_PACKAGES; older versions take GET_UNINSTALLED_PACKAGES.
     */
    public static int getAppListFlag() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? PackageManager.MATCH_UNINSTALLED_PACKAGES : PackageManager.GET_UNINSTALLED_PACKAGES;
    }

    /**
     * Tells the observers of a root's list that its apps changed.
     */
    public static void notifyDocumentsChanged(Context context, String rootId) {
        // The uri is the root's child-documents uri under the apps authority; null skips no
        // observer and false requests no network sync.
        context.getContentResolver().notifyChange(
                android.provider.DocumentsContract.buildChildDocumentsUri(DocumentsContract.AUTHORITY_APPS, rootId), null, false);
    }

    @Override
    public Cursor queryRoots() {
        MatrixCursor result = new MatrixCursor(DEFAULT_ROOT_PROJECTION);
        for (int i = 0; i < ROOT_IDS.length; i++) {
            // A root's document id equals its root id, which has no colon, so queryDocument
            // answers it with a folder row.
            result.newRow().add(Root.COLUMN_ROOT_ID, ROOT_IDS[i])
                    .add(Root.COLUMN_FLAGS, Root.FLAG_LOCAL_ONLY)
                    .add(Root.COLUMN_TITLE, getContext().getString(ROOT_TITLES[i]))
                    .add(Root.COLUMN_DOCUMENT_ID, ROOT_IDS[i]);
        }
        return result;
    }

    private void includePackage(MatrixCursor result, String rootId, PackageInfo info) {
        PackageManager pm = getContext().getPackageManager();
        ApplicationInfo app = info.applicationInfo;
        // sourceDir is the installed APK's path. Without application info there is no path, so the
        // size and path stay null and the package name stands in as the label.
        String path = app != null ? app.sourceDir : null;
        // The document id carries the root it was listed under, e.g. "user_apps:com.example.app",
        // so one package can appear under two roots with different ids.
        result.newRow().add(Document.COLUMN_DOCUMENT_ID, rootId + ":" + info.packageName)
                .add(Document.COLUMN_MIME_TYPE, APK_MIME)
                .add(Document.COLUMN_DISPLAY_NAME, app != null ? String.valueOf(app.loadLabel(pm)) : info.packageName)
                .add(Document.COLUMN_LAST_MODIFIED, info.lastUpdateTime)
                .add(Document.COLUMN_SIZE, path != null ? new File(path).length() : null)
                .add(DocumentsContract.COLUMN_PATH, path)
                .add(DocumentsContract.COLUMN_AUTHORITY, getAuthority());
    }

    @Override
    public Cursor queryDocument(String documentId) throws FileNotFoundException {
        MatrixCursor result = new MatrixCursor(DEFAULT_DOCUMENT_PROJECTION);
        // A colon separates the root from the package name; an id without one is a root, and the
        // root gets a folder row named by the id itself.
        int colon = documentId.indexOf(':');
        if (colon < 0) {
            result.newRow().add(Document.COLUMN_DOCUMENT_ID, documentId)
                    .add(Document.COLUMN_MIME_TYPE, Document.MIME_TYPE_DIR)
                    .add(Document.COLUMN_DISPLAY_NAME, documentId)
                    .add(DocumentsContract.COLUMN_AUTHORITY, getAuthority());
            return result;
        }
        try {
            includePackage(result, documentId.substring(0, colon),
                    getContext().getPackageManager().getPackageInfo(documentId.substring(colon + 1), 0));
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is no longer installed reaches callers as a missing document.
            throw new FileNotFoundException(documentId);
        }
        return result;
    }

    @Override
    public Cursor queryChildDocuments(String parentDocumentId) {
        MatrixCursor result = new MatrixCursor(DEFAULT_DOCUMENT_PROJECTION);
        PackageManager pm = getContext().getPackageManager();
        // Process roots come from the running process list, which may be null, rather than from
        // the installed packages.
        if ("process".equals(parentDocumentId)) {
            ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    // A process without a package list is looked up by its process name instead;
                    // names that are not packages throw and are skipped. A package that appears in
                    // several processes is listed once per process.
                    for (String packageName : process.pkgList != null ? process.pkgList : new String[]{process.processName}) {
                        try {
                            includePackage(result, parentDocumentId, pm.getPackageInfo(packageName, 0));
                        } catch (PackageManager.NameNotFoundException e) {
                            // a process without a package is not listed
                        }
                    }
                }
            }
            return result;
        }
        // Any other parent id is treated as an app list. "system_apps" keeps packages with
        // FLAG_SYSTEM, and every other id, "user_apps" included, keeps those without it; a package
        // with no application info counts as non-system.
        boolean system = "system_apps".equals(parentDocumentId);
        for (PackageInfo info : pm.getInstalledPackages(getAppListFlag())) {
            boolean isSystem = info.applicationInfo != null
                    && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            if (isSystem == system) {
                includePackage(result, parentDocumentId, info);
            }
        }
        return result;
    }
}
