/*
 * Helpers for runtime permission handling: checking whether a permission is granted, requesting
 * it, opening the app settings page, and showing dialogs after a denial. Below Android M, a
 * permission counts as granted and no request is made. The retry button in showDenyDialog calls
 * requestPermission again. Both dialog helpers create the shared DialogUtils instance on first
 * use.
 */
package lansatix.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {


    @TargetApi(Build.VERSION_CODES.M)
    public static boolean isPermissionAllow(Activity activity, String permission) {
        // Before API 23, permissions are granted at install time, so the check is skipped and the
        // method returns true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        int rs = ContextCompat.checkSelfPermission(activity, permission);
        return rs == PackageManager.PERMISSION_GRANTED;
    }


    public static void openAppSettings(final Context context, String packageName) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package: URI makes the settings screen open the details page for that one app.
        Uri uri = Uri.fromParts("package", packageName, null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermission(final Activity activity, final String permission, final int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // requestPermissions takes an array, so the single permission is wrapped; the answer
            // arrives in the activity's onRequestPermissionsResult with this requestCode.
            List<String> permissions = new ArrayList<String>();
            permissions.add(permission);
            String[] permissionsarr = permissions.toArray(new String[permissions.size()]);
            ActivityCompat.requestPermissions(activity, permissionsarr, requestCode);
        }
    }

    public static void showDenyDialog(Context context, String permission, int requestCode, boolean isFinishActivity) {
        // Throws ClassCastException if the context passed in is not an Activity.
        Activity activity = (Activity) context;
        DialogInterface.OnClickListener retryListener = (dialog, which) -> requestPermission(activity, permission, requestCode);
        DialogInterface.OnClickListener cancelListener = (dialog, which) -> {
            // Cancel closes the activity only when isFinishActivity is set; otherwise it does
            // nothing further.
            if (isFinishActivity){
                activity.finish();
            }
        };
        // Creates the shared DialogUtils instance lazily, the same way showRememberDialog does.
        if (DialogUtils.mSelf == null) {
            DialogUtils.mSelf = new DialogUtils();
        }
        DialogUtils.mSelf.showDialogConfirm(activity,
                R.string.message_permission_denied,
                R.string.text_button_retry,
                R.string.text_button_cancel,
                false,
                retryListener,
                cancelListener);
    }


    public static void showRememberDialog(Activity activity,
                                          DialogInterface.OnClickListener btnSettingListener,
                                          DialogInterface.OnClickListener btnCancelListener,
                                          boolean isCancelable) {
        if (DialogUtils.mSelf == null) {
            DialogUtils.mSelf = new DialogUtils();
        }
        DialogUtils.mSelf.showDialogConfirm(activity,
                R.string.message_permission_denied_remember,
                R.string.text_button_setting,
                R.string.text_button_cancel,
                isCancelable,
                btnSettingListener,
                btnCancelListener);
    }
}
