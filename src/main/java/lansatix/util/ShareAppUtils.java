package lansatix.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class ShareAppUtils {
    public static ShareAppUtils mSelf;

    public static ShareAppUtils getInstance() {
        if (mSelf == null)
            mSelf = new ShareAppUtils();
        return mSelf;
    }

    /**
     * Offers the file to any app that takes this type, with read access to the Uri.
     */
    public void shareFileMore(Activity activity, Uri uri, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
