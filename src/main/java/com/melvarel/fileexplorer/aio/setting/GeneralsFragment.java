/*
 * Shows five settings as tappable rows, each paired with a switch and a cached boolean.
 * onCreateView inflates the layout, binds rows and switches, and routes row touches to this
 * fragment. It then reads the stored value for each key, checks the switch to match, and finally
 * attaches one change listener per switch. Tapping a row lands in OnCustomClick, which sets the
 * paired switch to the inverse of its cached flag, and the switch listener takes over from there.
 * The keys are the same five that GeneralPreferenceFragment registers.
 */
package com.melvarel.fileexplorer.aio.setting;

import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import lansatix.myinterface.OnCustomClickListener;

import com.melvarel.fileexplorer.aio.DocumentsApplication;
import com.melvarel.fileexplorer.aio.R;

public class GeneralsFragment extends Fragment implements OnCustomClickListener {
    public LinearLayout llContainer;
    public RelativeLayout rlFileSize;
    public RelativeLayout rlFileThumb;
    public RelativeLayout rlFolderSize;
    public RelativeLayout rlHiddenFile;
    public RelativeLayout rlRecentMedia;
    public SwitchCompat switchFileSize;
    public SwitchCompat switchFileThumb;
    public SwitchCompat switchFolderSize;
    public SwitchCompat switchHiddenFile;
    public SwitchCompat switchRecentMedia;
    /**
     * Cached states of the five switches. OnCustomClick negates these instead of reading the
     * switch, so a tap toggles only while they agree with the switch.
     */
    public boolean isCheckFileSize = false;
    public boolean isCheckFolderSize = false;
    public boolean isCheckFileThumb = false;
    public boolean isCheckHiddenFile = false;
    public boolean isCheckRecentMedia = false;

    @Override // lansatix.myinterface.OnCustomClickListener
    public void OnCustomClick(View v, MotionEvent event) {
        // Row ids pair with switches one to one, for example rl_file_thumb with switchFileThumb
        // and rl_hidden_file with switchHiddenFile; an unknown id does nothing.
        switch (v.getId()) {
            case R.id.rl_file_size:
                // If the cached flag already differs from the switch, say flag true while the
                // switch is off, this sets false, leaves the state unchanged and fires no change
                // listener.
                this.switchFileSize.setChecked(!this.isCheckFileSize);
                return;
            case R.id.rl_file_thumb:
                this.switchFileThumb.setChecked(!this.isCheckFileThumb);
                return;
            case R.id.rl_folder_size:
                this.switchFolderSize.setChecked(!this.isCheckFolderSize);
                return;
            case R.id.rl_hidden_file:
                this.switchHiddenFile.setChecked(!this.isCheckHiddenFile);
                return;
            case R.id.rl_recent_media:
                this.switchRecentMedia.setChecked(!this.isCheckRecentMedia);
                return;
            default:
                return;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Adds nothing beyond the base call; all setup happens in onCreateView.
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflates with an inflater from the host activity rather than the one passed in.
        // attachToRoot is false, leaving the fragment framework to add the returned view to
        // container.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_generals, container, false);
        this.llContainer = view.findViewById(R.id.ll_container_generals);
        this.switchFileSize = view.findViewById(R.id.switch_file_size);
        this.switchFolderSize = view.findViewById(R.id.switch_folder_size);
        this.switchFileThumb = view.findViewById(R.id.switch_file_thumb);
        this.switchHiddenFile = view.findViewById(R.id.switch_hidden_file);
        this.switchRecentMedia = view.findViewById(R.id.switch_recent_media);
        this.rlFileSize = view.findViewById(R.id.rl_file_size);
        this.rlFolderSize = view.findViewById(R.id.rl_folder_size);
        this.rlFileThumb = view.findViewById(R.id.rl_file_thumb);
        this.rlHiddenFile = view.findViewById(R.id.rl_hidden_file);
        this.rlRecentMedia = view.findViewById(R.id.rl_recent_media);
        this.llContainer.setOnClickListener(GeneralsFragmentClickListener.INSTANCE);
        // Touches on each row are delivered to OnCustomClick with that row as v.
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(this.rlFileSize, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(this.rlFolderSize, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(this.rlFileThumb, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(this.rlHiddenFile, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(this.rlRecentMedia, this);
        // The fallbacks differ per key: true for fileSize and fileThumbnail, false for folderSize
        // and fileHidden.
        this.isCheckFileSize = MediaSessionCompat.getBoolean("fileSize", true);
        this.switchFileSize.setChecked(this.isCheckFileSize);
        this.isCheckFolderSize = MediaSessionCompat.getBoolean("folderSize", false);
        this.switchFolderSize.setChecked(this.isCheckFolderSize);
        this.isCheckFileThumb = MediaSessionCompat.getBoolean("fileThumbnail", true);
        this.switchFileThumb.setChecked(this.isCheckFileThumb);
        this.isCheckHiddenFile = MediaSessionCompat.getBoolean("fileHidden", false);
        this.switchHiddenFile.setChecked(this.isCheckHiddenFile);
        // The recentMedia fallback is the negation of DocumentsApplication.isWatch, so it is false
        // when isWatch is true and true otherwise.
        this.isCheckRecentMedia = MediaSessionCompat.getBoolean("recentMedia", !DocumentsApplication.isWatch);
        this.switchRecentMedia.setChecked(this.isCheckRecentMedia);
        // Listeners are attached only after every switch holds its loaded value, so the setChecked
        // calls above fire none of them.
        this.switchFileSize.setOnCheckedChangeListener(new GeneralsFragmentFileSizeListener(this));
        this.switchFolderSize.setOnCheckedChangeListener(new GeneralsFragmentFolderSizeListener(this));
        this.switchFileThumb.setOnCheckedChangeListener(new GeneralsFragmentFileThumbListener(this));
        this.switchHiddenFile.setOnCheckedChangeListener(new GeneralsFragmentHiddenFileListener(this));
        this.switchRecentMedia.setOnCheckedChangeListener(new GeneralsFragmentRecentMediaListener(this));
        return view;
    }
}
