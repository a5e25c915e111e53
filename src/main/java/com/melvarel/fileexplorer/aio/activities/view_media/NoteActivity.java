package com.melvarel.fileexplorer.aio.activities.view_media;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import lansatix.myinterface.OnCustomClickListener;
import lansatix.util.PermissionUtils;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.common.ActionBarActivity;
import com.melvarel.fileexplorer.aio.misc.Utils;
import com.melvarel.fileexplorer.aio.utils.AppUtils;
import com.melvarel.fileexplorer.aio.utils.firebase.FullAdListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Shows the text of the opened file.
 */
public class NoteActivity extends ActionBarActivity implements OnCustomClickListener {

    public static final int REQUEST_STORAGE = 103;

    public ImageView imgBack;
    public ImageView imgDelete;
    public TextView txtTitle;
    public TextView txtContent;
    public boolean isGotoSettingReturn = false;
    public Uri mUri;
    public String path = "";
    public String keyBanner = Utils.randomKey();
    public LinearLayout lnAds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);
        imgBack = findViewById(R.id.imgBack);
        imgDelete = findViewById(R.id.imgDelete);
        txtTitle = findViewById(R.id.txtTitle);
        txtContent = findViewById(R.id.txtContent);
        lnAds = findViewById(R.id.lnAds);

        MediaSessionCompat.setOnCustomTouchViewScale(imgBack, this);
        MediaSessionCompat.setOnCustomTouchViewScale(imgDelete, this);
        AppUtils.resizeView(imgBack, 64);
        AppUtils.resizeView(imgDelete, 64);

        // URL_OPEN_IMG is the document's Uri, PATH_OPEN_IMG its file
        mUri = Uri.parse(getIntent().getStringExtra("URL_OPEN_IMG"));
        path = getIntent().getStringExtra("PATH_OPEN_IMG");
        txtTitle.setText(new File(path).getName());
        checkPermission();
        setupBannerAds(lnAds, keyBanner);
    }

    /**
     * Reads the text once storage may be read; otherwise asks for the permission.
     */
    public final void checkPermission() {
        if (PermissionUtils.isPermissionAllow(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            loadText();
        } else {
            PermissionUtils.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_STORAGE);
        }
    }

    public final void loadText() {
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(getContentResolver().openInputStream(mUri)))) {
            for (String line; (line = reader.readLine()) != null; ) {
                text.append(line).append('\n');
            }
            txtContent.setText(text);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            MediaSessionCompat.show(getString(R.string.txt_show_error));
        }
    }

    public final void finishViewImage() {
        showFullAdRandom(2, new FullAdListener() {

            @Override
            public void onClose(boolean isFinishCounting) {

                if (isFinishCounting) {

                    startCountingTimer();
                }

                finish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadText();
        } else {
            new AlertDialog.Builder(this).setMessage(R.string.viewer_permission_storage).setCancelable(false)
                    .setPositiveButton(R.string.viewer_open_settings, new NoteActivityOpenSettingsListener(this, this))
                    .setNegativeButton(R.string.viewer_close, new NoteActivityFinishListener(this)).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // back from the app's settings screen
        if (isGotoSettingReturn) {
            isGotoSettingReturn = false;
            checkPermission();
        }
    }

    @Override
    public void onBackPressed() {
        finishViewImage();
    }

    @Override
    public void OnCustomClick(View view, MotionEvent event) {

        switch (view.getId()) {

            case R.id.imgBack: {

                finishViewImage();
                break;
            }

            case R.id.imgDelete: {

                File file = new File(path);
                new AlertDialog.Builder(this).setTitle(R.string.viewer_delete_title).setMessage(file.getName())
                        .setPositiveButton(R.string.viewer_delete, new NoteActivityDeleteListener(this, file))
                        .setNegativeButton(R.string.viewer_cancel, null).show();
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyAd(keyBanner);
    }
}
