/*
 * Lists bookmarked folders, where each RootInfo in group gives a title and a path. Binding picks
 * an icon by title, writes the title, then reads the folder on disk to show how many entries it
 * holds. Row taps go to BookmarkItemClickListener with the adapter and the position. group starts
 * empty and is public, so nothing shows until callers add to it.
 */
package com.melvarel.fileexplorer.aio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.model.RootInfo;
import com.melvarel.fileexplorer.aio.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;

public class BookmarkAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Holds the rows in display order; this class assigns the list only here and after that only
     * reads it.
     */
    public ArrayList<RootInfo> group = new ArrayList<>();
    public OnClickBookMark onClickBookMark;

    public BookmarkAdapter(Context context, OnClickBookMark onClickBookMark) {
        this.context = context;
        this.onClickBookMark = onClickBookMark;
    }

    public static class dataViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout btnLayoutItem;
        public ImageView imgItemFolder, icItemFolder;
        public TextView txtItemSort, txt;

        public dataViewHolder(View itemView, Context context) {
            super(itemView);
            icItemFolder = itemView.findViewById(R.id.ic_item_folder);
            btnLayoutItem = itemView.findViewById(R.id.btn_layout_item);
            txtItemSort = itemView.findViewById(R.id.text);
            imgItemFolder = itemView.findViewById(R.id.img_item_folder);
            txt = itemView.findViewById(R.id.text_item);

            // The sizes are set once when the holder is made, not on each bind, because holders
            // are reused.
            AppUtils.resizeView(imgItemFolder, 100);
            AppUtils.resizeView(icItemFolder, 25);
        }
    }

    @Override
    public int getItemCount() {
        return group.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        String name = group.get(position).title;
        // Only an exact, case-sensitive match on DCIM gets the grid icon; every other title gets
        // the file icon.
        if (group.get(position).title.equals("DCIM")) {
            ((dataViewHolder) holder).icItemFolder.setImageResource(R.drawable.ic_menu_view_grid);
        } else {
            ((dataViewHolder) holder).icItemFolder.setImageResource(R.drawable.ic_doc_file);
        }
        (((dataViewHolder) holder).txtItemSort).setText(name);

        String path = group.get(position).path;


        File folder = new File(path);
        TextView itemNumber = ((dataViewHolder) holder).txt;
        // listFiles returns null for a non-directory or on an I/O error. The count is written only
        // for an existing directory with at least one entry; otherwise the text is cleared.
        itemNumber.setText("");
        // For a folder with 3 entries, listFiles runs three times and the count text is formatted
        // with "3". The listing is read again on every bind, on the thread that does the binding.
        if (folder.exists() && folder.listFiles() != null && folder.listFiles().length > 0) {
            long numberItem = folder.listFiles().length;
            itemNumber.setText(String.format(context.getString(R.string.txt_count_item), numberItem + ""));
        }


        (((dataViewHolder) holder).btnLayoutItem)
                .setOnClickListener(new BookmarkItemClickListener(this, position));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_bookmark, parent, false);
        return new dataViewHolder(v, context);
    }

    /**
     * Declares no methods; the adapter only keeps the instance in onClickBookMark.
     */
    public interface OnClickBookMark {

    }
}
