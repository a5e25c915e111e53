/*
 * Shows square image thumbnails, each mWidth pixels on a side, loaded with Glide from each
 * ItemViewInfo's file path, and highlights the row at currentPosition. Callers swap in a whole new
 * list and selection through notify, which rebinds every row. ctx is captured from the parent in
 * onCreateViewHolder and reused by every bind for Glide. Row clicks go to a
 * ViewImageItemClickListener built with this adapter and the row's position.
 */
package com.melvarel.fileexplorer.aio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.model.ItemViewInfo;

import java.util.ArrayList;

public class ViewImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context ctx;
    public ArrayList<ItemViewInfo> listData=new ArrayList<>();
    public final float mWidth;
    /**
     * -1 means no row is highlighted, since no layout position is negative.
     */
    public int currentPosition=-1;
    public OnListenEventView onListenEventView;
    public ViewImageAdapter(float mWidth,OnListenEventView onListenEventView) {
        this.mWidth=mWidth;
        this.onListenEventView=onListenEventView;
    }

    public interface OnListenEventView{
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }
    /**
     * The adapter keeps the caller's list object itself; the full refresh rebinds every row, so
     * the old highlight is cleared and the new one drawn.
     */
    public void notify(ArrayList<ItemViewInfo> listData,int currentPosition) {
        this.listData=listData;
        this.currentPosition=currentPosition;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final DataViewHolder dataViewHolder=(DataViewHolder)holder;
        ItemViewInfo detailImage = listData.get(position);
        // With currentPosition 2, row 2 gets VISIBLE and every other row INVISIBLE, which hides
        // the marker but keeps its space so the cell layout does not shift.
        if(currentPosition==dataViewHolder.getLayoutPosition()){
            dataViewHolder.viewSelected.setVisibility(View.VISIBLE);
        }else{
            dataViewHolder.viewSelected.setVisibility(View.INVISIBLE);
        }

        // Placeholder, fallback and error share one background, so a loading, null or failed path
        // all look the same.
        RequestOptions option = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().placeholder( R.drawable.mylibsutil_bg_null)
                .fallback(R.drawable.mylibsutil_bg_null)
                .error(R.drawable.mylibsutil_bg_null);
        RequestOptions requestOptions=new RequestOptions();
        // CenterCrop runs before RoundedCorners(20), so the image is first cropped to fill the
        // cell and then its corners are rounded with a 20 pixel radius.
        option=option.apply(
                requestOptions
                        .transform(new CenterCrop(),new RoundedCorners(20))
        );
        // ctx is set in onCreateViewHolder, which runs before any bind.
        Glide.with(ctx)
                .load(detailImage.getPathFile())
                .apply(option)
                .transition(GenericTransitionOptions.with(R.anim.anim_fade_in))
                .into(dataViewHolder.imageView);
        // A new listener is made on every bind so it carries this row's current position.
        dataViewHolder.itemView.setOnClickListener(new ViewImageItemClickListener(this,position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        ctx = viewGroup.getContext();
        View view= LayoutInflater.from(ctx).inflate(R.layout.item_view_image,viewGroup,false);
        return new DataViewHolder(view);
    }

    public class DataViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public View viewSelected;
        public RelativeLayout relativeLayout;
        public DataViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView=itemView.findViewById(R.id.imgViewImage);
            viewSelected =itemView.findViewById(R.id.viewSelected);
            relativeLayout=itemView.findViewById(R.id.relativeLayout);
            // The cast requires relativeLayout's parent in item_view_image to be a LinearLayout;
            // any other parent would throw ClassCastException here.
            LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
            // The float width is truncated, so 120.7 gives 120 for both width and height and the
            // cell stays square.
            params.width=(int) mWidth;
            params.height=(int)mWidth;
            relativeLayout.setLayoutParams(params);
        }
    }
}
