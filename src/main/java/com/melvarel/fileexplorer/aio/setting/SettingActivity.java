/*
 * Hosts the settings screen, with category rows that open the matching settings fragment in a
 * container, plus static helpers for the stored PIN and display preferences. onCreate binds the
 * views and routes touches on the back button and the category rows to OnCustomClick.
 * OnCustomClick sets the toolbar title and pushes a fragment onto the back stack. onBackPressed
 * resets the title and pops that stack before leaving the activity. The PIN helpers all use the
 * "pin" key of the default shared preferences, and lockWithPin builds on checkPin and
 * isPinProtected to block an activity until the right PIN is typed.
 */
package com.melvarel.fileexplorer.aio.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import lansatix.myinterface.OnCustomClickListener;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.common.ActionBarActivity;
import com.melvarel.fileexplorer.aio.misc.PinViewHelper;
import com.melvarel.fileexplorer.aio.misc.Utils;
import com.melvarel.fileexplorer.aio.utils.AppUtils;

public class SettingActivity extends ActionBarActivity implements OnCustomClickListener {

    public TextView tvTitleToolbar;
    public ImageView ivBackSettings;
    public RelativeLayout rlSettingGenerals;
    public RelativeLayout rlSettingTheme;
    public RelativeLayout rlSettingSecurity;
    public RelativeLayout rlSettingAdvanced;
    public FrameLayout containerSettings;
    public LinearLayout lnAds;
    /**
     * Random key created once per instance; it ties the banner set up in onCreate to the destroyAd
     * call in onDestroy.
     */
    public String keyAds = Utils.randomKey();

    /**
     * Compares the entry with the stored PIN, read with an empty default when none is saved. An
     * empty entry matches only when nothing is stored: entry "" with no PIN gives true, while
     * entry "1234" with "1234" stored gives true and with "0000" stored gives false.
     */
    public static boolean checkPin(final Context context, final String pin) {
        final String storedPin =
                PreferenceManager.getDefaultSharedPreferences(context)
                        .getString("pin", "");
        if (TextUtils.isEmpty(pin)) {
            return TextUtils.isEmpty(storedPin);
        } else {
            return pin.equals(storedPin);
        }
    }

    public static void setPin(Context context, String pin) {
        // Empty input becomes null because putString with null removes the key instead of saving
        // an empty string, so later reads fall back to the empty default.
        if (TextUtils.isEmpty(pin)) {
            pin = null;
        }
        // commit writes synchronously, so the new PIN is in place before this method returns.
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString("pin", pin)
                .commit();
    }

    public static final boolean isPinProtected(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pin", "") != "";
    }

    /**
     * With the PIN enabled and one stored, covers the activity with the PIN pad until the stored
     * PIN is entered; a wrong one keeps it covered, Cancel closes the activity.
     */
    public static void lockWithPin(final Activity activity) {
        if (!MediaSessionCompat.getBoolean("pin_enable", false) || !isPinProtected(activity)) {
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.DocumentsTheme_DailogPIN);
        // Not cancelable, so Back or a tap outside cannot dismiss the pad; only onEnter with the
        // right PIN or onCancel closes it.
        dialog.setCancelable(false);
        PinViewHelper pinViewHelper = new PinViewHelper(activity.getLayoutInflater(), null) {
            @Override
            public void onEnter(String pin) {
                if (checkPin(activity, pin)) {
                    dialog.dismiss();
                } else {
                    passwordInstruction.setText(R.string.incorrect_pin);
                }
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
                activity.finish();
            }
        };
        dialog.setContentView(pinViewHelper.mView);
        dialog.show();
    }

    /**
     * Reads the fileHidden flag, which is false until the preference has been written.
     */
    public static boolean getDisplayFileHidden(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "fileHidden", false);
    }

    /**
     * Unlike fileHidden, advancedDevices defaults to true, so it counts as on until it is
     * explicitly turned off.
     */
    public static boolean getDisplayAdvancedDevices(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "advancedDevices", true);
    }

    @Override
    public void OnCustomClick(View v, MotionEvent m) {
        // Dispatches on view id. The theme row only shows a coming-soon message and opens nothing,
        // and any other id is ignored.
        switch (v.getId()) {
            case R.id.iv_back_setting:
                onBackPressed();
                break;
            case R.id.rl_setting_generals:
                // The title is set before the fragment is added; onBackPressed restores the
                // generic settings title when the entry is popped.
                tvTitleToolbar.setText(getResources().getString(R.string.settings_generals));
                GeneralsFragment generalsFragment = new GeneralsFragment();
                addFragment(GeneralsFragment.class.getSimpleName(), generalsFragment);
                break;
            case R.id.rl_setting_theme:
                MediaSessionCompat.show(R.string.coming_soon);
                break;
            case R.id.rl_setting_security:
                tvTitleToolbar.setText(getResources().getString(R.string.settings_security));
                SecurityFragment securityFragment = new SecurityFragment();
                addFragment(SecurityFragment.class.getSimpleName(), securityFragment);
                break;
            case R.id.rl_setting_advanced:
                tvTitleToolbar.setText(getResources().getString(R.string.settings_advanced));
                AdvancedFragment advancedFragment = new AdvancedFragment();
                addFragment(AdvancedFragment.class.getSimpleName(), advancedFragment);
                break;
        }
    }

    /**
     * Adds rather than replaces, so the fragment is laid over whatever container_settings already
     * holds, and records the transaction on the back stack under the same tag so Back undoes it.
     * Each call adds a new instance, so two taps on one row stack two entries.
     */
    public final void addFragment(String tag, Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        transaction.add(
                R.id.container_settings, fragment, tag);
        transaction.addToBackStack(tag);
        // commitAllowingStateLoss lets the commit go through even after the activity state has
        // been saved, at the cost that the change can be lost if the activity is later restored
        // from that state.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // The title is reset first on every Back, whichever branch follows.
        tvTitleToolbar.setText(getResources().getString(R.string.settings_title));
        FragmentManager f = getSupportFragmentManager();
        // With fragments stacked, Back pops one entry. With none, the press goes to the dispatcher
        // as normal back navigation for the activity.
        if (f.getBackStackEntryCount() > 0) {
            f.popBackStack();
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        tvTitleToolbar = findViewById(R.id.tv_title_toolbar);
        ivBackSettings = findViewById(R.id.iv_back_setting);
        rlSettingGenerals = findViewById(R.id.rl_setting_generals);
        rlSettingTheme = findViewById(R.id.rl_setting_theme);
        rlSettingSecurity = findViewById(R.id.rl_setting_security);
        rlSettingAdvanced = findViewById(R.id.rl_setting_advanced);
        containerSettings = findViewById(R.id.container_settings);
        lnAds = findViewById(R.id.lnAds);
        AppUtils.resizeView(ivBackSettings, 64);
        // Routes touches on the back button and on each category row to OnCustomClick through this
        // listener.
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(ivBackSettings, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(rlSettingGenerals, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(rlSettingTheme, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(rlSettingSecurity, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(rlSettingAdvanced, this);
        // The banner goes into lnAds under keyAds, which onDestroy releases with destroyAd.
        setupBannerAds(lnAds, keyAds);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyAd(keyAds);
    }
}
