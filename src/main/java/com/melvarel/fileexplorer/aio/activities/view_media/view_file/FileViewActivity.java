/*
 * Shows the name, size and mime type of a file handed over in the launching intent's extras, and
 * lets the user open it in another app. onCreate reads the extras into mUri and type.
 * OnCustomClick later uses those fields to build the ACTION_VIEW intent, so the click only works
 * after onCreate has run.
 */
package com.melvarel.fileexplorer.aio.activities.view_media.view_file;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.activities.view_media.ViewerActivity;
import com.melvarel.fileexplorer.aio.utils.AppUtils;

import java.io.File;

/**
 * A file that no viewer of the app shows: its name, size and type, and a way to open it in
 * another app.
 */
public class FileViewActivity extends ViewerActivity {

    public TextView txtFileName;
    public TextView txtFileSize;
    public TextView txtFileType;
    public TextView btnOpenWith;
    public Uri mUri;
    public String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews(R.layout.activity_view_file);
        txtFileName = findViewById(R.id.txtFileName);
        txtFileSize = findViewById(R.id.txtFileSize);
        txtFileType = findViewById(R.id.txtFileType);
        btnOpenWith = findViewById(R.id.btnOpenWith);

        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(btnOpenWith, this);

        // URL_OPEN_IMG is the document's Uri, PATH_OPEN_IMG its file, TYPE_OPEN_IMG its mime type
        mUri = Uri.parse(getIntent().getStringExtra("URL_OPEN_IMG"));
        type = getIntent().getStringExtra("TYPE_OPEN_IMG");
        // All three extras must be set: Uri.parse and new File both throw on a null string. The
        // size comes from the file path, not the Uri. File.length gives 0 for a file that does not
        // exist, so a wrong path shows a zero size rather than failing.
        File file = new File(getIntent().getStringExtra("PATH_OPEN_IMG"));
        txtFileName.setText(file.getName());
        txtFileSize.setText(AppUtils.humanReadableByteCountBin(file.length()));
        txtFileType.setText(type);
    }

    @Override
    public void OnCustomClick(View view, MotionEvent event) {
        super.OnCustomClick(view, event);
        if (view.getId() == R.id.btnOpenWith) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(mUri, type);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, getString(R.string.viewer_open_with)));
        }
    }
}
