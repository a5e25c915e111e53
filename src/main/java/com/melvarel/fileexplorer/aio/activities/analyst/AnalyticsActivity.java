/*
 * Shows storage usage for the primary root and, when present, a secondary root, plus byte totals
 * for each media type. onCreate reads both roots from the application's RootsCache. It fills a
 * circle progress with the primary root's used percentage and a bar with the secondary root's,
 * then starts four MediaSizeTask instances for images, documents, video and audio. Each task sums
 * the SIZE column of its MediaStore query in the background. Back on the main thread it writes its
 * count and total into its row and adds the total to the shared sizeMedia field, from which the
 * Other row is recomputed.
 */
package com.melvarel.fileexplorer.aio.activities.analyst;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.melvarel.fileexplorer.aio.DocumentsApplication;
import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.common.ActionBarActivity;
import com.melvarel.fileexplorer.aio.misc.RootsCache;
import com.melvarel.fileexplorer.aio.misc.Utils;
import com.melvarel.fileexplorer.aio.model.RootInfo;
import com.melvarel.fileexplorer.aio.utils.AppUtils;

import java.text.DecimalFormat;
import java.util.HashMap;

public class AnalyticsActivity extends ActionBarActivity {
    public ImageView imgBack, imgImage, imgDocument, imgVideo, imgAudio, imgOther,imgAvailable;
    public TextView txtAudio, txtImage, txtVideo, txtDocument, txtOther,txtAvailable,txtDescribeSd;
    public LinearLayout button,lnAds;
    public CircleProgress circleProgress;
    public ProgressBar progressSdCard;
    public Group groupSDCard;
    /**
     * Byte counts taken from the primary root; they stay 0 when that root is absent. sizeMedia
     * accumulates the totals of the MediaSizeTask runs that have finished.
     */
    public long totalDisk =0, storageUsed =0, storageAvailable =0, sizeMedia =0;
    public String keyBanner = Utils.randomKey();

    /**
     * Selects which MediaStore collection a MediaSizeTask queries; DOCUMENT uses the generic files
     * collection filtered by MIME type.
     */
    public enum EnumMedia {
        IMAGE, VIDEO, AUDIO,DOCUMENT
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analytics);

        imgBack = findViewById(R.id.imgBack);
        txtAudio = findViewById(R.id.txtSizeAudio);
        txtImage = findViewById(R.id.txtSizeImage);
        txtVideo = findViewById(R.id.txtSizeVideo);
        txtDocument = findViewById(R.id.txtSizeDocument);
        txtOther = findViewById(R.id.txtSizeOther);
        txtAvailable = findViewById(R.id.txtSizeAvailable);
        button = findViewById(R.id.btnViewStorage);
        circleProgress = findViewById(R.id.circleProgress);
        progressSdCard = findViewById(R.id.progressSdCard);
        txtDescribeSd = findViewById(R.id.txtDescribeSdCard);
        groupSDCard  = findViewById(R.id.groupSDCard);
        imgImage = findViewById(R.id.imgImage);
        imgDocument = findViewById(R.id.imgDocument);
        imgVideo = findViewById(R.id.imgVideo);
        imgAudio = findViewById(R.id.imgAudio);
        imgOther = findViewById(R.id.imgOther);
        imgAvailable = findViewById(R.id.imgAvailable);
        lnAds =findViewById(R.id.lnAds);

        AppUtils.resizeView(imgBack, 64);
        AppUtils.resizeView(imgImage, 64);
        AppUtils.resizeView(imgDocument, 64);
        AppUtils.resizeView(imgVideo, 64);
        AppUtils.resizeView(imgAudio, 64);
        AppUtils.resizeView(imgOther, 64);
        AppUtils.resizeView(imgAvailable, 64);

        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(imgBack, (view, motionEvent) -> onBackPressed());
        // The view-storage button opens StorageActivity.
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(button, (view, motionEvent) -> {
            Intent i = new Intent();
            i.setClass(this, StorageActivity.class);
            startActivity(i);
        });
        setupLargeBannerAds(lnAds,keyBanner);

        // The primary root supplies the main storage figures, and the secondary root, if any,
        // drives the SD card group.
        RootsCache rootsCache = DocumentsApplication.getRootsCache(this);
         RootInfo rootInfo = rootsCache.getPrimaryRoot();
        RootInfo sdCardInfo = rootsCache.getSecondaryRoot();

        DecimalFormat decimalFormat = new DecimalFormat("#.#");

        if (rootInfo != null) {
            totalDisk = rootInfo.totalBytes;
            storageAvailable = rootInfo.availableBytes;
            // Used bytes are total minus available; for example, 64 GiB total with 20 GiB
            // available gives 44 GiB used.
            storageUsed = totalDisk - rootInfo.availableBytes;
        }

        // Without a secondary root the whole SD card group is hidden, and its bar and text are
        // never set.
        if (sdCardInfo == null) {
            groupSDCard.setVisibility(View.GONE);
        }else if (sdCardInfo!=null){
            groupSDCard.setVisibility(View.VISIBLE);
            // Used share of the secondary root as a whole percentage, computed in double and
            // truncated by the int cast: 22 GiB used of 32 GiB gives 68.75, shown as 68.
            int percentSd = (int) (((double)(sdCardInfo.totalBytes -sdCardInfo.availableBytes)/sdCardInfo.totalBytes)*100);
            progressSdCard.setProgress(percentSd);
            txtDescribeSd.setText(String.format(getString(R.string.analytic_describe_sd), AppUtils.humanReadableByteCountBin(sdCardInfo.availableBytes),AppUtils.humanReadableByteCountBin(sdCardInfo.totalBytes)));

        }
        String storageUsedString = AppUtils.humanReadableByteCountBin(storageUsed);
        String totalDiskString   = AppUtils.humanReadableByteCountBin(totalDisk);
        // Same truncated percentage for the primary root, using double so the ratio is not lost to
        // integer division; 44 of 64 gives 68.
        int percent = (int) (((double)(totalDisk - storageAvailable)/totalDisk)*100);

