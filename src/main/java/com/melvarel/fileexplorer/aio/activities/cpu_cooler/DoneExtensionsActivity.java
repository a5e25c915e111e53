/*
 * Shows the result screen after a utility run (battery, CPU cooler, booster or clean) and offers
 * the other utilities from there. onCreate reads an int extra to pick the title, icon, icon size,
 * message and text color, and hides the button of the utility just done. Each utility button and
 * back first go through showFullAdRandom with a listener that does the follow-up once the ad step
 * closes. A native ad is loaded into lnAds under keyNative, which onDestroy passes to destroyAd.
 * An extra dialog is shown when the locale check and the network check both pass.
 */
package com.melvarel.fileexplorer.aio.activities.cpu_cooler;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lansatix.myinterface.OnCustomClickListener;
import lansatix.util.ThreadUtils;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.common.ActionBarActivity;
import com.melvarel.fileexplorer.aio.common.AdvancedBannerHandler;
import com.melvarel.fileexplorer.aio.dialogs.DoneActionDialog;
import com.melvarel.fileexplorer.aio.misc.Utils;
import com.melvarel.fileexplorer.aio.model.OnLoadAdsHeader;
import com.melvarel.fileexplorer.aio.utils.AppUtils;
import com.melvarel.fileexplorer.aio.utils.firebase.FullAdListener;

public class DoneExtensionsActivity extends ActionBarActivity implements OnCustomClickListener {
    public ImageView btnBackExtension;
    public RelativeLayout ll_scan_qr;
    public RelativeLayout btn_on_off_flash;
    public RelativeLayout btn_clean;
    public RelativeLayout btn_battery;
    public RelativeLayout btn_cpu;
    public TextView txtTitleDone;
    public ImageView icDoneBattery;
    public TextView txtDoneBattery;
    public RelativeLayout btn_phone_booster;
    /**
     * Created and shown only in onCreate when AppUtils.checkLocaleSupportRSDK() and the network
     * check are both true; otherwise it stays null.
     */
    public DoneActionDialog doneDialog;
    /**
     * Container for the native ad; it is collapsed when the ad load fails.
     */
    public LinearLayout lnAds;

