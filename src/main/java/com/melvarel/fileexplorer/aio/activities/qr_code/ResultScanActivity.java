/*
 * Shows one scanned text and offers actions on it: open, copy, share, or return to scanning.
 * onCreate reads the ScanModel from the key_scan extra and picks an IQRProcessor by the text's
 * prefix. It then fills the top and collapsed views from the QRResult that processor returns: the
 * thumbnail, the button label and the Runnable the open button runs. Copy, share, back and
 * continue clicks arrive through OnCustomClick, which reads the same scanModel field and checks it
 * for null first.
 */
package com.melvarel.fileexplorer.aio.activities.qr_code;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import lansatix.myinterface.OnCustomClickListener;

import com.bumptech.glide.Glide;
import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.activities.qr_code.impl.EmailProcessImpl;
import com.melvarel.fileexplorer.aio.activities.qr_code.impl.PhoneProcessImpl;
import com.melvarel.fileexplorer.aio.activities.qr_code.impl.SMSProcessImpl;
import com.melvarel.fileexplorer.aio.activities.qr_code.impl.TextProcessImpl;
import com.melvarel.fileexplorer.aio.activities.qr_code.impl.UrlProcessImpl;
import com.melvarel.fileexplorer.aio.activities.qr_code.impl.WifiProcessImpl;
import com.melvarel.fileexplorer.aio.activities.qr_code.model.IQRProcessor;
import com.melvarel.fileexplorer.aio.activities.qr_code.model.QRResult;
import com.melvarel.fileexplorer.aio.activities.qr_code.model.ScanModel;

public class ResultScanActivity extends AppCompatActivity implements OnCustomClickListener {

    public ImageView ivBackResult;

    public TextView tvResultScanTop;
    public ImageView ivTypeScanTop;

    /**
     * Set from the launching Intent in onCreate; the copy and share handlers show an error message
     * while it is null.
     */
    public ScanModel scanModel;

    public LinearLayout lnCopyCenter;

    public TextView tvResultScanCollapse;
    public LinearLayout llGoIntentCollapse;
    public LinearLayout llCopyURLCollapse;
    public LinearLayout llShareURLCollapse;
    public ImageView ivTypeScanCollapse;
    public TextView tvOpenIntentCollapse;
    public LinearLayout llContinueScanCollapse;

    @Override
    public void onBackPressed () {
        super.onBackPressed();
    }

    @Override
    public void onCreate (@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_scan_new);

        ivBackResult = findViewById(R.id.iv_back_result);

        ivTypeScanTop = findViewById(R.id.iv_type_scan);
        tvResultScanTop = findViewById(R.id.tv_result_scan);

        lnCopyCenter = findViewById(R.id.linearLayout);

        tvResultScanCollapse = findViewById(R.id.tv_result_scan_bottom_collapse);
        llGoIntentCollapse = findViewById(R.id.ll_go_intent_collapse);
        llCopyURLCollapse = findViewById(R.id.ll_copy_url_collapse);
        llShareURLCollapse = findViewById(R.id.ll_share_url_collapse);

        ivTypeScanCollapse = findViewById(R.id.iv_type_scan_bottom_collapse);
        tvOpenIntentCollapse = findViewById(R.id.tv_open_intent_collapse);

        llContinueScanCollapse = findViewById(R.id.ll_continue_scan_collapse);

