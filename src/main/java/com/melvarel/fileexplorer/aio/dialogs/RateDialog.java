/*
 * Asks the user for a rating from one to five. Four or fewer opens an email draft with typed
 * feedback; five opens the app's market page. Tapping a rating swaps all five face images so only
 * the chosen one shows its selected drawable. resetViews then records numberStar and switches the
 * feedback field, the submit label and the five-star ripple. Submit stores KEY_RATE, false on the
 * feedback path and true on the market path, and then closes the dialog. Close dismisses without
 * storing anything.
 */
package com.melvarel.fileexplorer.aio.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import lansatix.myinterface.OnCustomClickListener;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.activities.flash.RippleBackground;
import com.melvarel.fileexplorer.aio.utils.AppUtils;

import java.lang.reflect.Method;
import java.util.Objects;

public class RateDialog extends Dialog implements OnCustomClickListener {
    //================================================================================================

    public ImageView ivClose;
    /**
     * Stays 0 until a rating is tapped. Submit is hidden until then, so it cannot be pressed with
     * 0.
     */
    public int numberStar = 0;
    public LinearLayout llRateOne, llRateTwo, llRateThree, llRateFour;
    public RelativeLayout rlRateFive;
    public RippleBackground rlRateFiveAnim;
    public TextView textRate;
    public ImageView ivTutorialClick, imgRateOne, imgRateTwo, imgRateThree, imgRateFour, imgRateFive;
    public EditText edtFeedback;
    public TextView tvSubmit;

    //================================================================================================

    public RateDialog(@NonNull Context context) {
        super(context, R.style.ThemeDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_rate);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);

