package com.melvarel.fileexplorer.aio.activities.analyst;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melvarel.fileexplorer.aio.DocumentsActivity;
import com.melvarel.fileexplorer.aio.DocumentsApplication;
import com.melvarel.fileexplorer.aio.model.RootInfo;

/**
 * Opens the internal storage's contents in the directory screen, the way the FTP notification
 * opens a root: the root's Uri as data and the root as the "root" extra.
 */
public class StorageActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RootInfo root = ((DocumentsApplication) getApplicationContext()).mRoots.getPrimaryRoot();
        Intent intent = new Intent(this, DocumentsActivity.class);
        if (root != null) {
            intent.setData(root.getUri());
            intent.putExtra("root", root);
        }
        startActivity(intent);
        finish();
    }
}
