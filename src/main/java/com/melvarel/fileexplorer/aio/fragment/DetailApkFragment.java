/*
 * Fills the detail layout from the ItemViewInfo stored as a Serializable under "document". It
 * shows the name, the type, the size in binary units, the modification date and the path. The
 * title menu_info is set only when "is_dialog" is true and a dialog exists.
 */
package com.melvarel.fileexplorer.aio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.model.ItemViewInfo;
import com.melvarel.fileexplorer.aio.utils.AppUtils;

/**
 * The details of a file (argument "document", an ItemViewInfo): name, type, size, date and path;
 * shown as a dialog when "is_dialog" is set, else in the activity's info container.
 */
public class DetailApkFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_apk, container, false);
        // The argument must be an ItemViewInfo, or the cast fails.
        ItemViewInfo info = (ItemViewInfo) requireArguments().getSerializable("document");
        ((TextView) view.findViewById(R.id.txtFileName)).setText(info.getName());
        ((TextView) view.findViewById(R.id.txtFileType)).setText(info.getType());
        ((TextView) view.findViewById(R.id.txtFileSize)).setText(AppUtils.humanReadableByteCountBin(info.getSize()));
        ((TextView) view.findViewById(R.id.txtFileTime)).setText(AppUtils.convertTimeToDate(info.getLastModified()));
        ((TextView) view.findViewById(R.id.txtFilePath)).setText(info.getPathFile());
        // getDialog is null when the fragment is embedded rather than shown as a dialog, so the
        // title is set only in the dialog case.
        if (requireArguments().getBoolean("is_dialog") && getDialog() != null) {
            getDialog().setTitle(R.string.menu_info);
        }
        return view;
    }
}
