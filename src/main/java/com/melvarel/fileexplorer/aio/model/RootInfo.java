/*
 * Describes one root, read from a provider's roots cursor or rebuilt from a Parcel. On both paths
 * deriveFields then sorts it into one TYPE_ constant by its authority and root id. The is* checks
 * test only that derived type, plus the root id for the apps roots, so derivedType must be derived
 * again after authority or rootId change.
 */
package com.melvarel.fileexplorer.aio.model;

import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.DocumentsContract.Root;

/**
 * A root of one of the app's document providers (a storage, a media category, a folder, a
 * bookmark, the apps), or one of the app's own entries (home, recents).
 */
public class RootInfo implements Parcelable {
    /**
     * These values are also the sort key in RootsCache.getRootsBlocking: lower numbers are listed
     * first, and TYPE_OTHER 20 comes after every named type.
     */
    public static final int TYPE_HOME = 1;
    public static final int TYPE_STORAGE = 2;
    public static final int TYPE_SECONDARY = 3;
    public static final int TYPE_RECENTS = 4;
    public static final int TYPE_MEDIA = 5;
    public static final int TYPE_NON_MEDIA = 6;
    public static final int TYPE_FOLDER = 7;
    public static final int TYPE_BOOKMARK = 8;
    public static final int TYPE_APPS = 9;
    public static final int TYPE_OTHER = 20;

    public String authority;
    public String rootId;
    public String documentId;
    public String title;
    public String path;
    public int icon;
    public int flags;
    /**
     * -1 when the provider gave no value for the column.
     */
    public long availableBytes = -1;
    public long totalBytes = -1;
    /**
     * Not parceled; deriveFields computes it.
     */
    public int derivedType;

    public static final Creator<RootInfo> CREATOR = new Creator<RootInfo>() {
        @Override
        public RootInfo createFromParcel(Parcel in) {
            RootInfo root = new RootInfo();
            // Reads in exactly the order writeToParcel writes, so a change to one must be mirrored
            // in the other.
            root.authority = in.readString();
            root.rootId = in.readString();
            root.documentId = in.readString();
            root.title = in.readString();
            root.path = in.readString();
            root.icon = in.readInt();
            root.flags = in.readInt();
            root.availableBytes = in.readLong();
            root.totalBytes = in.readLong();
            // derivedType is not in the parcel, so it is rebuilt here.
            root.deriveFields();
            return root;
        }

        @Override
        public RootInfo[] newArray(int size) {
            return new RootInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(authority);
        dest.writeString(rootId);
        dest.writeString(documentId);
        dest.writeString(title);
        dest.writeString(path);
        dest.writeInt(icon);
        // The parameter flags shadows the field, so this.flags is needed to write the root's own
        // flags.
        dest.writeInt(this.flags);
        dest.writeLong(availableBytes);
        dest.writeLong(totalBytes);
    }

    public Uri getUri() {
        // Built from authority and rootId, not from documentId.
        return android.provider.DocumentsContract.buildRootUri(authority, rootId);
    }

    public static RootInfo fromRootsCursor(String authority, Cursor cursor) {
        RootInfo root = new RootInfo();
        root.authority = authority;
        // Missing columns leave null strings, 0 ints and -1 byte counts, through the same readers
        // DocumentInfo uses.
        root.rootId = DocumentInfo.getCursorString(cursor, Root.COLUMN_ROOT_ID);
        root.documentId = DocumentInfo.getCursorString(cursor, Root.COLUMN_DOCUMENT_ID);
        root.title = DocumentInfo.getCursorString(cursor, Root.COLUMN_TITLE);
        root.path = DocumentInfo.getCursorString(cursor, DocumentsContract.COLUMN_PATH);
        root.icon = DocumentInfo.getCursorInt(cursor, Root.COLUMN_ICON);
        root.flags = DocumentInfo.getCursorInt(cursor, Root.COLUMN_FLAGS);
        root.availableBytes = DocumentInfo.getCursorLong(cursor, Root.COLUMN_AVAILABLE_BYTES);
        root.totalBytes = DocumentInfo.getCursorLong(cursor, Root.COLUMN_CAPACITY_BYTES);
        root.deriveFields();
        return root;
    }

    /**
     * Sets derivedType from the authority and the root id.
     */
    public void deriveFields() {
        // A null id becomes "" so the string checks below cannot throw; a storage root with no id
        // becomes TYPE_FOLDER.
        String id = rootId == null ? "" : rootId;
        if (authority == null) {
            // With no authority, the id "home" gives TYPE_HOME and any other id gives TYPE_OTHER.
            derivedType = "home".equals(id) ? TYPE_HOME : TYPE_OTHER;
        } else if (DocumentsContract.AUTHORITY_STORAGE.equals(authority)) {
            if ("primary".equals(id)) {
                derivedType = TYPE_STORAGE;
            } else if ("secondary".equals(id)) {
                derivedType = TYPE_SECONDARY;
            } else if ("download".equals(id)) {
                derivedType = TYPE_NON_MEDIA;
            } else if (id.startsWith("bookmark:")) {
                derivedType = TYPE_BOOKMARK;
            } else {
                derivedType = TYPE_FOLDER;
            }
        } else if (DocumentsContract.AUTHORITY_MEDIA.equals(authority)) {
            if ("recents".equals(id)) {
                derivedType = TYPE_RECENTS;
            } else if ("images".equals(id) || "media".equals(id) || "audio".equals(id)) {
                derivedType = TYPE_MEDIA;
            } else {
                derivedType = TYPE_NON_MEDIA;
            }
        } else if (DocumentsContract.AUTHORITY_APPS.equals(authority)) {
            derivedType = TYPE_APPS;
        } else {
            derivedType = TYPE_OTHER;
        }
    }

    public boolean isHome() {
        return derivedType == TYPE_HOME;
    }

    public boolean isAppProcess() {
        // Both the apps type and the exact root id must match, so a root with the id "process" on
        // another provider is not an app process.
        return derivedType == TYPE_APPS && "process".equals(rootId);
    }

    /**
     * A root listing installed packages (user or system apps), not processes.
     */
    public boolean isAppPackage() {
        return derivedType == TYPE_APPS && ("user_apps".equals(rootId) || "system_apps".equals(rootId));
    }

    public boolean isUserApp() {
        return derivedType == TYPE_APPS && "user_apps".equals(rootId);
    }

    public static boolean isFolder(RootInfo root) {
        return root.derivedType == TYPE_FOLDER;
    }

    public static boolean isBookmark(RootInfo root) {
        return root.derivedType == TYPE_BOOKMARK;
    }

    public static boolean isLibraryMedia(RootInfo root) {
        return root.derivedType == TYPE_MEDIA;
    }

    public static boolean isLibraryNonMedia(RootInfo root) {
        return root.derivedType == TYPE_NON_MEDIA;
    }

    public static boolean isApps(RootInfo root) {
        return root.derivedType == TYPE_APPS;
    }
}
