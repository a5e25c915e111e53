package com.melvarel.fileexplorer.aio.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvarel.fileexplorer.aio.BaseActivity;
import com.melvarel.fileexplorer.aio.DocumentsActivity;
import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.loader.DirectoryLoader;
import com.melvarel.fileexplorer.aio.misc.IconHelper;
import com.melvarel.fileexplorer.aio.model.DirectoryResult;
import com.melvarel.fileexplorer.aio.model.DocumentInfo;

/**
 * The documents of the folder on top of the activity's stack, in the current root: a tap opens a
 * folder (pushed on the stack) or hands a file to the activity.
 */
public class DirectoryFragment extends Fragment implements LoaderManager.LoaderCallbacks<DirectoryResult> {
    public IconHelper mIconHelper;
    public DocumentsAdapter mAdapter;
    private TextView mTitle;
    private TextView mEmpty;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_directory, container, false);
        mTitle = view.findViewById(R.id.title);
        mEmpty = view.findViewById(android.R.id.empty);
        RecyclerView list = view.findViewById(R.id.recyclerview);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        mIconHelper = new IconHelper(getActivity(), 1);
        mAdapter = new DocumentsAdapter();
        list.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        reload();
    }

    /**
     * Lists the folder now on top of the stack.
     */
    public void reload() {
        DocumentInfo cwd = ((BaseActivity) getActivity()).getCurrentDirectory();
        mTitle.setText(cwd != null ? cwd.displayName : null);
        mAdapter.mCursor = null;
        mAdapter.notifyDataSetChanged();
        LoaderManager.getInstance(this).restartLoader(44, null, this);
    }

    @NonNull
    @Override
    public Loader<DirectoryResult> onCreateLoader(int id, Bundle args) {
        DocumentsActivity activity = (DocumentsActivity) getActivity();
        return new DirectoryLoader(activity, activity.getCurrentDirectory());
    }

    @Override
    public void onLoadFinished(@NonNull Loader<DirectoryResult> loader, DirectoryResult result) {
        mAdapter.mCursor = result.cursor;
        mAdapter.notifyDataSetChanged();
        mEmpty.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<DirectoryResult> loader) {
        mAdapter.mCursor = null;
        mAdapter.notifyDataSetChanged();
    }

    private void onDocumentClicked(DocumentInfo doc) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (doc.isDirectory()) {
            activity.getDisplayState().stack.push(doc);
            reload();
        } else {
            activity.onDocumentPicked(doc);
        }
    }

    public class DocumentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Cursor mCursor;

        public Cursor getItem(int position) {
            return mCursor != null && mCursor.moveToPosition(position) ? mCursor : null;
        }

        @Override
        public int getItemCount() {
            return mCursor != null ? mCursor.getCount() : 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_document, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final DocumentInfo doc = DocumentInfo.fromDirectoryCursor(getItem(position));
            View row = holder.itemView;
            ((TextView) row.findViewById(R.id.title)).setText(doc.displayName);
            ((TextView) row.findViewById(R.id.size)).setText(doc.isDirectory() || doc.size < 0
                    ? "" : Formatter.formatFileSize(getActivity(), doc.size));
            mIconHelper.load(doc.path, doc.mimeType, (ImageView) row.findViewById(R.id.icon_thumb));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onDocumentClicked(doc);
                }
            });
        }
    }
}
