/*
 * Binds each entry's text into a power_row view. The list is held by reference, so each bind reads
 * whatever the caller's list holds at that moment, and changes to it need a notify call before
 * they show.
 */
package com.melvarel.fileexplorer.aio.activities.battery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvarel.fileexplorer.aio.R;

import java.util.List;

/**
 * The ultra mode checklist: one checked row per step.
 */
public class PowerAdapter extends RecyclerView.Adapter<PowerAdapter.MyViewHolder> {
    public List<power_item> items;

    public PowerAdapter(List<power_item> items) {
        this.items = items;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView text;

        public MyViewHolder(View view) {
            super(view);
            text = view.findViewById(R.id.text);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so that the row's layout params resolve.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.power_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.text.setText(items.get(position).text);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