        llRateOne = findViewById(R.id.ln_rate_one);
        llRateTwo = findViewById(R.id.ln_rate_two);
        llRateThree = findViewById(R.id.ln_rate_three);
        llRateFour = findViewById(R.id.ln_rate_four);
        rlRateFive = findViewById(R.id.ln_rate_five);
        imgRateOne = findViewById(R.id.img_rate_one);
        imgRateTwo = findViewById(R.id.img_rate_two);
        imgRateThree = findViewById(R.id.img_rate_three);
        imgRateFour = findViewById(R.id.img_rate_four);
        imgRateFive = findViewById(R.id.img_rate_five);
        rlRateFiveAnim = findViewById(R.id.rl_rate_five_anim);
        ivClose = findViewById(R.id.iv_close);
        textRate = findViewById(R.id.text_rate);
        ivTutorialClick = findViewById(R.id.ic_tutorial_click);
        edtFeedback = findViewById(R.id.edt_feedback);
        tvSubmit = findViewById(R.id.tv_submit);
        // Starting state: the feedback box and submit button are hidden, and the ripple runs on
        // the five-star option.
        edtFeedback.setVisibility(View.GONE);
        tvSubmit.setText(getContext().getResources().getString(R.string.rate_submit));
        tvSubmit.setVisibility(View.GONE);
        rlRateFiveAnim.startRippleAnimation();

        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(ivClose, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(llRateOne, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(llRateTwo, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(llRateThree, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(llRateFour, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(rlRateFive, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(tvSubmit, this);


        //----------------------------------------------------------------------------
        AppUtils.resizeView(ivClose, 64, 64);
        AppUtils.resizeView(imgRateOne, 76, 72);
        AppUtils.resizeView(imgRateTwo, 76, 72);
        AppUtils.resizeView(imgRateThree, 76, 72);
        AppUtils.resizeView(imgRateFour, 76, 72);
        AppUtils.resizeView(imgRateFive, 76, 72);
        AppUtils.resizeView(rlRateFiveAnim, 150, 150);
        //----------------------------------------------------------------------------
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        switch (v.getId()) {
            // Every case resets all five images, so switching from one rating to another leaves
            // exactly one selected.
            case R.id.ln_rate_one:
                imgRateOne.setImageResource(R.drawable.ic_rate_1_select);
                imgRateTwo.setImageResource(R.drawable.ic_rate_2);
                imgRateThree.setImageResource(R.drawable.ic_rate_3);
                imgRateFour.setImageResource(R.drawable.ic_rate_4);
                imgRateFive.setImageResource(R.drawable.ic_rate_5);
                resetViews(1);
                break;
            case R.id.ln_rate_two:
                imgRateOne.setImageResource(R.drawable.ic_rate_1);
                imgRateTwo.setImageResource(R.drawable.ic_rate_2_select);
                imgRateThree.setImageResource(R.drawable.ic_rate_3);
                imgRateFour.setImageResource(R.drawable.ic_rate_4);
                imgRateFive.setImageResource(R.drawable.ic_rate_5);
                resetViews(2);
                break;
            case R.id.ln_rate_three:
                imgRateOne.setImageResource(R.drawable.ic_rate_1);
                imgRateTwo.setImageResource(R.drawable.ic_rate_2);
                imgRateThree.setImageResource(R.drawable.ic_rate_3_select);
                imgRateFour.setImageResource(R.drawable.ic_rate_4);
                imgRateFive.setImageResource(R.drawable.ic_rate_5);
                resetViews(3);
                break;
            case R.id.ln_rate_four:
                imgRateOne.setImageResource(R.drawable.ic_rate_1);
                imgRateTwo.setImageResource(R.drawable.ic_rate_2);
                imgRateThree.setImageResource(R.drawable.ic_rate_3);
                imgRateFour.setImageResource(R.drawable.ic_rate_4_select);
                imgRateFive.setImageResource(R.drawable.ic_rate_5);
                resetViews(4);
                break;
            case R.id.ln_rate_five:
                imgRateOne.setImageResource(R.drawable.ic_rate_1);
                imgRateTwo.setImageResource(R.drawable.ic_rate_2);
                imgRateThree.setImageResource(R.drawable.ic_rate_3);
                imgRateFour.setImageResource(R.drawable.ic_rate_4);
                imgRateFive.setImageResource(R.drawable.ic_rate_5_select);
                resetViews(5);
                break;
            case R.id.tv_submit:
                // Ratings 1 to 4 take the email path. For example, a 3 builds a mail with the
                // typed feedback and then stores KEY_RATE as false.
                if (numberStar <= 4) {
                    Context context = getContext();
                    String feedBack = edtFeedback.getText().toString();
                    try {
                        // The subject string is formatted with the app name and the package name.
                        String EMAIL_FEEDBACK_SUBJECT = context.getString(R.string.email_feedback_subject, context.getString(R.string.app_name), context.getPackageName());
                        String EMAIL_FEEDBACK_APP_NAME = context.getString(R.string.app_name);
                        String DEVICE_MODEL = Build.MODEL;
                        String APP_VERSION = "2.8";
                        String ANDROID_VERSION = String.valueOf(Build.VERSION.SDK_INT);
                        // The body has the feedback text, a dashed line, the body string, another
                        // dashed line, and a sent-from line with the device model, app version and
                        // SDK level.
                        String mailBody = "\n" + feedBack + "\n" + "\n" + "-------------------------------" + "\n" +
                                context.getString(R.string.email_feedback_body, EMAIL_FEEDBACK_APP_NAME) +
                                "\n" + "-------------------------------" + "\n" +
                                context.getString(R.string.email_feedback_sent_from, DEVICE_MODEL, APP_VERSION, ANDROID_VERSION);
                        sendEmailMore(context, new String[]{"feedback@mail.example"},
                                EMAIL_FEEDBACK_SUBJECT,
                                mailBody);
                    } catch (Exception e) {
                        e.printStackTrace();
                        MediaSessionCompat.show(context.getString(R.string.install_application_email));
                    }
                    MediaSessionCompat.putBoolean("KEY_RATE", false);
                } else {
                    // Only a 5 reaches this branch: it opens the market listing for this package
                    // and stores KEY_RATE as true.
                    MediaSessionCompat.openMarket(getContext(), getContext().getPackageName());
                    MediaSessionCompat.putBoolean("KEY_RATE", true);
                }
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    public final void resetViews(int numberStar) {
        this.numberStar = numberStar;
        // Ratings 1 to 4 stop the ripple and show the feedback box, and the button text becomes
        // the feedback label.
        if (numberStar <= 4) {
            rlRateFiveAnim.stopRippleAnimation();
            edtFeedback.setVisibility(View.VISIBLE);
            tvSubmit.setText(getContext().getResources().getString(R.string.rate_button_feedback));
        } else {
            edtFeedback.setVisibility(View.GONE);
            tvSubmit.setText(getContext().getResources().getString(R.string.rate_submit));
            // The ripple restarts only for exactly 5. Any other value above 4 stops it.
            if (numberStar == 5) rlRateFiveAnim.startRippleAnimation();
            else rlRateFiveAnim.stopRippleAnimation();
        }
        // After the first rating, the submit button stays visible and the prompt text and tap hint
        // stay hidden, because nothing in this dialog shows them again.
        tvSubmit.setVisibility(View.VISIBLE);
        textRate.setVisibility(View.GONE);
        ivTutorialClick.setVisibility(View.GONE);
    }

    /**
     * Opens an email app with the given recipients, subject and text.
     */
    public final void sendEmailMore(Context context, String[] recipient, String subject, String message) {
        // On API 24 and above, this calls StrictMode's disableDeathOnFileUriExposure through
        // reflection. Any failure is only printed, and the email intent is still built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // ACTION_SENDTO with mailto: data resolves only to apps that handle mailto links. The
        // recipients, subject and text travel as extras.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, recipient);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, message);

        // When no app resolves the intent, a message is shown instead of calling startActivity,
        // which would otherwise throw ActivityNotFoundException.
        if (emailIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(emailIntent);
        } else {
            MediaSessionCompat.show(R.string.install_application_email);
        }
    }
}
