/*
 * Runs a flashlight screen whose light is driven through one MyCamera object kept in the static
 * field MyCamera.myCamera and shared by every FlashActivity instance. Taps on the on/off button,
 * the SOS button, the settings button and the back icon all reach OnCustomClick. The fields
 * isPowerOn, speed and intensity together choose between steady mode (speed 0) and SOS mode
 * (startSOS with an intensity). A battery broadcast receiver updates the battery label while the
 * screen is alive. Leaving through back shows a full-screen ad first, and onDestroy switches the
 * light off, stops the ripple animation and releases the receiver and the banner.
 */
package com.melvarel.fileexplorer.aio.activities.flash;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import lansatix.myinterface.OnCustomClickListener;
import lansatix.util.ThreadUtils;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.activities.qr_code.custom.ZBarScannerViewCustom;
import com.melvarel.fileexplorer.aio.common.ActionBarActivity;
import com.melvarel.fileexplorer.aio.misc.Utils;
import com.melvarel.fileexplorer.aio.utils.firebase.FullAdListener;

public class FlashActivity extends ActionBarActivity implements OnCustomClickListener {
    public TextView batteryTxt;
    public LinearLayout btnOnOff;
    public LinearLayout btnShowDialog;
    public LinearLayout btnSos;
    public ImageView icBackFlash;
    public ImageView icPinFlash;
    public ZBarScannerViewCustom zbScanner;
    /**
     * Random key for the banner ad; setupBannerAds in onCreate and destroyAd in onDestroy must get
     * this same key.
     */
    public String keyBanner = Utils.randomKey();
    /**
     * Uses the raw "level" extra, with 0 when it is absent, and ignores any scale extra. A level
     * of 9 paints the text and icon with color_pin, a level of 10 or more uses color_pin_strong,
     * and a level of 57 shows "57%".
     */
    public BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra("level", 0);
            if (level < 10) {
                FlashActivity.this.batteryTxt.setTextColor(MediaSessionCompat.getColor(FlashActivity.this, R.color.color_pin));
                FlashActivity.this.icPinFlash.setColorFilter(MediaSessionCompat.getColor(FlashActivity.this, R.color.color_pin));
            } else {
                FlashActivity.this.batteryTxt.setTextColor(MediaSessionCompat.getColor(FlashActivity.this, R.color.color_pin_strong));
                FlashActivity.this.icPinFlash.setColorFilter(MediaSessionCompat.getColor(FlashActivity.this, R.color.color_pin_strong));
            }
            FlashActivity.this.batteryTxt.setText(String.valueOf(level) + "%");
        }
    };
    /**
     * SOS step from 0 to 4, cycled by the SOS button. 0 means steady light, and 1 to 4 mean SOS.
     */
    public int speed = 0;
    /**
     * Value passed to startSOS. It is 500, 400, 300 or 200 for speeds 1 to 4.
     */
    public int intensity = 0;
    /**
     * Time of the last accepted on/off tap, from SystemClock.elapsedRealtime, used to drop repeat
     * taps.
     */
    public long mLastClickTime = 0;
    public boolean isPowerOn = false;
    public MyCamera myCamera;
    public RippleBackground wv;
    public LinearLayout shapeOvalSos1;
    public LinearLayout shapeOvalSos2;
    public LinearLayout shapeOvalSos3;
    public LinearLayout shapeOvalSos4;
    public LinearLayout layoutBtnSos;
    public TextView txtSos;
    public LinearLayout lnAds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash);
        // The camera object is created only when none exists yet. In that case
        // MyCamera.flashActivity is also set to this instance. A later FlashActivity reuses the
        // existing object and does not reassign MyCamera.flashActivity.
        if (MyCamera.myCamera == null) {
            MyCamera.myCamera = new MyCamera();
            MyCamera.flashActivity = this;
        }
        this.myCamera = MyCamera.myCamera;
        // BATTERY_CHANGED is a sticky broadcast, so the receiver also gets the current battery
        // state right after registering. It is unregistered in onDestroy.
        registerReceiver(this.mBatInfoReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        this.zbScanner = findViewById(R.id.zb_scanner);
        this.icPinFlash = findViewById(R.id.ic_pin_flash);
        this.btnOnOff = findViewById(R.id.btn_on_off);
        this.batteryTxt = findViewById(R.id.txt_pin_flash);
        this.btnSos = findViewById(R.id.btn_sos);
        this.shapeOvalSos1 = findViewById(R.id.shape_oval_sos1);
        this.shapeOvalSos2 = findViewById(R.id.shape_oval_sos2);
        this.shapeOvalSos3 = findViewById(R.id.shape_oval_sos3);
        this.shapeOvalSos4 = findViewById(R.id.shape_oval_sos4);
        this.layoutBtnSos = findViewById(R.id.layout_btn_sos);
        this.icBackFlash = findViewById(R.id.ic_back_flash);
        this.txtSos = findViewById(R.id.txt_sos);
        this.btnShowDialog = findViewById(R.id.btn_show_dialog);
        this.wv = findViewById(R.id.wave_view);
        // Failures while starting the scanner camera are printed and ignored, so the screen still
        // opens. The camera is stopped again 200 ms later on the UI thread.
        if (this.zbScanner != null) {
            try {
                this.zbScanner.startCamera();
                this.zbScanner.setFormats(ZBarScannerViewCustom.ALL_FORMATS);
                this.zbScanner.setAutoFocus(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ThreadUtils.getInstance().runUIDelay(new ThreadUtils.IHandler() {
            @Override
            public void onWork() {
                FlashActivity.this.zbScanner.stopCamera();
            }
        }, 200);
        // These listeners send touches on the four controls to OnCustomClick below.
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(this.btnOnOff, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(this.btnSos, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(this.btnShowDialog, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(this.icBackFlash, this);
        this.lnAds = findViewById(R.id.lnAds);
        setupBannerAds(this.lnAds, this.keyBanner);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the power flag and switches the light off before the field is nulled. Only this
        // instance's field is cleared, and MyCamera.myCamera keeps the shared object.
        this.isPowerOn = false;
        this.myCamera.destroyOffCamera();
        this.wv.stopRippleAnimation();
        unregisterReceiver(this.mBatInfoReceiver);
        this.myCamera = null;
        destroyAd(this.keyBanner);
    }

    @Override
    public void OnCustomClick(View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.btn_on_off:
                // Taps less than 200 ms after the last accepted one are ignored. With the last tap
                // at 1000 and a new one at 1150, the gap is 150 and nothing happens. A tap at 1200
                // is accepted.
                if (SystemClock.elapsedRealtime() - this.mLastClickTime >= 200) {
                    this.mLastClickTime = SystemClock.elapsedRealtime();
                    // A tap while on turns the light off and stops the ripple, whatever the SOS
                    // step is.
                    if (this.isPowerOn) {
                        this.isPowerOn = false;
                        this.myCamera.destroyOffCamera();
                        this.wv.stopRippleAnimation();
                        return;
                    }
                    this.isPowerOn = true;
                    // A tap while off chooses the mode from speed: 0 calls destroyOnCamera, and 1
                    // to 4 call startSOS with the stored intensity, for example 300 at speed 3.
                    if (this.speed == 0) {
                        this.myCamera.destroyOnCamera();
                        this.wv.startRippleAnimation();
                        return;
                    }
                    this.wv.startRippleAnimation();
                    this.myCamera.startSOS(this.intensity);
                    return;
                }
                return;
            case R.id.btn_show_dialog:
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.setting_flash);
                final CheckBox cb = dialog.findViewById(R.id.checkbox_callstate);
                RelativeLayout layoutCheck = dialog.findViewById(R.id.layout_check);
                layoutCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the row toggles the stored CHECK_CALL flag. Turning it on needs
                        // READ_PHONE_STATE.
                        boolean granted = false;
                        if (cb.isChecked()) {
                            cb.setChecked(false);
                            MediaSessionCompat.putBoolean("CHECK_CALL", false);
                            return;
                        }
                        boolean hasPermission;
                        // Turning the flag on is checked against the current READ_PHONE_STATE
                        // grant.
                        if (FlashActivity.this.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
                            hasPermission = true;
                        } else {
                            hasPermission = false;
                        }
                        // requestPermissions returns at once and the user's answer comes later.
                        // The re-check just below therefore still sees the permission as missing
                        // in this same tap, and the box stays unchecked until the row is tapped
                        // again after the grant.
                        if (!hasPermission) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(FlashActivity.this);
                            builder.setTitle("Note");
                            builder.setMessage("You need to allow permision read phone state");
                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    ActivityCompat.requestPermissions(FlashActivity.this, new String[]{"android.permission.READ_PHONE_STATE"}, 1);
                                }
                            });
                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    dialogInterface.cancel();
                                }
                            });
                            builder.create().show();
                        }
                        if (FlashActivity.this.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
                            granted = true;
                        }
                        if (granted) {
                            cb.setChecked(true);
                            MediaSessionCompat.putBoolean("CHECK_CALL", true);
                        }
                    }
                });
                RelativeLayout layout_rate = dialog.findViewById(R.id.layout_rate);
                RelativeLayout layout_app_hot = dialog.findViewById(R.id.layout_app_hot);
                layout_rate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                layout_app_hot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                cb.setEnabled(true);
                // If the permission was revoked since the flag was saved, the flag is forced to
                // false before the checkbox reads it.
                boolean hasPermission = checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED;
                if (!hasPermission) {
                    MediaSessionCompat.putBoolean("CHECK_CALL", false);
                }
                // A transparent window background, so only the dialog layout's own background
                // shows.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The box is set before its listener is attached, so this initial value does not
                // trigger a write back.
                cb.setChecked(MediaSessionCompat.getBoolean("CHECK_CALL", false));
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // From here on every checked change writes the flag, including the
                        // setChecked calls made by the row handler above.
                        MediaSessionCompat.putBoolean("CHECK_CALL", cb.isChecked());
                    }
                });
                WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
                // Pins the dialog to the top-right corner.
                wmlp.gravity = Gravity.TOP | Gravity.RIGHT;
                // No horizontal offset, so the dialog sits flush against the right edge.
                wmlp.x = 0;
                dialog.show();
                return;
            case R.id.btn_sos:
                // The running SOS loop is stopped before the step changes. Otherwise the old
                // interval would keep going next to the new one.
                this.myCamera.destroySOSLoop();
                // The step wraps 4 back to 0: 0→1→2→3→4→0.
                if (this.speed == 4) {
                    this.speed = 0;
                } else {
                    this.speed++;
                }
                // Each step makes one more oval visible, and speed 0 hides all four. Intensity is
                // left unchanged at 0 because it is not used there.
                switch (this.speed) {
                    case 0:
                        this.shapeOvalSos1.setVisibility(View.GONE);
                        this.shapeOvalSos2.setVisibility(View.GONE);
                        this.shapeOvalSos3.setVisibility(View.GONE);
                        this.shapeOvalSos4.setVisibility(View.GONE);
                        this.layoutBtnSos.setBackgroundResource(R.drawable.bg_tool_flash);
                        this.txtSos.setTextColor(MediaSessionCompat.getColor(this, R.color.color_white));
                        break;
                    case 1:
                        this.shapeOvalSos1.setVisibility(View.VISIBLE);
                        // The "on" background and black text are set only at step 1. Steps 2 to 4
                        // keep that look, and step 0 restores the plain background and white text.
                        this.layoutBtnSos.setBackgroundResource(R.drawable.bg_tool_flash_on);
                        this.txtSos.setTextColor(MediaSessionCompat.getColor(this, R.color.black));
                        this.intensity = 500;
                        break;
                    case 2:
                        this.shapeOvalSos2.setVisibility(View.VISIBLE);
                        this.intensity = 400;
                        break;
                    case 3:
                        this.shapeOvalSos3.setVisibility(View.VISIBLE);
                        this.intensity = 300;
                        break;
                    case 4:
                        this.shapeOvalSos4.setVisibility(View.VISIBLE);
                        this.intensity = 200;
                        break;
                }
                // While the light is on, the new step takes effect at once: SOS with the new
                // intensity, or steady mode at step 0. While it is off, the step is only stored
                // for the next on-tap.
                if (this.isPowerOn) {
                    if (this.speed > 0) {
                        this.myCamera.startSOS(this.intensity);
                        return;
                    } else {
                        this.myCamera.destroyOnCamera();
                        this.wv.startRippleAnimation();
                        return;
                    }
                } else {
                    return;
                }
            case R.id.ic_back_flash:
                // The back icon goes through the same ad-then-finish path as the system back
                // button.
                onBackPressed();
                return;
            default:
                return;
        }
    }

    @Override
    public void onBackPressed() {
        // Whether or not an ad was shown, the activity finishes after the ad closes. The timer
        // starts only when one was shown.
        showFullAdRandom(2, new FullAdListener() {
            @Override
            public void onClose(boolean isShowedAd) {
                if (isShowedAd) {
                    FlashActivity.this.startCountingTimer();
                }
                FlashActivity.this.finish();
            }
        });
    }
}