        circleProgress.setHintText(String.format(getString(R.string.analytic_describe_main_storage),storageUsedString,totalDiskString));
        circleProgress.setCurrentValues(percent);

        // Four independent tasks are started. Each onPostExecute runs on the main thread, so
        // additions to sizeMedia happen one at a time.
        MediaSizeTask image = new MediaSizeTask(EnumMedia.IMAGE);
        MediaSizeTask document = new MediaSizeTask(EnumMedia.DOCUMENT);
        MediaSizeTask video = new MediaSizeTask(EnumMedia.VIDEO);
        MediaSizeTask audio = new MediaSizeTask(EnumMedia.AUDIO);
        image.execute();
        document.execute();
        video.execute();
        audio.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyAd(keyBanner);
    }

    /**
     * Inner class, so through its outer reference it reaches the activity's content resolver, text
     * views and sizeMedia.
     */
    @SuppressLint("StaticFieldLeak")
    public class MediaSizeTask extends AsyncTask<Void, Void, Object> {
        public final EnumMedia enumMedia;

        public MediaSizeTask(EnumMedia enumMedia) {
            this.enumMedia = enumMedia;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(final Void... params) {
            Cursor cursor = null;
            Uri uri = null;
            String selection = null;
            String[] selectionArgs = null;
            String[] projection = {MediaStore.MediaColumns.SIZE};
            if (enumMedia == EnumMedia.IMAGE) {
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if (enumMedia == EnumMedia.VIDEO) {
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if (enumMedia == EnumMedia.AUDIO) {
                uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else {
                // Documents come from the files collection, matching the MIME types the platform
                // map gives for seven extensions, one per placeholder in the IN clause.
                uri = MediaStore.Files.getContentUri("external");
                selection = MediaStore.Files.FileColumns.MIME_TYPE
                        + " IN (?,?,?,?,?,?,?)";
                selectionArgs = new String[]{
                        MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf"),
                        MimeTypeMap.getSingleton().getMimeTypeFromExtension("txt"),
                        MimeTypeMap.getSingleton().getMimeTypeFromExtension("docx"),
                        MimeTypeMap.getSingleton().getMimeTypeFromExtension("xlsx"),
                        MimeTypeMap.getSingleton().getMimeTypeFromExtension("csv"),
                        MimeTypeMap.getSingleton().getMimeTypeFromExtension("ods"),
                        MimeTypeMap.getSingleton().getMimeTypeFromExtension("odt")
                };
            }
            cursor = getContentResolver().query(uri, projection, selection, selectionArgs, null);
            HashMap<String, Long> map = new HashMap<>();
            long totalAfterSum = 0;
            // A null cursor leaves both values at 0, so the row still shows zero files and zero
            // bytes.
            if (cursor != null) {
                int count = cursor.getCount();
                for (int i = 0; i < count; i++) {
                    cursor.moveToPosition(i);
                    // The column index is looked up for every row; it is always that of SIZE, the
                    // only projected column.
                    int columnIndex = cursor.getColumnIndex(projection[0]);
                    totalAfterSum = totalAfterSum + cursor.getLong(columnIndex);
                }
            }
            map.put("length", cursor != null ? (long) cursor.getCount() : 0L);
            map.put("totalSize", totalAfterSum);
            if (cursor != null) {
                cursor.close();
            }
            return map;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            // Unboxing here relies on doInBackground always putting both keys into the map.
            long totalSize = ((HashMap<String,Long>) result).get("totalSize");
            long length = ((HashMap<String,Long>) result).get("length");
            // Shared running total that the Other line below subtracts from used storage.
            sizeMedia +=totalSize;

            if (enumMedia == EnumMedia.IMAGE) {
                // Every branch fills the same analytic_size template with the row count and the
                // readable total; only the target view differs.
                txtImage.setText(String.format(getString(R.string.analytic_size), length, AppUtils.humanReadableByteCountBin(totalSize)));
            } else if (enumMedia == EnumMedia.VIDEO) {
                txtVideo.setText(String.format(getString(R.string.analytic_size), length, AppUtils.humanReadableByteCountBin(totalSize)));
            } else if (enumMedia == EnumMedia.AUDIO) {
                txtAudio.setText(String.format(getString(R.string.analytic_size), length, AppUtils.humanReadableByteCountBin(totalSize)));
            } else {
                txtDocument.setText(String.format(getString(R.string.analytic_size), length, AppUtils.humanReadableByteCountBin(totalSize)));
            }
            // Other is used bytes minus the media totals summed so far. It changes with each
            // finished task and is final only after the last one. No query counts its files, so
            // it shows the size alone.
            txtOther.setText(String.format(getString(R.string.analytic_size_available), AppUtils.humanReadableByteCountBin(storageUsed-sizeMedia)));
            // Available space comes from the primary root and never changes between tasks, yet it
            // is rewritten on each completion.
            txtAvailable.setText(String.format(getString(R.string.analytic_size_available),AppUtils.humanReadableByteCountBin(storageAvailable)));

        }
    }
}
