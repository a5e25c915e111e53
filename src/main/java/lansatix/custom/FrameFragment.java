/*
 * Shows a grid of frame items in a RecyclerView and takes all of its settings from the fragment's
 * arguments bundle. onViewCreated reads the layout options and the frame list, then installs a
 * CustomGridLayoutManager and an empty ListFrameAdapter. It then waits for a global layout pass,
 * because only then is the RecyclerView's size known. That callback splits the size into one cell
 * per column and row and fits the thumbnail's aspect ratio into a cell. It gives those sizes to
 * the adapter and only then fills it. The adapter binds each cell with those sizes and the shared
 * mBitmapGirl. A tap is reported to the host activity when that activity implements
 * OnGridHorizontalClickListener.
 */
package lansatix.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lansatix.myinterface.OnGridHorizontalClickListener;
import lansatix.util.R;

import java.util.ArrayList;
import java.util.List;

public class FrameFragment extends Fragment {
    public ListFrameAdapter mAdapter;
    @Nullable
    public View mRootView;
    public RecyclerView mRecyclerFrame;
    /**
     * Null leaves the frame image with the scale type from its item layout, because the view
     * holder applies this value only when it is non-null.
     */
    public ImageView.ScaleType mScaleType = null;
    public boolean mScrollEnable = false;
    public boolean mReverseLayout = false;
    /**
     * The original thumbnail size matters here only for its aspect ratio; if either value is 0 or
     * less, both images are sized 0.
     */
    public int mOriginThumbWidth = 0;
    public int mOriginThumbHeight = 0;
    /**
     * Both values must be at least 1: the column count becomes the grid's span count, and both
     * divide the RecyclerView's size.
     */
    public int mColumns = 0;
    public int mRows = 0;
    public List<FrameInfo> mDataFrame;
    /**
     * One bitmap shared by every cell's second image; null leaves those images unset.
     */
    public Bitmap mBitmapGirl;

