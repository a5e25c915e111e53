/*
 * Runs a camera QR scanner screen and also decodes codes from an image the user picks from the
 * gallery. Camera access depends on the CAMERA permission. onCreate either starts scanning or
 * requests the permission with code 3333. A denial can send the user to the app settings, after
 * which onResume replays the permission check. A picked image goes from OnCustomClick through a
 * chooser with request code 3 to onActivityResult, then to onScan for the ZXing decode, then to
 * onResult, which wraps the text in a ScanModel and opens ResultScanActivity or shows an error.
 * onSetupScan starts the camera on each onResume, and onPause and onDestroy stop it.
 */
package com.melvarel.fileexplorer.aio.activities.qr_code;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import lansatix.myinterface.OnCustomClickListener;
import lansatix.util.PermissionUtils;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.activities.qr_code.custom.ZBarScannerViewCustom;
import com.melvarel.fileexplorer.aio.activities.qr_code.model.ScanModel;
import com.melvarel.fileexplorer.aio.common.ActionBarActivity;
import com.melvarel.fileexplorer.aio.utils.AppUtils;
import com.melvarel.fileexplorer.aio.utils.firebase.FullAdListener;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class QRScanActivity extends ActionBarActivity implements OnCustomClickListener, ZXingScannerView.ResultHandler {

    /**
     * Null until initViews binds it; the lifecycle methods check for null before touching it.
     */
    public ZBarScannerViewCustom zbScanner;
    public ImageView ivFlash;
    public ImageView ivBack;
    public RelativeLayout rlScanPhoto;
    /**
     * Holds the flash state that the last flash click set, starting false; each click flips it and
     * updates both the icon and zbScanner.setFlash from it.
     */
    public boolean isClickFlash = false;

    /**
     * Set just before the app settings page is opened from the remember dialog; onResume clears it
     * and replays the permission result once.
     */
    public boolean isGotoSettingReturn = false;
    /**
     * Last request code seen by onRequestPermissionsResult, -1 until the first call; onResume
     * passes it back when replaying.
     */
    public int currentRequestCode = -1;

    @Override
    public void OnCustomClick (View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.iv_back_qr:
                onBackPressed();
                break;

            case R.id.iv_flash_qr:
                if (isClickFlash) {
                    isClickFlash = false;
                    ivFlash.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_flash_off));
                    zbScanner.setFlash(false);
                } else {
                    isClickFlash = true;
                    ivFlash.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_flash_on));
                    zbScanner.setFlash(true);
                }
                break;

            case R.id.rl_scan_photo:
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Request code 3 is the code onActivityResult matches to decode the chosen image.
                startActivityForResult(Intent.createChooser(intent, "Chose One !"), 3);
                break;
        }
    }

    /**
     * Binds the views and passes this activity, as OnCustomClickListener, for each touchable view;
     * it must run after setContentView, because findViewById returns null before a layout is set.
     */
    public final void initViews() {
        zbScanner = findViewById(R.id.zb_scanner);
        ivBack = findViewById(R.id.iv_back_qr);
        ivFlash = findViewById(R.id.iv_flash_qr);
        rlScanPhoto = findViewById(R.id.rl_scan_photo);

        AppUtils.resizeView(ivBack, 64);
        AppUtils.resizeView(ivFlash, 64);

        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(ivBack, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(ivFlash, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(rlScanPhoto, this);
    }

    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3) { // scan a QR code from a picked image
            // A cancelled pick or null data does nothing, so the scanner screen stays as it was.
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    try {
                        // A missing Uri or an unreadable stream throws here and reaches the
                        // Exception branch, which ends in the error message through
                        // onResult(null).
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                        String url = onScan(bitmap);
                        onResult(url);
                    } catch (OutOfMemoryError memoryError) {
                        memoryError.printStackTrace();
                        onResult(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onResult(null);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed () {
        // The activity finishes only from the ad callback, whether or not an ad was shown.
        showFullAdRandom(2, new FullAdListener() {
            @Override
            public void onClose (boolean isShowedAd) {
                if (isShowedAd) {
                    startCountingTimer();
                }

                finish();
            }
        });
    }

    @Override
    public void onCreate (@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_scan);

        initViews();

        // With the permission already granted, the camera starts here; otherwise the answer
        // arrives in onRequestPermissionsResult under code 3333.
        if (PermissionUtils.isPermissionAllow(this, Manifest.permission.CAMERA)) {
            onSetupScan();
        } else {
            PermissionUtils.requestPermission(this, Manifest.permission.CAMERA, 3333);
        }
    }

    @Override
    public void onDestroy () {
        // Turns autofocus off before stopping the camera, and catches failures so teardown always
        // reaches super.onDestroy().
        if (zbScanner != null) {
            try {
                zbScanner.setAutoFocus(false);
                zbScanner.stopCamera();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onPause () {
        super.onPause();
        // Releases the camera whenever the screen leaves the foreground; onResume starts it again
        // through onSetupScan.
        if (zbScanner != null) {
            try {
                zbScanner.setAutoFocus(false);
                zbScanner.stopCamera();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult (int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Stored before the check so onResume can replay the same code after a trip to the
        // settings page.
        currentRequestCode = requestCode;
        if (requestCode == 3333) {
            // The passed arrays are ignored and the permission is read again directly, which lets
            // onResume replay this call with empty arrays.
            if (PermissionUtils.isPermissionAllow(this, Manifest.permission.CAMERA)) {
                initViews();
            } else {
                // shouldShowRequestPermissionRationale returns false after a denial marked don't
                // ask again, when a new request would show no prompt, so the user is offered the
                // app settings page instead; otherwise showDenyDialog is called with the same code
                // 3333.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    PermissionUtils.showRememberDialog(this, (dialog, which) -> {
                        dialog.dismiss();
                        // Opens this app's details page in system settings, addressed by a
                        // package: Uri built from getPackageName().
                        Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + this.getPackageName()));
                        myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
                        myAppSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Set before startActivity so the flag is already true when this
                        // activity's onResume runs on return.
                        isGotoSettingReturn = true;
                        startActivity(myAppSettings);
                    }, (dialog, which) -> dialog.dismiss(), false);
                } else {
                    PermissionUtils.showDenyDialog(this, Manifest.permission.CAMERA, 3333, true);
                }
            }
        }
    }

    @Override
    public void handleResult (Result result) {
    }

    public final void onResult (String result) {
        // TextUtils.equals against null is true only when result is null, so this branch runs for
        // any non-null decoded text.
        if (!TextUtils.equals(result, null)) {
            ScanModel scanModel = new ScanModel();
            scanModel.resultScan = result;
            // Records when the decode finished, in epoch milliseconds.
            scanModel.timeScan = System.currentTimeMillis();

            if (result.toLowerCase().startsWith("mailto:".toLowerCase()) || result.toLowerCase().startsWith("matmsg:to:".toLowerCase())) {
            } else if (result.toLowerCase().startsWith("tel:".toLowerCase())) {
            } else if (result.toLowerCase().startsWith("MECARD".toLowerCase())
                    || result.toLowerCase().startsWith("BIZCARD".toLowerCase())
                    || result.toLowerCase().startsWith("BEGIN:VCARD".toLowerCase())) {
            } else if (result.toLowerCase().startsWith("smsto:".toLowerCase()) || result.toLowerCase().startsWith("sms:".toLowerCase())
                    || result.toLowerCase().startsWith("facetime-audio:".toLowerCase()) || result.toLowerCase().startsWith("facetime:".toLowerCase())) {
            } else if (result.toLowerCase().startsWith("https://maps.google.com/".toLowerCase()) || result.toLowerCase().startsWith("geo:".toLowerCase())
                    || result.toLowerCase().startsWith("https://www.google.com/maps/".toLowerCase()) || result.toLowerCase().startsWith("https://google.com/maps/".toLowerCase())) {
            } else if (result.toLowerCase().startsWith("https://play.google.com/store/".toLowerCase()) || result.toLowerCase().startsWith("market://details".toLowerCase())
                    || result.toLowerCase().startsWith("https://itunes.apple.com/us/app/".toLowerCase())) {
            } else if (result.toLowerCase().startsWith("https://geo.itunes.apple.com/us/book/".toLowerCase())
                    || result.toLowerCase().startsWith("https://geo.itunes.apple.com/us/album/".toLowerCase())) {
            } else if (result.toLowerCase().startsWith("https://www.youtube.com/".toLowerCase()) || result.toLowerCase().startsWith("https://youtu.be/".toLowerCase())
                    || result.toLowerCase().startsWith("https://youtube.com/".toLowerCase())) {
            } else if (result.toLowerCase().startsWith("https://www.facebook.com/".toLowerCase()) || result.toLowerCase().startsWith("https://fb.com".toLowerCase())
                    || result.toLowerCase().startsWith("https://m.facebook.com".toLowerCase()) || result.toLowerCase().startsWith("https://facebook.com/".toLowerCase())
                    || result.toLowerCase().startsWith("https://www.fb.com".toLowerCase())) {
            } else if (result.toLowerCase().startsWith("https://twitter.com/".toLowerCase()) || result.toLowerCase().startsWith("https://www.twitter.com/".toLowerCase())) {
            } else if (result.toLowerCase().startsWith("https://www.instagram.com/".toLowerCase()) || result.toLowerCase().startsWith("https://instagram.com/".toLowerCase())) {
            } else if (result.toLowerCase().startsWith("http://".toLowerCase()) || result.toLowerCase().startsWith("https://".toLowerCase())) {
            } else if (result.toLowerCase().startsWith("www.".toLowerCase())) {
            }

            // The ScanModel travels as an Intent extra under key_scan, which ResultScanActivity
            // reads back with getSerializableExtra.
            Intent intent = new Intent(this, ResultScanActivity.class);
            intent.putExtra("key_scan", scanModel);
            startActivity(intent);
        } else {
            // A null result comes from a failed image load or decode in onActivityResult.
            MediaSessionCompat.show(getString(R.string.qr_error));
        }
    }

    @Override
    public void onResume () {
        super.onResume();
        // Only after the settings round trip: replays the permission result with the saved code so
        // a permission granted in settings is picked up. The SDK guard matches the @RequiresApi(M)
        // on onRequestPermissionsResult.
        if (isGotoSettingReturn) {
            isGotoSettingReturn = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                onRequestPermissionsResult(currentRequestCode, new String[0], new int[0]);
            }
        }
        // Runs on every resume, including the first one after onCreate, and restarts the camera
        // that onPause stopped.
        onSetupScan();
    }

    /**
     * Decodes one barcode from a bitmap with ZXing and returns its text, or null when nothing is
     * found or any step throws.
     */
    public final String onScan (Bitmap bitmap) {
        String result = null;

        try {
            // One ARGB int per pixel; for example, a 1000 x 800 image needs 800,000 ints, about
            // 3.2 MB.
            int[] intArray = new int[bitmap.getWidth() * bitmap.getHeight()];

            // The stride equals the width, so rows are packed end to end from offset 0, the layout
            // RGBLuminanceSource reads.
            bitmap.getPixels(intArray, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            RGBLuminanceSource rgbLuminanceSource = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), intArray);
            // HybridBinarizer turns luminance into black and white with local thresholds, which
            // copes better with uneven lighting in photos than one global cut.
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(rgbLuminanceSource));
            MultiFormatReader multiFormatReader = new MultiFormatReader();
            // decodeWithState tries only the readers installed by setHints. Passing null installs
            // the library's default set of formats.
            multiFormatReader.setHints(null);
            // Throws NotFoundException when the image holds no readable code; the catch below then
            // leaves result null.
            Result rawResult = multiFormatReader.decodeWithState(binaryBitmap);

            result = rawResult.getText();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Attaches this activity as the camera result handler, starts the camera, then sets all
     * formats and autofocus; any exception is printed and not rethrown.
     */
    public final void onSetupScan () {
        if (zbScanner != null) {
            try {
                zbScanner.setResultHandler(this);
                zbScanner.startCamera();
                zbScanner.setFormats(ZBarScannerViewCustom.ALL_FORMATS);
                zbScanner.setAutoFocus(true);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

}
