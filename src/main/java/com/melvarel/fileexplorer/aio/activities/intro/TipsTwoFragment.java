/*
 * Renders the second intro page. It inflates fragment_tips, the layout shared by all four pages,
 * and sets the image, title and detail views from the page-two resources.
 */
package com.melvarel.fileexplorer.aio.activities.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.melvarel.fileexplorer.aio.R;

public class TipsTwoFragment extends Fragment {
    public TextView tvTitle, tvDetail;
    public ImageView ivTips;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves attaching to the pager, which adds the returned
        // view.
        View view = inflater.inflate(R.layout.fragment_tips, container, false);
        tvTitle = view.findViewById(R.id.tv_tips_title);
        ivTips = view.findViewById(R.id.iv_tips);
        tvDetail = view.findViewById(R.id.tv_tips_detail);
        // Glide.with(this) scopes the image load to this fragment's lifecycle.
        Glide.with(this).load(R.drawable.img_intro_2).into(ivTips);
        tvTitle.setText(getActivity().getResources().getString(R.string.tips_two_title));
        tvDetail.setText(getActivity().getResources().getString(R.string.tips_two_detail));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