    public FrameFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.lib_fragment_frame, container, false);
        mRecyclerFrame = mRootView.findViewById(R.id.recycler_list_frame);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Without arguments every field keeps its default, and the default of 0 columns would make
        // the grid layout manager reject its span count.
        if (getArguments() != null) {
            mScaleType = (ImageView.ScaleType) getArguments().getSerializable("SCALE_TYPE");
            // Each getter passes the current field value as its fallback, so a missing key keeps
            // the default shown above.
            mScrollEnable = getArguments().getBoolean("SCROLLABLE", mScrollEnable);
            mReverseLayout = getArguments().getBoolean("REVERSE_LAYOUT", mReverseLayout);
            mOriginThumbWidth = getArguments().getInt("THUMB_WIDTH", mOriginThumbWidth);
            mOriginThumbHeight = getArguments().getInt("THUMB_HEIGHT", mOriginThumbHeight);
            mColumns = getArguments().getInt("COLUMN", mColumns);
            mRows = getArguments().getInt("ROW", mRows);
            // May be null; binding then skips setting the second image.
            mBitmapGirl = getArguments().getParcelable("BITMAP_GIRL");

        }

        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(getActivity(), mColumns);
        // The flag is public and is read on each canScrollVertically call, so setting it after
        // construction still takes effect.
        layoutManager.isScrollEnabled = mScrollEnable;
        layoutManager.setReverseLayout(mReverseLayout);
        mRecyclerFrame.setLayoutManager(layoutManager);
        mRecyclerFrame.setHasFixedSize(false);

        // This line is outside the null check above, so arguments must be present; FRAME_DATA must
        // hold a List of FrameInfo. A missing list throws when it is added to the adapter, and
        // items of another type throw when they are bound.
        mDataFrame = (List<FrameInfo>) getArguments().getSerializable("FRAME_DATA");

        // The adapter starts with no items; data is added only after the first layout gives the
        // cell sizes.
        mAdapter = new ListFrameAdapter(getActivity(), mRecyclerFrame, mScaleType);
        // A host activity that listens hears which frame was tapped.
        mAdapter.mListener = getActivity() instanceof OnGridHorizontalClickListener ? (OnGridHorizontalClickListener) getActivity() : null;
        mRecyclerFrame.setAdapter(mAdapter);

        // The RecyclerView's width and height are 0 until it is laid out, so cell sizing and
        // loading the data wait for this callback.
        mRecyclerFrame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int spaceHorizontal = getResources().getDimensionPixelSize(R.dimen.no_space);
                // Suppose the RecyclerView is 900 by 600 px with 3 columns, 3 rows and 10 px of
                // spacing. The division comes first, so a cell is 900/3-10 = 290 px wide and
                // 600/3-10 = 190 px high. A row count of 0 would throw ArithmeticException.
                int hostWidth = mRecyclerFrame.getWidth() / mColumns - (spaceHorizontal);
                int hostHeight = mRecyclerFrame.getHeight() / mRows - (spaceHorizontal);

                int originFrameWidth = mOriginThumbWidth;
                int originFrameHeight = mOriginThumbHeight;

                int widthImage = 0;
                int heightImage = 0;
                // For a 200 by 400 thumbnail in that 290 by 190 cell, the ratios are 1.45 and
                // 0.475. The smaller one keeps the whole image inside the cell, giving 95 by 190.
                if (originFrameWidth > 0 && originFrameHeight > 0) {
                    float ratio = Math.min((float) hostWidth / originFrameWidth, (float) hostHeight / originFrameHeight);
                    widthImage = Math.round(originFrameWidth * ratio);
                    heightImage = Math.round(originFrameHeight * ratio);
                }

                // The sizes are set before any item is added, so the first bind already uses them.
                mAdapter.mHostWith = hostWidth;
                mAdapter.mHostHeight = hostHeight;
                mAdapter.widthImage = widthImage;
                mAdapter.heightImage = heightImage;

                if (mAdapter.mArrayFrame == null) {
                    mAdapter.mArrayFrame = new ArrayList<>();
                }

                // Each run of this callback appends the whole of mDataFrame again, so a second run
                // would list every frame twice.
                mAdapter.mArrayFrame.addAll(mDataFrame);
                // A full refresh fits here because the list went from empty to its whole contents.
                mAdapter.notifyDataSetChanged();
                MediaSessionCompat.removeGlobalOnLayoutListener(mRecyclerFrame, this);
            }
        });
    }

    /**
     * An inner, non-static class, so binding can read the fragment's mBitmapGirl directly.
     */
    public class ListFrameAdapter extends RecyclerView.Adapter {
        public Context mContext;
        public List<FrameInfo> mArrayFrame;
        public OnGridHorizontalClickListener mListener;
        /**
         * Cell sizes in pixels, 0 until the layout callback fills them in.
         */
        public int mHostWith = 0, mHostHeight = 0;
        public int widthImage = 0, heightImage = 0;
        public ImageView.ScaleType scaleType = null;

        public ListFrameAdapter(Context context, @NonNull RecyclerView recyclerView, ImageView.ScaleType scaleType) {
            mContext = context;
            // The list starts non-null, so getItemCount returns 0 safely before the layout
            // callback runs.
            mArrayFrame = new ArrayList<>();
            this.scaleType = scaleType;

        }

        @Override
        public int getItemCount() {
            return mArrayFrame.size();
        }

        @Override
        public long getItemId(int position) {
            // No stable IDs are used, so RecyclerView cannot match items across data changes by
            // ID.
            return RecyclerView.NO_ID;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

            final ViewHolder itemHolder = (ViewHolder) holder;
            final FrameInfo info = mArrayFrame.get(position);
            // Both images get the same fitted size, computed once for the whole grid.
            itemHolder.imgFrame.getLayoutParams().width = widthImage;
            itemHolder.imgFrame.getLayoutParams().height = heightImage;

            itemHolder.imgGirl.getLayoutParams().width = widthImage;
            itemHolder.imgGirl.getLayoutParams().height = heightImage;

            // This cast holds only because mRoot is the item view attached directly to the
            // RecyclerView with a GridLayoutManager; wrapping it in another view would break the
            // cast.
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) itemHolder.mRoot.getLayoutParams();
            lp.width = mHostWith;
            lp.height = mHostHeight;
            itemHolder.mRoot.setLayoutParams(lp);

            // When the bitmap is null, a recycled holder keeps whatever image its second view
            // already shows.
            if (mBitmapGirl != null) {
                itemHolder.imgGirl.setImageBitmap(mBitmapGirl);
            }
            MediaSessionCompat.displayImage(mContext, itemHolder.imgFrame, null, R.drawable.mylibsutil_bg_null, R.drawable.mylibsutil_bg_null);

            itemHolder.mRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemHolder.mRoot.setSelected(true);
                    if (mListener != null) {
                        // The position is read at tap time rather than taken from bind, so it
                        // follows later moves; it can be NO_POSITION (-1) while the holder is
                        // being removed. info is the item captured at bind.
                        mListener.onItemClicked(itemHolder.getAdapterPosition(), itemHolder.mRoot, info);
                    }
                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // Inflating against the parent without attaching gives the view RecyclerView layout
            // params, which the cast during binding needs.
            View view = inflater.inflate(R.layout.lib_item_choose_frame, parent, false);
            ListFrameAdapter.ViewHolder vh = new ListFrameAdapter.ViewHolder(view);
            return vh;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout mRoot;
            public ImageView imgFrame;
            public ImageView imgGirl;

            public ViewHolder(View itemView) {
                super(itemView);

                mRoot = itemView.findViewById(R.id.root_item_choose_frame);
                imgFrame = itemView.findViewById(R.id.image_frame);
                // The scale type is applied once, when the holder is created, not on each bind.
                if (scaleType != null) {
                    imgFrame.setScaleType(scaleType);
                }
                imgGirl = itemView.findViewById(R.id.image_girl);
            }
        }
    }
}
