/*
 * Shows a PDF in a PDFView fitted to width. The PDF comes either from an external view intent's
 * data URI through loadFile, or from a file path in the extras through loadPDF's own branch.
 * onCreate binds the views and the password dialog before calling loadPDF, and onNewIntent calls
 * it again for later intents. A load error asking for a password opens the InputPasswordDialog,
 * and other errors show a toast. The back key, the back icon and loads with no usable URI all go
 * through finishView, which calls showFullAdRandom and finishes only when its listener closes.
 */
package com.melvarel.fileexplorer.aio.activities.view_media;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import lansatix.myinterface.OnCustomClickListener;
import lansatix.util.ShareAppUtils;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.common.ActionBarActivity;
import com.melvarel.fileexplorer.aio.common.BottomSheetFragment;
import com.melvarel.fileexplorer.aio.dialogs.InputPasswordDialog;
import com.melvarel.fileexplorer.aio.misc.Utils;
import com.melvarel.fileexplorer.aio.model.ItemViewInfo;
import com.melvarel.fileexplorer.aio.utils.AppUtils;
import com.melvarel.fileexplorer.aio.utils.firebase.FullAdListener;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.shockwave.pdfium.PdfPasswordException;

import java.io.File;

public class ViewPdfActivity extends ActionBarActivity implements OnCustomClickListener {

