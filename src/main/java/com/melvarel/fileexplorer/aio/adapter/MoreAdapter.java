/*
 * Binds a list of RootInfo entries, each a title plus a filesystem path, into rows inflated from
 * item_more, showing the title, an icon and the number of entries directly inside that path.
 * Callers fill the public group field, and nothing here calls a notify method when it changes.
 * Each bind attaches new click listeners to the delete button and the row layout, passing this
 * adapter and the bound position so those listeners can look the entry up in group. The context
 * given to the constructor serves both row inflation and the count's format string.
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

public class MoreAdapter extends RecyclerView.Adapter{
    public OnClickBookMark onClickBookMark;
    public ArrayList<RootInfo> group=new ArrayList<>();
    public Context context;
    public MoreAdapter(Context context,OnClickBookMark onClickBookMark){
       this.context=context;
       this.onClickBookMark=onClickBookMark;
    }

    public interface OnClickBookMark{

    }


    @Override
    public int getItemCount() {
        // A null group and an empty one both give 0, so the list shows no rows instead of failing
        // on size().
        if(group!=null&& group.size()>0){
            return group.size();
        }else{
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
           // The cast holds because onCreateViewHolder creates dataViewHolder instances and
           // nothing else.
           final dataViewHolder dataViewHolder=(dataViewHolder)holder;
           String title=group.get(position).title;
           // A title equal to "DCIM" sets the grid icon; any other row gets the file icon back.
           if(group.get(position).title.equals("DCIM")){
               dataViewHolder.icItemFolder.setImageResource(R.drawable.ic_menu_view_grid);
           }else{
               dataViewHolder.icItemFolder.setImageResource(R.drawable.ic_doc_file);
           }
           dataViewHolder.txtItemSort.setText(title);
           String path=group.get(position).path;
           TextView count=dataViewHolder.txt;
           final File f=new File(path);
           // When the path does not list (missing, a file, unreadable), the count is cleared.
           File[] children=f.listFiles();
           if(children!=null) {
               // Only direct entries are counted, not nested ones: a folder holding 3 files and 2
               // subfolders gives 5, which is passed into the txt_count_item format.
               long number=children.length;
               // number+"" turns the long into a String before it reaches String.format.
               count.setText(String.format(context.getString(R.string.txt_count_item),number+""));
           }else{
               // Clearing is needed because holders are recycled: without it a reused row would
               // keep the count of the row it showed before.
               count.setText("");
           }
           // The listener keeps the position as it was at bind time, so rows must be rebound after
           // group changes before that index matches the entry again.
           dataViewHolder.buttonDelete.setOnClickListener(new MoreBookmarkPopupClickListener(this,position, dataViewHolder));

           dataViewHolder.btnLayoutItem.setOnClickListener(new MoreBookmarkClickListener(this,position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_more,viewGroup,false);
        return new dataViewHolder(view,context);
    }

    /**
     * Being static, the holder keeps no reference to the adapter; each view is looked up once here
     * rather than on every bind.
     */
    public static class dataViewHolder extends RecyclerView.ViewHolder {
        public ImageView buttonDelete;
        public RelativeLayout btnLayoutItem;
        public TextView txtItemSort;
        public ImageView imgItemFolder;
        public ImageView icItemFolder;
        public View viewBottom;
        public TextView txt;
        public dataViewHolder(@NonNull View itemView, Context ctx) {
            super(itemView);
            viewBottom = itemView.findViewById(R.id.view_bottom);
            buttonDelete = itemView.findViewById(R.id.button_delete);
            icItemFolder = itemView.findViewById(R.id.ic_item_folder);
            btnLayoutItem = itemView.findViewById(R.id.btn_layout_item);
            txtItemSort = itemView.findViewById(R.id.text);
            imgItemFolder = itemView.findViewById(R.id.img_item_folder);
            txt = itemView.findViewById(R.id.text_item);

            // Sizing is applied once per holder at creation, so recycled rows keep it without
            // repeating the call in onBindViewHolder.
            AppUtils.resizeView(imgItemFolder, 100);
            AppUtils.resizeView(icItemFolder,25);
        }
    }
}
