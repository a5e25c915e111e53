package lansatix.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class ShareAppUtils {
    public static ShareAppUtils mSelf;

    public static ShareAppUtils getInstance() {
        if (mSelf == null)
            mSelf = new ShareAppUtils();
        return mSelf;
    }

    /**
     * Offers the file to any app that takes this type, with read access to the Uri. A file Uri
     * goes as the app's FileProvider Uri, since other apps may not be handed file Uris.
     */
    public void shareFileMore(Activity activity, Uri uri, String mimeType) {
        if ("file".equals(uri.getScheme())) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(uri.getPath()));
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
