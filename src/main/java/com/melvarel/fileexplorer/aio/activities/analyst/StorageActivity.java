package com.melvarel.fileexplorer.aio.activities.analyst;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.DocumentsContract;

import com.melvarel.fileexplorer.aio.DocumentsActivity;
import com.melvarel.fileexplorer.aio.DocumentsApplication;
import com.melvarel.fileexplorer.aio.model.RootInfo;

/**
 * Opens the internal storage's contents in the directory screen: DocumentsActivity, brought to
 * the front, with the primary root's Uri as data, as the FTP notification opens a root.
 */
public class StorageActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RootInfo root = DocumentsApplication.getRootsCache(this).getPrimaryRoot();
        Intent intent = new Intent(this, DocumentsActivity.class);
        if (root != null) {
            intent.setData(DocumentsContract.buildRootUri(root.authority, root.rootId));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
