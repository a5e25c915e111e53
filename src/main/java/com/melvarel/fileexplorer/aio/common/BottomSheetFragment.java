/*
 * Bottom sheet showing one file's details. newInstance stores a layout resource and a serializable
 * ItemViewInfo in the arguments, onCreateView inflates that layout and reads the info back, and
 * onViewCreated fills the name, time, type, size and path views. Keeping both values in the
 * arguments lets them survive fragment recreation.
 */
package com.melvarel.fileexplorer.aio.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.model.ItemViewInfo;
import com.melvarel.fileexplorer.aio.utils.AppUtils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BottomSheetFragment extends BottomSheetDialogFragment {
    public TextView txtName, txtTime, txtType, txtSize, txtPath;
    public ItemViewInfo info;

    /**
     * Instances must come from here, since onCreateView reads both argument keys without a null
     * check.
     */
    public static BottomSheetFragment newInstance(int layoutRes, ItemViewInfo infoItem) {

        BottomSheetFragment fragment = new BottomSheetFragment();
        Bundle args = new Bundle();
        args.putInt("LAYOUT_BOTTOM_SHEET", layoutRes);
        args.putSerializable("ITEM_INFO", infoItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        int layoutRes = getArguments().getInt("LAYOUT_BOTTOM_SHEET");
        info = (ItemViewInfo) getArguments().getSerializable("ITEM_INFO");
        return inflater.inflate(layoutRes, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The given layout must contain all five view ids, or the setText calls below throw.
        txtName = view.findViewById(R.id.txtFileName);
        txtTime = view.findViewById(R.id.txtFileTime);
        txtType = view.findViewById(R.id.txtFileType);
        txtSize = view.findViewById(R.id.txtFileSize);
        txtPath = view.findViewById(R.id.txtFilePath);
        txtName.setText(info.getName());
        long lastModified = info.getLastModified();
        // A zero timestamp leaves the time view showing its layout text.
        if (lastModified != 0) {
            txtTime.setText(AppUtils.convertTimeToDate(lastModified));
        }
        txtType.setText(info.getType());
        // Size is formatted by AppUtils.humanReadableByteCountBin.
        txtSize.setText(AppUtils.humanReadableByteCountBin(info.getSize()));
        txtPath.setText(info.getPathFile());

    }
}
