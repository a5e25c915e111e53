/*
 * Lets the user turn PIN protection on or off, and set, confirm or remove the PIN from a settings
 * screen. onCreateView inflates the layout, loads the stored pin_enable flag into isEnablePin and
 * the switch, and routes touches on the two rows to OnCustomClick. The enable row only flips the
 * switch, and the switch listener is the one place that writes isEnablePin and stores it. The
 * set-PIN row opens PinViewHelper dialogs that call SettingActivity to check or store the PIN, and
 * each outcome is reported through showToast and the dialog's instruction text.
 */
package com.melvarel.fileexplorer.aio.setting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import lansatix.myinterface.OnCustomClickListener;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.misc.PinViewHelper;
import com.melvarel.fileexplorer.aio.misc.Utils;
import com.google.android.material.snackbar.Snackbar;

public class SecurityFragment extends Fragment implements OnCustomClickListener
{
    public LinearLayout llContainer;
    public RelativeLayout rlEnablePin;
    public RelativeLayout rlSetPin;
    public TextView tvSetPinDetail;
    public SwitchCompat switchEnablePin;
    /**
     * Mirrors the switch. It starts false, is loaded in onCreateView and is changed only by the
     * switch's checked-change listener; OnCustomClick reads it to decide whether the set-PIN row
     * does anything.
     */
    public boolean isEnablePin = false;

    public SecurityFragment()
    {

    }

