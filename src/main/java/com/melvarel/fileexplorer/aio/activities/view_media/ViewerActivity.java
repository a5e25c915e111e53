package com.melvarel.fileexplorer.aio.activities.view_media;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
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

import java.io.File;

/**
 * What the viewers share: the back button, title and banner, leaving through a full ad, and, for
 * the viewers that read storage, asking for it and asking before a delete.
 */
public abstract class ViewerActivity extends ActionBarActivity implements OnCustomClickListener {

    public ImageView imgBack;
    public TextView txtTitle;
    public boolean isGotoSettingReturn = false;
    public String path = "";
    public String keyBanner = Utils.randomKey();
    public LinearLayout lnAds;
    public int requestStorage;
    public DialogInterface.OnClickListener openSettingsListener;
    public DialogInterface.OnClickListener closeListener;

    /**
     * Sets the layout with its back button, title and banner.
     */
    public final void setupViews(int layout) {
        setContentView(layout);
        imgBack = findViewById(R.id.imgBack);
        txtTitle = findViewById(R.id.txtTitle);
        lnAds = findViewById(R.id.lnAds);
        MediaSessionCompat.setOnCustomTouchViewScale(imgBack, this);
        AppUtils.resizeView(imgBack, 64);
        setupBannerAds(lnAds, keyBanner);
    }

    /**
     * Shows the file once storage may be read, else asks for it under requestCode; refused, a
     * dialog offers the app's settings (openSettings) or closing (close).
     */
    public final void askStorage(int requestCode, DialogInterface.OnClickListener openSettings, DialogInterface.OnClickListener close) {
        requestStorage = requestCode;
        openSettingsListener = openSettings;
        closeListener = close;
        checkPermission();
    }

    public final void checkPermission() {
        if (PermissionUtils.isPermissionAllow(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            showFile();
        } else {
            PermissionUtils.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, requestStorage);
        }
    }

    /**
     * Shows the opened file; storage may be read.
     */
    public void showFile() {
    }

    public final void finishViewImage() {
        showFullAdRandom(2, new FullAdListener() {

            @Override
            public void onClose(boolean isShowedAd) {

                if (isShowedAd) {

                    startCountingTimer();
                }

                finish();
            }
        });
    }

    /**
     * Asks before the viewer's own listener deletes file.
     */
    public final void confirmDelete(File file, DialogInterface.OnClickListener deleteListener) {
        new AlertDialog.Builder(this).setTitle(R.string.viewer_delete_title).setMessage(file.getName())
                .setPositiveButton(R.string.viewer_delete, deleteListener)
                .setNegativeButton(R.string.viewer_cancel, null).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showFile();
        } else {
            new AlertDialog.Builder(this).setMessage(R.string.viewer_permission_storage).setCancelable(false)
                    .setPositiveButton(R.string.viewer_open_settings, openSettingsListener)
                    .setNegativeButton(R.string.viewer_close, closeListener).show();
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

    /**
     * The back button leaves; each viewer handles its other buttons after calling this.
     */
    @Override
    public void OnCustomClick(View view, MotionEvent event) {
        if (view.getId() == R.id.imgBack) {
            finishViewImage();
        }
    }

    @Override
    public void onBackPressed() {
        finishViewImage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyAd(keyBanner);
    }
}
