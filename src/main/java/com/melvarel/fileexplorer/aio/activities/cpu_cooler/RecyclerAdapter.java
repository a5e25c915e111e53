package com.melvarel.fileexplorer.aio.activities.cpu_cooler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.activities.clean.DataClean;

import java.util.List;

/**
 * Apps heating the CPU, side by side: each app's icon and its size label.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.MyViewHolder> {
    public List<DataClean> apps;

    public RecyclerAdapter(List<DataClean> apps) {
        this.apps = apps;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView size;

        public MyViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            size = view.findViewById(R.id.size);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cpu_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DataClean dataClean = apps.get(position);
        holder.image.setImageDrawable(dataClean.image);
        holder.size.setText(dataClean.size);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
