/*
 * Shows a text file's content once storage may be read, and deletes the file after a confirmation.
 * onCreate stores where to read, then askStorage calls showFile at once or after the permission is
 * granted.
 */
package com.melvarel.fileexplorer.aio.activities.view_media;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.utils.AppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Shows the text of the opened file.
 */
public class NoteActivity extends ViewerActivity {

    /**
     * Request code for the storage permission request; the image and video viewers use 101 and
     * 102.
     */
    public static final int REQUEST_STORAGE = 103;

    public ImageView imgDelete;
    public TextView txtContent;
    public Uri mUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the lookups below and before txtTitle is used, since it sets the layout
        // and txtTitle.
        setupViews(R.layout.activity_note);
        imgDelete = findViewById(R.id.imgDelete);
        txtContent = findViewById(R.id.txtContent);

        MediaSessionCompat.setOnCustomTouchViewScale(imgDelete, this);
        AppUtils.resizeView(imgDelete, 64);

        // URL_OPEN_IMG is the document's Uri, PATH_OPEN_IMG its file
        mUri = Uri.parse(getIntent().getStringExtra("URL_OPEN_IMG"));
        // The content is read through mUri, while this path gives the title and the file to
        // delete.
        path = getIntent().getStringExtra("PATH_OPEN_IMG");
        txtTitle.setText(new File(path).getName());
        askStorage(REQUEST_STORAGE, new NoteActivityOpenSettingsListener(this, this), new NoteActivityFinishListener(this));
    }

    /**
     * Reads the text.
     */
    @Override
    public final void showFile() {
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(getContentResolver().openInputStream(mUri)))) {
            // readLine drops line ends and each line is put back with '\n', so "a\r\nb" shows as
            // "a\nb\n".
            for (String line; (line = reader.readLine()) != null; ) {
                text.append(line).append('\n');
            }
            // The text is set only after the whole read, so a failed read leaves the view as it
            // was.
            txtContent.setText(text);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            MediaSessionCompat.show(getString(R.string.txt_show_error));
        }
    }

    @Override
    public void OnCustomClick(View view, MotionEvent event) {
        super.OnCustomClick(view, event);
        if (view.getId() == R.id.imgDelete) {
            File file = new File(path);
            confirmDelete(file, new NoteActivityDeleteListener(this, file));
        }
    }
}
