/*
 * Shows one row per ApkData with its name, formatted date, human-readable size and an icon, and
 * passes taps on. Two lists work together by index: listData sets the row count and the text, and
 * listPackageInfo gives the icon for the same position. A tap on the small tap image goes to
 * ApkPopupMenuClickListener. A tap on the row's clickable layout goes to the OnClickApk callback
 * when one is set.
 */
package com.melvarel.fileexplorer.aio.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.model.ApkData;
import com.melvarel.fileexplorer.aio.utils.AppUtils;

import java.util.List;

/**
 * Lists APK files with name, date, size and icon; a tap on a row goes to the OnClickApk.
 */
public class ApkAdapter extends RecyclerView.Adapter {
    public Context context;

    public List<ApkData> listData;

    /**
     * Icons are indexed like listData, and onBindViewHolder reads the same position from both
     * lists, so this list must be at least as long as listData or binding throws.
     */
    public List<Drawable> listPackageInfo;
    public OnClickApk onClickApk;


    public ApkAdapter(Context context, List<ApkData> listData, List<Drawable> listPackageInfo, OnClickApk onClickApk) {
        this.context = context;
        this.listData = listData;
        this.listPackageInfo = listPackageInfo;
        this.onClickApk = onClickApk;

    }


    /**
     * Finds the row views once for each inflated item_apk layout; the context argument is not
     * used.
     */
    public static class dataViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgTap, imgApk;
        public TextView txtDate, txtName, txtSize;
        public RelativeLayout layoutRootSort;

        public dataViewHolder(View itemView, Context context) {
            super(itemView);
            imgTap = itemView.findViewById(R.id.img_tap);
            imgApk = itemView.findViewById(R.id.img_apk);
            txtDate = itemView.findViewById(R.id.txt_date);
            txtName = itemView.findViewById(R.id.txt_name);
            txtSize = itemView.findViewById(R.id.txt_size);
            layoutRootSort = itemView.findViewById(R.id.btn_click);
        }


    }


    @Override
    public int getItemCount() {
        // The count comes from listData alone, so icons past its size are never shown.
        return listData.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        ((dataViewHolder) holder).txtName.setText(listData.get(position).getName());

        ((dataViewHolder) holder).txtDate.setText(AppUtils.convertTimeToDate(listData.get(position).getDate()));

        ((dataViewHolder) holder).txtSize.setText(AppUtils.humanReadableByteCountBin(listData.get(position).getSize()));


        // Passes the icon at this position, with the same library placeholder drawable given for
        // both fallback arguments.
        MediaSessionCompat.displayImage(context, ((dataViewHolder) holder).imgApk, listPackageInfo.get(position), lansatix.util.R.drawable.mylibsutil_bg_null, lansatix.util.R.drawable.mylibsutil_bg_null);


        ((dataViewHolder) holder).imgTap.setOnClickListener(new ApkPopupMenuClickListener(this, position, (dataViewHolder) holder));


        ((dataViewHolder) holder).layoutRootSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null callback makes row taps do nothing instead of failing; the position
                // reported is the one captured when the row was bound.
                if (onClickApk != null) {
                    onClickApk.onClick(position);
                }

            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_apk, parent, false);

        return new dataViewHolder(v, context);
    }

    /**
     * Told of a tap on a row, with its position.
     */
    public interface OnClickApk {
        void onClick(int position);
    }


}