    /**
     * Receives touches from both rows registered in onCreateView; any other id falls through the
     * switch and is ignored.
     */
    @Override
    public void OnCustomClick(View view, MotionEvent motionEvent)
    {
        int id = view.getId();
        switch (id)
        {
            case R.id.rl_enable_pin:
                // Flips the switch rather than the field. setChecked fires the listener set in
                // onCreateView, which updates isEnablePin and stores it, so the two stay in step.
                switchEnablePin.setChecked(!isEnablePin);
                break;

            case R.id.rl_set_pin:
                if (isEnablePin)
                {
                    // If a PIN is already reported, this row removes it after the user enters it;
                    // otherwise it runs the two-step set flow.
                    if (SettingActivity.isPinProtected(getActivity()))
                    {
                        //Disable pin
                        final Dialog dialog = new Dialog(getActivity(), R.style.DocumentsTheme_DailogPIN);
                        PinViewHelper pinViewHelper = new PinViewHelper((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE), null) {
                            @Override
                            public void onEnter(String s)
                            {
                                // On a wrong entry the dialog stays open so the user can retry;
                                // only a match changes the stored value and closes the dialog.
                                if (SettingActivity.checkPin(getActivity(),s))
                                {
                                    // Stores an empty string through setPin and switches the
                                    // detail text to the disabled wording without re-querying
                                    // isPinProtected.
                                    SettingActivity.setPin(getActivity(),"");
                                    tvSetPinDetail.setText(R.string.settings_security_set_pin_detail_disable);
                                    showToast(R.string.pin_disabled,ContextCompat.getColor(getActivity(), R.color.button_text_color_default),Snackbar.LENGTH_SHORT);
                                    passwordInstruction.setText(R.string.pin_disabled);
                                    dialog.dismiss();
                                }
                                else
                                {
                                    showToast(R.string.incorrect_pin,ContextCompat.getColor(getActivity(), R.color.button_text_color_red),Snackbar.LENGTH_SHORT);
                                    passwordInstruction.setText(R.string.incorrect_pin);
                                }
                            }

                            @Override
                            public void onCancel() {
                                dialog.dismiss();
                            }
                        };
                        View mView = pinViewHelper.mView;
                        // The logo inside the PIN view is hidden in every dialog this fragment
                        // opens.
                        mView.findViewById(R.id.logo).setVisibility(View.GONE);
                        dialog.setContentView(mView);
                        dialog.show();
                    }
                    else
                    {
                        //Enable pin
                        final Dialog dialog = new Dialog(getActivity(), R.style.DocumentsTheme_DailogPIN);
                        // This dialog leaves without an exit animation and the confirm dialog
                        // below opens without an enter animation. Because this one is dismissed
                        // only after the confirm dialog is shown, the screen moves straight from
                        // one to the other.
                        dialog.getWindow().setWindowAnimations(R.style.DialogExitNoAnimation);
                        PinViewHelper pinViewHelper = new PinViewHelper((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE), null) {
                            // The first entry is kept as the final s for the nested confirm dialog
                            // to compare against; nothing is stored at this step.
                            @Override
                            public void onEnter(final String s)
                            {
                                // Ask for the PIN a second time to confirm it
                                final Dialog dialogSetPin = new Dialog(getActivity(), R.style.DocumentsTheme_DailogPIN);
                                dialogSetPin.getWindow().setWindowAnimations(R.style.DialogEnterNoAnimation);
                                PinViewHelper pinViewHelper = new PinViewHelper((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE), null) {
                                    @Override
                                    public void onEnter(String confirm)
                                    {
                                        // Example: entering 1234 and then 1243 fails here, shows
                                        // pin_mismatch and keeps the confirm dialog open, while
                                        // 1234 twice stores the PIN. A mismatch does not bring
                                        // back the first dialog, which is already dismissed, so a
                                        // new PIN means cancelling and starting again.
                                        if (s.equals(confirm))
                                        {
                                            SettingActivity.setPin(getActivity(),confirm);
                                            // Re-reads isPinProtected after storing, so the detail
                                            // text follows what SettingActivity now reports
                                            // instead of assuming the store took effect.
                                            tvSetPinDetail.setText(SettingActivity.isPinProtected(getActivity())?R.string.settings_security_set_pin_detail_enable:R.string.settings_security_set_pin_detail_disable);
                                            // A matched but empty entry is still passed to setPin,
                                            // but no success message is shown for it.
                                            if (confirm != null && confirm.length() > 0) {
                                                showToast(R.string.pin_set,ContextCompat.getColor(getActivity(), R.color.button_text_color_default),Snackbar.LENGTH_SHORT);
                                                passwordInstruction.setText(R.string.pin_set);
                                            }
                                            dialogSetPin.dismiss();
                                        }else
                                        {
                                            showToast(R.string.pin_mismatch,ContextCompat.getColor(getActivity(), R.color.button_text_color_red),Snackbar.LENGTH_SHORT);
                                            passwordInstruction.setText(R.string.pin_mismatch);
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                        dialogSetPin.dismiss();
                                    }
                                };
                                View mView = pinViewHelper.mView;
                                mView.findViewById(R.id.logo).setVisibility(View.GONE);
                                pinViewHelper.passwordInstruction.setText(R.string.confirm_pin);
                                dialogSetPin.setContentView(mView);
                                dialogSetPin.show();
                                // Dismissed only after the confirm dialog is on screen.
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancel() {
                                dialog.dismiss();
                            }
                        };
                        View mView = pinViewHelper.mView;
                        mView.findViewById(R.id.logo).setVisibility(View.GONE);
                        dialog.setContentView(mView);
                        dialog.show();
                    }
                }
                else
                {
                    // With the switch off, the set-PIN row does nothing except show this message.
                    Toast.makeText(getActivity(),"You must enable PIN!",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        View view = LayoutInflater.from(this.getActivity()).inflate(R.layout.fragment_security, container, false);
        llContainer = view.findViewById(R.id.ll_container_security);
        rlEnablePin = view.findViewById(R.id.rl_enable_pin);
        rlSetPin = view.findViewById(R.id.rl_set_pin);
        tvSetPinDetail = view.findViewById(R.id.tv_set_pin_detail);
        switchEnablePin = view.findViewById(R.id.switch_enable_pin);
        // Reads the flag through MediaSessionCompat.getBoolean under the key pin_enable,
        // defaulting to false; the switch listener below writes the same key.
        isEnablePin = MediaSessionCompat.getBoolean("pin_enable",false);
        // Set before the listener is attached below, so loading the state does not write it back.
        switchEnablePin.setChecked(isEnablePin);
        tvSetPinDetail.setText(SettingActivity.isPinProtected(getActivity())?R.string.settings_security_set_pin_detail_enable:R.string.settings_security_set_pin_detail_disable);
        // An empty click listener makes the container clickable, so taps on its blank area are
        // consumed instead of reaching views underneath.
        llContainer.setOnClickListener(v -> {});
        // Both rows send their touches to this fragment's OnCustomClick through
        // MediaSessionCompat.setOnCustomTouchViewAlphaNotOther.
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(rlEnablePin,this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(rlSetPin,this);
        // Reads isChecked from the button instead of using b. The field and the stored flag follow
        // every change, including those triggered from OnCustomClick.
        switchEnablePin.setOnCheckedChangeListener((compoundButton, b) -> {
            isEnablePin = compoundButton.isChecked();
            MediaSessionCompat.SetBoolean("pin_enable",isEnablePin);
        });
        return view;
    }

    /**
     * duration is a Snackbar length; the callers pass Snackbar.LENGTH_SHORT.
     */
    public void showToast(int id,int color,int duration)
    {
        // Returns without showing anything when Utils.isActivityAlive reports false, because the
        // lines below dereference getActivity().
        if (!Utils.isActivityAlive(getActivity())) {
            return;
        }
        // Anchors the Snackbar to the activity's android.R.id.content view rather than to this
        // fragment's own view.
        final View view = getActivity().findViewById(android.R.id.content);
        CharSequence str = view.getResources().getText(id);
        final Snackbar snackbar = Snackbar.make(view, str, duration);

        // The OK action only dismisses the Snackbar. The color tints that action text: callers
        // pass the default color for success and red for errors.
        snackbar.setAction(android.R.string.ok, v -> snackbar.dismiss());
        snackbar.setActionTextColor(color);
        snackbar.show();
    }
}