        Intent intent = getIntent();
        if (intent != null) {
            // The cast requires the extra to be a ScanModel; QRScanActivity.onResult puts one
            // under this key.
            scanModel = (ScanModel) intent.getSerializableExtra("key_scan");

            IQRProcessor iqrProcessor;

            String result = scanModel.resultScan;

            if (result.toLowerCase().startsWith("mailto:".toLowerCase()) || result.toLowerCase().startsWith("matmsg:to:".toLowerCase())) {
                iqrProcessor = new EmailProcessImpl();
            } else if (result.toLowerCase().startsWith("tel:".toLowerCase())) {
                iqrProcessor = new PhoneProcessImpl();
            } else if (result.toLowerCase().startsWith("MECARD".toLowerCase())
                    || result.toLowerCase().startsWith("BIZCARD".toLowerCase())
                    || result.toLowerCase().startsWith("BEGIN:VCARD".toLowerCase())) {
                iqrProcessor = new TextProcessImpl();
            } else if (result.toLowerCase().startsWith("smsto:".toLowerCase()) || result.toLowerCase().startsWith("sms:".toLowerCase())
                    || result.toLowerCase().startsWith("facetime-audio:".toLowerCase()) || result.toLowerCase().startsWith("facetime:".toLowerCase())) {
                iqrProcessor = new SMSProcessImpl();
            } else if (result.toLowerCase().startsWith("https://maps.google.com/".toLowerCase()) || result.toLowerCase().startsWith("geo:".toLowerCase())
                    || result.toLowerCase().startsWith("https://www.google.com/maps/".toLowerCase()) || result.toLowerCase().startsWith("https://google.com/maps/".toLowerCase())) {
                iqrProcessor = new TextProcessImpl();
            } else if (result.toLowerCase().startsWith("https://play.google.com/store/".toLowerCase()) || result.toLowerCase().startsWith("market://details".toLowerCase())
                    || result.toLowerCase().startsWith("https://itunes.apple.com/us/app/".toLowerCase())) {
                iqrProcessor = new TextProcessImpl();
            } else if (result.toLowerCase().startsWith("https://geo.itunes.apple.com/us/book/".toLowerCase())
                    || result.toLowerCase().startsWith("https://geo.itunes.apple.com/us/album/".toLowerCase())) {
                iqrProcessor = new TextProcessImpl();
            } else if (result.toLowerCase().startsWith("https://www.youtube.com/".toLowerCase()) || result.toLowerCase().startsWith("https://youtu.be/".toLowerCase())
                    || result.toLowerCase().startsWith("https://youtube.com/".toLowerCase())) {
                iqrProcessor = new TextProcessImpl();
            } else if (result.toLowerCase().startsWith("https://www.facebook.com/".toLowerCase()) || result.toLowerCase().startsWith("https://fb.com".toLowerCase())
                    || result.toLowerCase().startsWith("https://m.facebook.com".toLowerCase()) || result.toLowerCase().startsWith("https://facebook.com/".toLowerCase())
                    || result.toLowerCase().startsWith("https://www.fb.com".toLowerCase())) {
                iqrProcessor = new TextProcessImpl();
            } else if (result.toLowerCase().startsWith("https://twitter.com/".toLowerCase()) || result.toLowerCase().startsWith("https://www.twitter.com/".toLowerCase())) {
                iqrProcessor = new TextProcessImpl();
            } else if (result.toLowerCase().startsWith("https://www.instagram.com/".toLowerCase()) || result.toLowerCase().startsWith("https://instagram.com/".toLowerCase())) {
                iqrProcessor = new TextProcessImpl();
            } else if (result.toLowerCase().startsWith("http://".toLowerCase())) {
                iqrProcessor = new UrlProcessImpl();
            } else if (result.toLowerCase().startsWith("https://".toLowerCase())) {
                iqrProcessor = new UrlProcessImpl();
            } else if (result.toLowerCase().startsWith("www.")) {
                iqrProcessor = new UrlProcessImpl();
            } else if (result.toLowerCase().startsWith("WIFI:".toLowerCase())) {
                iqrProcessor = new WifiProcessImpl();
            } else {
                iqrProcessor = new TextProcessImpl();
            }

            // Only the processor depends on the prefix; each branch feeds the same
            // scanModel.resultScan into processQRCode, and the returned QRResult drives the views
            // below.
            final QRResult qrResult = iqrProcessor.processQRCode(this, scanModel.resultScan);
            tvResultScanTop.setText(scanModel.resultScan);
            tvResultScanCollapse.setText(scanModel.resultScan);

            // The same thumbResId goes into both the top and the collapsed type icons through
            // Glide, so the two always show the same image.
            Glide.with(this).load(qrResult.thumbResId).into(ivTypeScanTop);
            Glide.with(this).load(qrResult.thumbResId).into(ivTypeScanCollapse);
            tvOpenIntentCollapse.setText(qrResult.textButton);
            // The open button runs the action the chosen processor built; its label was set just
            // above from the same QRResult.
            llGoIntentCollapse.setOnClickListener(v -> qrResult.runnable.run());
        }

        // Passes this activity as listener for the back, copy, share and continue views; the
        // center copy area uses the scale touch variant instead of the alpha one.
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(ivBackResult, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(llCopyURLCollapse, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(llShareURLCollapse, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(llContinueScanCollapse, this);
        MediaSessionCompat.setOnCustomTouchViewScale(lnCopyCenter, this);
    }

    @Override
    public void OnCustomClick (View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.iv_back_result:
                finish();
                break;

            case R.id.linearLayout:
            case R.id.ll_copy_url_collapse:
            case R.id.ll_copy_url_expand:
                if (scanModel != null) {
                    ClipboardManager clipboardManager = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the raw scanned text as plain text; key_copy_link is only the clip's
                    // label.
                    ClipData clipData = ClipData.newPlainText("key_copy_link", scanModel.resultScan);
                    clipboardManager.setPrimaryClip(clipData);
                    MediaSessionCompat.show("Copied to clipboard!");
                } else {
                    MediaSessionCompat.show("Error!");
                }
                break;

            // Continue scan only finishes this screen; when opened from QRScanActivity.onResult
            // that screen comes back, and its onResume restarts the camera.
            case R.id.ll_continue_scan_collapse:
            case R.id.ll_continue_scan_expand:
                finish();
                break;

            case R.id.ll_share_url_collapse:
            case R.id.ll_share_url_expand:
                // Any exception from building or starting the share chooser is printed, and the
                // click does nothing more.
                try {
                    if (scanModel != null) {
                        // ACTION_SEND with text/plain and EXTRA_TEXT lets any app that accepts
                        // text take the scanned string, chosen through a system chooser.
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, scanModel.resultScan);
                        startActivity(Intent.createChooser(intent, "Choose One"));
                    } else {
                        MediaSessionCompat.show("Error!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

}
