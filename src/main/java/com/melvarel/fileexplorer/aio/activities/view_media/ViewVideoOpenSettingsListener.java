/*
 * Dialog button handler that asks PermissionUtils.openAppSettings to open settings for this app,
 * using the package name of the supplied context.
 */
package com.melvarel.fileexplorer.aio.activities.view_media;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;

import lansatix.util.PermissionUtils;

public final class ViewVideoOpenSettingsListener implements DialogInterface.OnClickListener {

    private final ViewVideoActivity viewVideoActivity;
    private final Context context;

    public ViewVideoOpenSettingsListener(final ViewVideoActivity viewVideoActivity, Context context) {
        this.viewVideoActivity = viewVideoActivity;
        this.context = context;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        try {
            PermissionUtils.openAppSettings(context, context.getPackageName());
            // This is set only after openAppSettings returns without throwing, so it marks on the
            // ViewVideoActivity that settings were actually opened.
            viewVideoActivity.isGotoSettingReturn = true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            viewVideoActivity.finishViewImage();
        }
    }
}
