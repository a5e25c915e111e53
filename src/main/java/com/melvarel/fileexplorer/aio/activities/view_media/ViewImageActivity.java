/*
 * Opens an image with every image of its folder in a swiping pager and a horizontal strip of
 * thumbnails. onCreate builds both adapters and asks for storage, showFile fills listData from the
 * folder, and each page change goes through setCurrentImage to update the title and the marked
 * thumbnail.
 */
package com.melvarel.fileexplorer.aio.activities.view_media;

import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.adapter.ViewImageAdapter;
import com.melvarel.fileexplorer.aio.adapter.ViewImagePagerAdapter;
import com.melvarel.fileexplorer.aio.model.ItemViewInfo;
import com.melvarel.fileexplorer.aio.utils.AppUtils;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shows the images of the opened image's folder in a pager, with a strip of thumbnails below.
 */
public class ViewImageActivity extends ViewerActivity {

    /**
     * Request code for the storage permission request, apart from the other viewers' 102 and 103.
     */
    public static final int REQUEST_STORAGE = 101;

    public ImageView imgDelete;
    public ViewPager viewPager;
    public RecyclerView recyclerView;
    public ViewImagePagerAdapter mAdapter;
    public ViewImageAdapter viewImageAdapter;
    /**
     * The folder's images in sorted order; the title and the delete button index it by the pager's
     * page.
     */
    public ArrayList<ItemViewInfo> listData = new ArrayList<>();
    /**
     * Index of the opened image while loading, then of the page shown, as setCurrentImage keeps it
     * in step.
     */
    public int mInitialPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews(R.layout.activity_view_image);
        imgDelete = findViewById(R.id.imgDelete);
        viewPager = findViewById(R.id.viewPager);
        recyclerView = findViewById(R.id.recyclerView);

        MediaSessionCompat.setOnCustomTouchViewScale(imgDelete, this);
        AppUtils.resizeView(imgDelete, 64);

        path = getIntent().getStringExtra("URL_OPEN_IMG");
        // six thumbnails across the screen
        viewImageAdapter = new ViewImageAdapter(MediaSessionCompat.getDisplayInfo().widthPixels / 6f, new ViewImageEventListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(viewImageAdapter);
        mAdapter = new ViewImagePagerAdapter(this);
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                setCurrentImage();
            }
        });

        askStorage(REQUEST_STORAGE, new ViewImageOpenSettingsListener(this, this), new ViewImageFinishListener(this));
    }

    /**
     * The images of the opened file's folder, by name; the opened one is shown first.
     */
    @Override
    public final void showFile() {
        File file = new File(path);
        // A file with no parent folder leaves the list empty, as does a folder that cannot be
        // listed.
        File[] files = file.getParentFile() == null ? null : file.getParentFile().listFiles();
        listData.clear();
        if (files != null) {
            // Sorted by path, so within one folder the order follows the file names.
            Arrays.sort(files);
            for (File f : files) {
                String type = URLConnection.guessContentTypeFromName(f.getName());
                // The type is guessed from the name alone, e.g. "a.jpg" gives "image/jpeg"; a name
                // with no known extension gives null and is skipped, as are folders.
                if (f.isFile() && type != null && type.startsWith("image/")) {
                    if (f.equals(file)) {
                        // The size before adding is the index the opened image takes; if it is not
                        // found, the earlier value is kept.
                        mInitialPosition = listData.size();
                    }
                    listData.add(new ItemViewInfo(f.getName(), f.getAbsolutePath(), f.getAbsolutePath(), f.lastModified(), type, f.length()));
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(mInitialPosition, false);
        // Called directly as well, so the title and strip are set after each load.
        setCurrentImage();
    }

    /**
     * The title and the marked thumbnail follow the page shown.
     */
    public final void setCurrentImage() {
        // Guards against an empty list, where no page exists to read.
        if (listData.size() > 0) {
            mInitialPosition = viewPager.getCurrentItem();
            txtTitle.setText(listData.get(mInitialPosition).getName());
            viewImageAdapter.notify(listData, mInitialPosition);
            recyclerView.scrollToPosition(mInitialPosition);
        }
    }

    @Override
    public void OnCustomClick(View view, MotionEvent event) {
        super.OnCustomClick(view, event);
        if (view.getId() == R.id.imgDelete && listData.size() > 0) {
            // The file comes from the page shown, not from the opened path, since the user may
            // have swiped to another image.
            File file = new File(listData.get(viewPager.getCurrentItem()).getPathFile());
            confirmDelete(file, new ViewImageDeleteListener(this, file));
        }
    }
}
