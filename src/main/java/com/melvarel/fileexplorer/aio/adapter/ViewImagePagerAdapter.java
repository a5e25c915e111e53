/*
 * Backs a ViewPager with one ImageView per entry of the activity's listData, loading each image
 * with Glide from the entry's file path. The list belongs to the activity and is read live, so the
 * count and pages follow it. removePosition edits that list, and because getItemPosition answers
 * POSITION_NONE, the pager drops and rebuilds every page.
 */
package com.melvarel.fileexplorer.aio.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.melvarel.fileexplorer.aio.activities.view_media.ViewImageActivity;

/**
 * The pages of the image viewer, one per entry of the activity's listData.
 */
public class ViewImagePagerAdapter extends PagerAdapter {

    public final ViewImageActivity activity;

    public ViewImagePagerAdapter(ViewImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.listData.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page object is the ImageView itself, since instantiateItem returns it.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        // fitCenter scales the image to fit inside the page and keeps its aspect ratio.
        Glide.with(activity).load(activity.listData.get(position).getPathFile()).fitCenter().into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Every page is rebuilt after a change, so a removed image's page leaves the pager.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    public void removePosition(int position) {
        // The position must lie inside listData or remove throws. Removing 2 from five entries
        // leaves four, and the former page 3 becomes page 2.
        activity.listData.remove(position);
        notifyDataSetChanged();
    }
}
