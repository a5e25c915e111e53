package com.melvarel.fileexplorer.aio;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melvarel.fileexplorer.aio.activities.view_media.NoteActivity;
import com.melvarel.fileexplorer.aio.activities.view_media.ViewAudioActivity;
import com.melvarel.fileexplorer.aio.activities.view_media.ViewImageActivity;
import com.melvarel.fileexplorer.aio.activities.view_media.ViewPdfActivity;
import com.melvarel.fileexplorer.aio.activities.view_media.ViewVideoActivity;
import com.melvarel.fileexplorer.aio.activities.view_media.view_file.FileViewActivity;
import com.melvarel.fileexplorer.aio.common.ActionBarActivity;
import com.melvarel.fileexplorer.aio.misc.IconUtils;
import com.melvarel.fileexplorer.aio.model.DocumentInfo;

import java.util.ArrayDeque;

/**
 * Base of the screens that browse documents: their display state and the opening of a picked
 * document.
 */
public abstract class BaseActivity extends ActionBarActivity {
    public boolean mPending;
    /**
     * The title of the root shown now.
     */
    public String rootTitle;

    /**
     * How documents are shown, and the folders opened so far in the current root (the current
     * one on top).
     */
    public static class State {
        public final ArrayDeque<DocumentInfo> stack = new ArrayDeque<>();
        public boolean stackTouched;
        public static final int ACTION_BROWSE = 6;
        public int action;
        public boolean showThumbnail = true;
        public boolean showSize = true;
    }

    /**
     * Marks work in progress (a connection being saved or signed in).
     */
    public void setPending(boolean pending) {
        mPending = pending;
    }

    public abstract State getDisplayState();

    public abstract DocumentInfo getCurrentDirectory();

    /**
     * Whether file details show as a dialog (phones) rather than in the info container.
     */
    public boolean isShowAsDialog() {
        return getResources().getBoolean(R.bool.show_as_dialog);
    }

    /**
     * Shows or hides the info container beside the list.
     */
    public void setInfoDrawerOpen(boolean open) {
        View info = findViewById(R.id.container_info);
        if (info != null) {
            info.setVisibility(open ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Opens the document in an app the user chooses.
     */
    public void onDocumentPicked(DocumentInfo doc) {
        Intent view = new Intent(Intent.ACTION_VIEW);
        view.setDataAndType(doc.derivedUri, doc.mimeType);
        view.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(view, doc.displayName));
    }

    /**
     * Picks a viewer from the mime type family. "file" and "text" also pass derivedUri and the
     * mime type. Any other family is handed to onDocumentPicked, the chooser.
     */
    public final void openDocument(DocumentInfo doc) {
        String type = IconUtils.getTypeNameFromMimeType(doc.mimeType);
        switch (type) {
            case "image":
                openView(new Intent(this, ViewImageActivity.class), doc.path);
                break;
            case "audio":
                openView(new Intent(this, ViewAudioActivity.class), doc.path);
                break;
            case "video":
                openView(new Intent(this, ViewVideoActivity.class), doc.path);
                break;
            case "file":
                openView(new Intent(this, FileViewActivity.class), doc.derivedUri, doc.path, doc.mimeType);
                break;
            case "pdf":
                openView(new Intent(this, ViewPdfActivity.class), doc.path);
                break;
            case "text":
                openView(new Intent(this, NoteActivity.class), doc.derivedUri, doc.path, doc.mimeType);
                break;
            default:
                onDocumentPicked(doc);
                break;
        }
    }

    /**
     * Nothing starts when dataPath is null. Only this overload sets IS_OPEN_HOME.
     */
    public final void openView(Intent i, String dataPath) {
        if (dataPath != null) {
            i.putExtra("URL_OPEN_IMG", dataPath);
            i.putExtra("IS_OPEN_IMG", true);
            i.putExtra("IS_OPEN_HOME", true);
            startActivity(i);
        }
    }

    /**
     * URL_OPEN_IMG carries the URI string here, while the file path travels separately in
     * PATH_OPEN_IMG.
     */
    public final void openView(Intent i, Uri dataPath, String path, String mimeType) {
        if (dataPath != null) {
            i.putExtra("URL_OPEN_IMG", dataPath.toString());
            i.putExtra("PATH_OPEN_IMG", path);
            i.putExtra("TYPE_OPEN_IMG", mimeType);
            i.putExtra("IS_OPEN_IMG", true);
            startActivity(i);
        }
    }
}
