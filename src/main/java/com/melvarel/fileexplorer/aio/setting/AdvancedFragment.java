/*
 * Shows three settings as rows, each paired with a switch and a boolean field caching that
 * switch's state. onCreateView inflates the layout and reads the stored values for the keys
 * advancedDevices, rootMode and folderAnimations. It checks each switch to match and only then
 * attaches a change listener to each switch. A touch on a row reaches OnCustomClick, which sets
 * that row's switch to the inverse of its cached field, and the switch's own listener then handles
 * the change.
 */
package com.melvarel.fileexplorer.aio.setting;

import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import lansatix.myinterface.OnCustomClickListener;

import com.melvarel.fileexplorer.aio.R;

public class AdvancedFragment extends Fragment implements OnCustomClickListener {
    public LinearLayout llContainer;
    public RelativeLayout rlDisplayAdvanced;
    public RelativeLayout rlEnableAnimation;
    public RelativeLayout rlRootMode;
    public SwitchCompat switchDisplayAdvanced;
    public SwitchCompat switchEnableAnimation;
    public SwitchCompat switchRootMode;
    /**
     * OnCustomClick inverts these cached flags rather than reading the switches, so they must stay
     * in step with the switches for a tap to toggle.
     */
    public boolean isDisplayAdvanced = false;
    public boolean isRootMode = false;
    public boolean isEnableAnimation = false;

    @Override // lansatix.myinterface.OnCustomClickListener
    public void OnCustomClick(View v, MotionEvent event) {
        // Row ids map to switches as rl_display_advanced to switchDisplayAdvanced,
        // rl_display_root_mode to switchRootMode and rl_enable_animation to switchEnableAnimation;
        // any other id is ignored.
        switch (v.getId()) {
            case R.id.rl_display_advanced:
                // setChecked fires the switch's OnCheckedChangeListener only when the checked
                // state actually changes.
                this.switchDisplayAdvanced.setChecked(!this.isDisplayAdvanced);
                return;
            case R.id.rl_display_root_mode:
                this.switchRootMode.setChecked(!this.isRootMode);
                return;
            case R.id.rl_enable_animation:
                this.switchEnableAnimation.setChecked(!this.isEnableAnimation);
                return;
            default:
                return;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_advanced, container, false);
        this.llContainer = view.findViewById(R.id.ll_container_advanced);
        this.rlDisplayAdvanced = view.findViewById(R.id.rl_display_advanced);
        this.rlRootMode = view.findViewById(R.id.rl_display_root_mode);
        this.rlEnableAnimation = view.findViewById(R.id.rl_enable_animation);
        this.switchDisplayAdvanced = view.findViewById(R.id.switch_display_advanced);
        this.switchRootMode = view.findViewById(R.id.switch_root_mode);
        this.switchEnableAnimation = view.findViewById(R.id.switch_enable_animation);
        // All three keys are read with true as the fallback argument. Each switch is set before
        // its listener exists, so these initial setChecked calls trigger none of the change
        // listeners.
        this.isDisplayAdvanced = MediaSessionCompat.getBoolean("advancedDevices", true);
        this.switchDisplayAdvanced.setChecked(this.isDisplayAdvanced);
        this.isRootMode = MediaSessionCompat.getBoolean("rootMode", true);
        this.switchRootMode.setChecked(this.isRootMode);
        this.isEnableAnimation = MediaSessionCompat.getBoolean("folderAnimations", true);
        this.switchEnableAnimation.setChecked(this.isEnableAnimation);
        this.llContainer.setOnClickListener(AdvancedFragmentClickListener.INSTANCE);
        // Makes this fragment the row's custom click target, so its touches arrive at
        // OnCustomClick with the row as v.
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(this.rlDisplayAdvanced, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(this.rlRootMode, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(this.rlEnableAnimation, this);
        this.switchDisplayAdvanced.setOnCheckedChangeListener(new AdvancedFragmentDisplayAdvancedListener(this));
        this.switchRootMode.setOnCheckedChangeListener(new AdvancedFragmentRootModeListener(this));
        this.switchEnableAnimation.setOnCheckedChangeListener(new AdvancedFragmentEnableAnimationListener(this));
        return view;
    }
}