    /**
     * One key per instance, given to AdvancedBannerHandler when loading and to destroyAd in
     * onDestroy, so both refer to the same ad.
     */
    public String keyNative = Utils.randomKey();

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        // Dispatches by view id. Each tool button hands its own listener class to
        // showFullAdRandom, so the next screen opens only after the ad step ends. Ids with no case
        // do nothing, and that includes ic_done_battery, which is also registered below.
        switch (v.getId()) {
            case R.id.btn_back_extension:
                onBackPressed();
                break;

            case R.id.ll_scan_qr:
                showFullAdRandom(2, new DoneExtensionsQrScanListener(this));
                break;
            case R.id.btn_on_off_flash:
                showFullAdRandom(2, new DoneExtensionsFlashListener(this));
                break;
            case R.id.btn_clean:
                showFullAdRandom(2, new DoneExtensionsCleanListener(this));

                break;
            case R.id.btn_battery:
                showFullAdRandom(2, new DoneExtensionsBatteryListener(this));
                break;

            case R.id.btn_cpu:
                showFullAdRandom(2, new DoneExtensionsCpuListener(this));

                break;
            case R.id.btn_phone_booster:
                showFullAdRandom(2, new DoneExtensionsBoosterListener(this));

                break;

        }
    }

    @Override
    public void onBackPressed() {
        showFullAdRandom(2, new FullAdListener() {
            @Override
            public void onClose(boolean isShowedAd) {
                // The timer starts only when isShowedAd is true. finish() runs either way, so back
                // always leaves once the ad closes.
                if (isShowedAd) {
                    startCountingTimer();
                }
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_done_extensions);
        btnBackExtension = findViewById(R.id.btn_back_extension);
        AppUtils.resizeView(btnBackExtension, 64);
        icDoneBattery = findViewById(R.id.ic_done_battery);
        txtDoneBattery = findViewById(R.id.txt_done_battery);
        ll_scan_qr = findViewById(R.id.ll_scan_qr);
        btn_on_off_flash = findViewById(R.id.btn_on_off_flash);
        btn_clean = findViewById(R.id.btn_clean);
        btn_battery = findViewById(R.id.btn_battery);
        btn_cpu = findViewById(R.id.btn_cpu);
        txtTitleDone = findViewById(R.id.txt_title_done);
        btn_phone_booster = findViewById(R.id.btn_phone_booster);
        lnAds=findViewById(R.id.lnAds);

        // Each view is registered with this activity as its OnCustomClickListener, so taps reach
        // OnCustomClick.
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(btnBackExtension, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(icDoneBattery, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(ll_scan_qr, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(btn_on_off_flash, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(btn_clean, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(btn_battery, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(btn_cpu, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(btn_phone_booster, this);

        Intent intent = getIntent();
        // The extra is keyed by this class name and defaults to 1, so a launch without it shows
        // the battery result; ScannerCpuActivity sends 3. Values 1 and 2 set the same battery
        // content. A value outside 1 to 5 matches no branch and leaves the layout's own texts and
        // all buttons shown.
        int resultCode = intent.getIntExtra("DoneExtensionsActivity", 1);

        // Each branch hides the button of the utility just finished, so the list offers only the
        // others. For example, code 3 hides btn_cpu and shows the cooler image at size 100.
        if (resultCode == 1) {
            btn_battery.setVisibility(View.GONE);
            txtTitleDone.setText(getString(R.string.txt_title_battery));
            icDoneBattery.setBackgroundResource(R.drawable.ic_done_battery);
            AppUtils.resizeView(icDoneBattery, 100);
            txtDoneBattery.setText(getString(R.string.txt_done_utilities_battery));
            txtDoneBattery.setTextColor(MediaSessionCompat.getColor(this, R.color.black));

        } else if (resultCode == 2) {
            icDoneBattery.setBackgroundResource(R.drawable.ic_done_battery);
            AppUtils.resizeView(icDoneBattery, 100);
            btn_battery.setVisibility(View.GONE);
            txtTitleDone.setText(getString(R.string.txt_title_battery));
            txtDoneBattery.setText(getString(R.string.txt_done_utilities_battery));
            txtDoneBattery.setTextColor(MediaSessionCompat.getColor(this, R.color.black));

        } else if (resultCode == 3) {

            txtTitleDone.setText(getString(R.string.txt_cpu_cooler));
            btn_cpu.setVisibility(View.GONE);
            icDoneBattery.setBackgroundResource(R.drawable.img_cpu_cooler);
            AppUtils.resizeView(icDoneBattery, 100);
            txtDoneBattery.setText(getString(R.string.txt_done_utilities_cpu));
            txtDoneBattery.setTextColor(MediaSessionCompat.getColor(this, R.color.color_txt_done_utilities));

        } else if (resultCode == 4) {

            txtTitleDone.setText(getString(R.string.txt_title_booster));
            btn_phone_booster.setVisibility(View.GONE);
            icDoneBattery.setBackgroundResource(R.drawable.ic_thermometer_done);
            AppUtils.resizeView(icDoneBattery, 120);
            txtDoneBattery.setText(getString(R.string.txt_done_utilities_booster));
            txtDoneBattery.setTextColor(MediaSessionCompat.getColor(this, R.color.color_txt_done_utilities));

        } else if (resultCode == 5) {

            txtTitleDone.setText(getString(R.string.txt_title_clean));
            btn_clean.setVisibility(View.GONE);
            icDoneBattery.setBackgroundResource(R.drawable.ic_clean_done);
            AppUtils.resizeView(icDoneBattery, 64);
            txtDoneBattery.setText(getString(R.string.txt_clean_done));
            txtDoneBattery.setTextColor(MediaSessionCompat.getColor(this, R.color.color_txt_done_utilities));

        }
        //load native ads
        OnLoadAdsHeader onLoadAdsHeader = new OnLoadAdsHeader() {
            @Override
            public void onLoadSuccess() {

            }

            @Override
            public void onLoadFail() {
                lnAds.setVisibility(View.GONE);
            }
        };
        // The handler goes through ThreadUtils as a UI message rather than running inline, and
        // carries keyNative so onDestroy can release the same ad.
        ThreadUtils.getInstance().runOnUiMessage(new AdvancedBannerHandler(this, lnAds, onLoadAdsHeader, keyNative));

        if (AppUtils.checkLocaleSupportRSDK() && MediaSessionCompat.haveNetworkConnection(this)) {
            doneDialog = new DoneActionDialog(this);
            doneDialog.show();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the native ad loaded under keyNative.
        destroyAd(keyNative);

    }
}
