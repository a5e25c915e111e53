package com.melvarel.fileexplorer.aio.misc;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melvarel.fileexplorer.aio.R;

import java.io.File;

/**
 * Puts a document's icon into an ImageView: a thumbnail of the image or video itself when
 * thumbnails are on, else the icon of its type.
 */
public class IconHelper {
    public final Context mContext;
    public final int mMode;
    public boolean mThumbnailsEnabled = true;

    public IconHelper(Context context, int mode) {
        mContext = context;
        mMode = mode;
    }

    public void load(String path, String mimeType, ImageView icon) {
        String type = IconUtils.getTypeNameFromMimeType(mimeType);
        int iconRes = "folder".equals(type) ? R.drawable.ic_doc_folder : R.drawable.ic_doc_file;
        if (mThumbnailsEnabled && path != null && ("image".equals(type) || "video".equals(type))) {
            Glide.with(mContext).load(new File(path)).placeholder(iconRes).into(icon);
        } else {
            Glide.with(mContext).clear(icon);
            icon.setImageResource(iconRes);
        }
    }
}
