/*
 * Binds DataClean entries to rows whose layout is chosen at construction, so the cooler's subclass
 * reuses the same holder and binding with cpu_item. Each entry's drawable goes to the image view
 * and its size text to the size view.
 */
package com.melvarel.fileexplorer.aio.activities.clean;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvarel.fileexplorer.aio.R;

import java.util.List;

/**
 * Rows of the junk scan: the app's icon and the folder shown as its size label.
 */
public class CleanAdapter extends RecyclerView.Adapter<CleanAdapter.MyViewHolder> {
    public List<DataClean> apps;
    /**
     * The row layout: clean_item here, cpu_item for the cooler's RecyclerAdapter.
     */
    public final int layout;

    public CleanAdapter(List<DataClean> apps) {
        this(apps, R.layout.clean_item);
    }

    public CleanAdapter(List<DataClean> apps, int layout) {
        this.apps = apps;
        this.layout = layout;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView size;

        /**
         * Looks up the views once per inflated row. Any layout passed in must contain the ids
         * image and size, or the lookups return null and binding throws.
         */
        public MyViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            size = view.findViewById(R.id.size);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The list is held as given and read by position on each bind, so it must not shrink
        // without a notify call.
        DataClean dataClean = apps.get(position);
        holder.image.setImageDrawable(dataClean.image);
        holder.size.setText(dataClean.size);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