    public ImageView imgBack;
    public ImageView imgInfo;
    public ImageView imgShare;
    public TextView txtTitle;
    public PDFView pdfView;
    public String title;
    public Uri mUri;
    public InputPasswordDialog inputPasswordDialog;
    /**
     * Created once per instance and passed to both setupBannerAds and destroyAd, so the same key
     * tears down the banner it created.
     */
    public String keyBanner = Utils.randomKey();
    /**
     * path feeds file URIs (the home case and the fallback); pathOk feeds the FileProvider URI and
     * the info sheet.
     */
    public String path = "";
    public String pathOk = "";
    public boolean isOpenImg = false;
    public boolean isOpenHome = false;
    public LinearLayout lnAds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pdf);
        pdfView = findViewById(R.id.pdfViewer);
        imgBack = findViewById(R.id.imgBack);
        imgShare = findViewById(R.id.imgShare);
        imgInfo = findViewById(R.id.imgInfo);
        txtTitle = findViewById(R.id.txtTitle);
        lnAds = findViewById(R.id.lnAds);
        // Built before loadPDF runs because both load paths' error listeners call show() on it.
        inputPasswordDialog = new InputPasswordDialog(this, new ViewPdfPasswordListener(this));

        // Each icon reports taps to OnCustomClick, with this activity as its
        // OnCustomClickListener.
        MediaSessionCompat.setOnCustomTouchViewScale(imgBack, this);
        MediaSessionCompat.setOnCustomTouchViewScale(imgShare, this);
        MediaSessionCompat.setOnCustomTouchViewScale(imgInfo, this);
        AppUtils.resizeView(imgBack, 64);
        AppUtils.resizeView(imgShare, 64);
        AppUtils.resizeView(imgInfo, 64);

        loadPDF(getIntent());
        setupBannerAds(lnAds, keyBanner);
    }

    /**
     * Loads the intent's data URI directly, with no FileProvider step. A null URI or a blank path
     * shows a toast and leaves through finishView.
     */
    public final void loadFile(Intent intent) {

        mUri = intent.getData();
        if (mUri != null && !MediaSessionCompat.isBlank(mUri.getPath())) {
            title = MediaSessionCompat.getFilePath(this, mUri);
            txtTitle.setText(title);

            PDFView.Configurator configurator = pdfView.fromUri(mUri);
            // A PdfPasswordException opens the password dialog and anything else shows a generic
            // error toast; neither closes the activity.
            configurator.onErrorListener = new OnErrorListener() {

                @Override
                public void onError(Throwable t) {

                    if (t instanceof PdfPasswordException) {

                        inputPasswordDialog.show();
                    } else {

                        MediaSessionCompat.show(getString(R.string.txt_show_error));
                    }
                }
            };

            configurator.pageFitPolicy = FitPolicy.WIDTH;
            configurator.load();
        } else {

            MediaSessionCompat.show(R.string.toast_no_application);
            finishView();
        }
    }

    /**
     * Without IS_OPEN_IMG it handles a view intent; otherwise it builds a URI from the extras'
     * paths and loads it the same way loadFile does.
     */
    public final void loadPDF(Intent intent) {

        // Without extras the paths keep their earlier values and the intent is read as a view
        // intent, which matters when onNewIntent calls this again.
        isOpenImg = false;
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            path = bundle.getString("URL_OPEN_IMG", "");
            // HomeFragment passes the file only as URL_OPEN_IMG; the info sheet reads pathOk.
            pathOk = bundle.getString("PATH_OPEN_IMG", path);
            isOpenImg = bundle.getBoolean("IS_OPEN_IMG", false);
            isOpenHome = bundle.getBoolean("IS_OPEN_HOME", false);
        }

        if (!isOpenImg) {

            String action = intent.getAction();
            String type = intent.getType();

            // Only ACTION_VIEW is handled; other actions load nothing and leave the viewer empty.
            if (Intent.ACTION_VIEW.equals(action)) {

                // Nothing in this class makes these icons visible again, so they stay hidden for
                // the rest of the activity's life.
                imgShare.setVisibility(View.GONE);
                imgInfo.setVisibility(View.GONE);

                // A type starting with application/pdf, or no type at all, loads; any other
                // declared type loads nothing.
                if (type != null) {

                    if (type.startsWith("application/pdf")) {

                        loadFile(intent);
                    }
                } else {

                    loadFile(intent);
                }
            }
        } else {

            // Home launches read the file directly from path; other callers get a content URI for
            // pathOk under the app's provider authority.
            if (isOpenHome) {

                mUri = Uri.fromFile(new File(path));
            } else {

                try {

                    mUri = FileProvider.getUriForFile(this, "com.melvarel.fileexplorer.aio.provider", new File(pathOk));
                } catch (Exception e) {

                    mUri = Uri.fromFile(new File(path));
                    e.printStackTrace();
                }
            }

            if (mUri != null && !MediaSessionCompat.isBlank(mUri.getPath())) {
                title = MediaSessionCompat.getFilePath(this, mUri);
                txtTitle.setText(title);

                PDFView.Configurator configurator = pdfView.fromUri(mUri);
                configurator.onErrorListener = new OnErrorListener() {

                    @Override
                    public void onError(Throwable t) {

                        if (t instanceof PdfPasswordException) {

                            inputPasswordDialog.show();
                        } else {

                            MediaSessionCompat.show(getString(R.string.txt_show_error));
                        }
                    }
                };

                configurator.pageFitPolicy = FitPolicy.WIDTH;
                configurator.load();
            } else {

                // Unlike loadFile, an unusable URI here closes the activity without a toast.
                finishView();
            }
        }
    }

    /**
     * The shared exit for the back key, the back icon and URIs that cannot be loaded, so each of
     * them goes through the ad step first.
     */
    public final void finishView() {

        // The activity finishes only once the ad listener reports onClose; the timer restarts only
        // when isShowedAd is true.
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

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads into the same views from the new intent; setIntent is not called, so getIntent()
        // still returns the first intent.
        loadPDF(intent);
    }

    @Override
    public void onBackPressed() {

        finishView();
    }

    @Override
    public void OnCustomClick(View view, MotionEvent event) {

        switch (view.getId()) {

            case R.id.imgBack: {

                finishView();
                break;
            }

            case R.id.imgInfo: {

                // pathOk starts as "" and getString's defaults keep it non-null. The exists and
                // isDirectory checks drop empty, missing and folder paths, and then the tap does
                // nothing.
                if (pathOk != null) {

                    File f = new File(pathOk);

                    if (f.exists() && !f.isDirectory()) {

                        // The absolute path fills both path fields of ItemViewInfo, and the type
                        // is fixed to pdf.
                        BottomSheetFragment fragment = BottomSheetFragment.newInstance(R.layout.layout_info,
                                new ItemViewInfo(f.getName(), f.getAbsolutePath(), f.getAbsolutePath(), f.lastModified(), "pdf", f.length()));
                        fragment.show(getSupportFragmentManager(), fragment.getTag());
                    }
                }
                break;
            }

            case R.id.imgShare: {

                // Shares the mUri set by the last load, a content or file URI, as application/pdf.
                ShareAppUtils.getInstance().shareFileMore(this, mUri, "application/pdf");
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the banner created in onCreate under the same key.
        destroyAd(keyBanner);
    }
}
