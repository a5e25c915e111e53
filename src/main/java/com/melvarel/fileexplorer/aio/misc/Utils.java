package com.melvarel.fileexplorer.aio.misc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.View;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.snackbar.Snackbar;

import java.util.UUID;

public class Utils {
    public static final String[] BinaryPlaces = new String[]{"B", "KB", "MB", "GB", "TB"};

    /**
     * A fresh key, e.g. for the ad a screen loads and later releases.
     */
    public static String randomKey() {
        return UUID.randomUUID().toString();
    }

    public static boolean hasNougat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean hasOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        return !context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    public static void showSnackBar(Activity activity, String text) {
        Snackbar.make(activity.findViewById(android.R.id.content), text, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * A snackbar with an action button; a null listener shows no button.
     */
    public static void showSnackBar(Activity activity, String text, int duration, String action, View.OnClickListener listener) {
        Snackbar.make(activity.findViewById(android.R.id.content), text, duration).setAction(action, listener).show();
    }

    public static boolean isDir(String mimeType) {
        return DocumentsContract.Document.MIME_TYPE_DIR.equals(mimeType);
    }

    /**
     * Applies the stored theme style (preference "themeStyle", an AppCompatDelegate night mode
     * written as a number; light by default) to one activity.
     */
    public static void changeThemeStyle(AppCompatDelegate delegate) {
        int nightMode = Integer.parseInt(MediaSessionCompat.getString("themeStyle",
                String.valueOf(AppCompatDelegate.MODE_NIGHT_NO)));
        delegate.setLocalNightMode(nightMode);
    }

    /**
     * Opens an e-mail app with the recipients, subject and text; throws ActivityNotFoundException
     * when there is none.
     */
    public static void sendEmailMore(Context context, String[] recipient, String subject, String message) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, recipient);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, message);
        context.startActivity(emailIntent);
    }
}
