package com.melvarel.fileexplorer.aio;

import android.content.Intent;
import android.view.View;

import com.melvarel.fileexplorer.aio.common.ActionBarActivity;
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
    public String is;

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
}
