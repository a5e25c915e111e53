/*
 * Builds the home screen of the file explorer. It shows internal and removable storage summaries,
 * category and tool buttons, a horizontal bookmark strip, and a grid list holding a recent-files
 * gallery row. showData runs on activity creation and again on every resume. It reads the roots
 * cache, fills the storage views and restarts two loaders: loader 42 feeds recent documents into
 * the adapter's recentCursor, and loader 43 sorts roots into the lists that the click handlers
 * later search. onViewCreated must run before showData, because it sets mActivity, mIconHelper,
 * mAdapter and the views that showData writes to.
 */
package com.melvarel.fileexplorer.aio.fragment;

import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lansatix.myinterface.OnCustomClickListener;
import lansatix.util.ThreadUtils;

import com.privoza.RSDKInteractiveAd;
import com.privoza.RSDKInteractiveAdListener;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melvarel.fileexplorer.aio.BaseActivity;
import com.melvarel.fileexplorer.aio.DocumentsActivity;
import com.melvarel.fileexplorer.aio.DocumentsApplication;
import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.activities.view_media.NoteActivity;
import com.melvarel.fileexplorer.aio.activities.view_media.ViewAudioActivity;
import com.melvarel.fileexplorer.aio.activities.view_media.ViewImageActivity;
import com.melvarel.fileexplorer.aio.activities.view_media.ViewPdfActivity;
import com.melvarel.fileexplorer.aio.activities.view_media.ViewVideoActivity;
import com.melvarel.fileexplorer.aio.activities.view_media.view_file.FileViewActivity;
import com.melvarel.fileexplorer.aio.adapter.BookmarkAdapter;
import com.melvarel.fileexplorer.aio.adapter.CommonInfo;
import com.melvarel.fileexplorer.aio.adapter.HomeAdapter;
import com.melvarel.fileexplorer.aio.common.AdvancedBannerHandler;
import com.melvarel.fileexplorer.aio.common.DialogBuilder;
import com.melvarel.fileexplorer.aio.common.RecyclerFragment;
import com.melvarel.fileexplorer.aio.cursor.LimitCursorWrapper;
import com.melvarel.fileexplorer.aio.loader.RecentLoader;
import com.melvarel.fileexplorer.aio.loader.RootsLoader;
import com.melvarel.fileexplorer.aio.misc.AnalyticsManager;
import com.melvarel.fileexplorer.aio.misc.AsyncTask;
import com.melvarel.fileexplorer.aio.misc.IconHelper;
import com.melvarel.fileexplorer.aio.misc.IconUtils;
import com.melvarel.fileexplorer.aio.misc.RootsCache;
import com.melvarel.fileexplorer.aio.misc.Utils;
import com.melvarel.fileexplorer.aio.model.AdHouse;
import com.melvarel.fileexplorer.aio.model.DirectoryResult;
import com.melvarel.fileexplorer.aio.model.DocumentInfo;
import com.melvarel.fileexplorer.aio.model.DocumentsContract;
import com.melvarel.fileexplorer.aio.model.LogEvents;
import com.melvarel.fileexplorer.aio.model.MessageEvent;
import com.melvarel.fileexplorer.aio.model.OnLoadAdsHeader;
import com.melvarel.fileexplorer.aio.model.RootInfo;
import com.melvarel.fileexplorer.aio.provider.AppsProvider;
import com.melvarel.fileexplorer.aio.ui.NumberProgressBar;
import com.melvarel.fileexplorer.aio.utils.AppUtils;
import com.jaredrummler.android.processes.AndroidProcesses;
import com.google.gson.Gson;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives grid-row taps through HomeAdapter.OnItemClickListener and taps on every view wired in
 * onViewCreated through OnCustomClickListener; most of these paths end in openRoot, cleanRAM or an
 * action method of the hosting DocumentsActivity.
 */
public class HomeFragment extends RecyclerFragment implements HomeAdapter.OnItemClickListener, OnCustomClickListener {
    
    /**
     * Upper bound on rows in the recent gallery, fixed once when the class loads: 20 when
     * DocumentsApplication.isTelevision is set and 10 otherwise; loader 42's onLoadFinished wraps
     * the cursor in a LimitCursorWrapper with it.
     */
    public static final int MAX_RECENT_COUNT;
    
    /**
     * Rows handed to mAdapter, rebuilt by every showData call; showData puts only the type-3
     * recents row in it, while shortcut rows go to shortcutsData.
     */
    public ArrayList<CommonInfo> mainData;
    
    /**
     * Library roots, media and non-media, from the latest loader-43 delivery; null until that
     * first delivery, which is why the category buttons test it before getItemClick searches it.
     */
    public ArrayList<RootInfo> mRootInfo;
    
    /**
     * At most three app roots from loader 43, kept in delivery order; onClickAppManager opens them
     * only when all three slots are filled.
     */
    public ArrayList<RootInfo> mMoreApp;
    
    /**
     * Folder roots from the latest loader-43 delivery, replaced with a new list on each delivery.
     */
    public ArrayList<RootInfo> mDownload;
    
    /**
     * Folder and bookmark roots from loader 43 in delivery order; the same list object is handed
     * to the bookmark strip's adapter and, when it is shown, to MoreFragment's adapter.
     */
    public ArrayList<RootInfo> group;
    
    /**
     * Grid span count read from R.integer.home_span in onViewCreated; the gallery row (type 3)
     * takes all of it.
     */
    public int totalSpanSize;
    
    /**
     * Application roots cache; reloaded in onViewCreated, in each showData and after a RAM clean,
     * and passed to both loaders when they are created.
     */
    public RootsCache roots;
    
    public RootInfo mHomeRoot;
    
    /**
     * Host as BaseActivity, set in onViewCreated; supplies the display state for thumbnails and
     * loaders and opens documents tapped in the gallery.
     */
    public BaseActivity mActivity;
    
    public HomeAdapter mAdapter;
    public BookmarkAdapter adapter;
    public IconHelper mIconHelper;
    /**
     * Callbacks for loader 42 (recent documents), recreated on each showData so they capture the
     * current roots and display state.
     */
    public LoaderManager.LoaderCallbacks<DirectoryResult> mCallbacks;
    /**
     * Callbacks for loader 43 (all roots), recreated on each showData like mCallbacks.
     */
    public LoaderManager.LoaderCallbacks<Collection<RootInfo>> mRootsCallbacks;
    
    public View mRootView;
    public TextView title;
    public TextView summary;
    public NumberProgressBar numberProgressBar;
    public TextView summaryUsb;
    public NumberProgressBar numberProgressBarUsb;
    public TextView totalItemUsb;
    public RecyclerView recyclerViewPlus;
    public RecyclerView recyclerview;
    public TextView btnViewMore;
    public LinearLayout btnImageHome;
    public LinearLayout btnApksHome;
    public LinearLayout btnAudioHome;
    public LinearLayout btnDocumentsHome;
    public LinearLayout btnDownloadHome;
    public LinearLayout btnMoreHome;
    public LinearLayout btnZipHome;
    public LinearLayout btnVideosHome;
    public LinearLayout bgItemHome;
    public LinearLayout itemHomeUsb;
    public RelativeLayout layoutView;
    public ImageView icItemHome;
    public ImageView icItemHomeCad;
    public TextView txtDinotes;
    public ImageView imgImageHome;
    public ImageView imgApksHome;
    public ImageView imgAudioHome;
    public ImageView imgDocumentsHome;
    public ImageView imgDownloadHome;
    public ImageView imgMoreHome;
    public ImageView imgVideosHome;
    public ImageView imgZipHome;
    public TextView txtClean;
    public TextView txtCooler;
    public TextView txtBooster;
    public TextView txtFlash;
    public TextView txtBattery;
    public ImageView imgCpuCooler;
    public ImageView imgBooster;
    public ImageView imgBattery;
    public ImageView btnIcAnimLayout;
    public ImageView icNew;
    public ImageView icNew1;
    public ImageView icNew2;
    /**
     * Collapsed height of layoutView in pixels, equal to the measured height of layout plus 100;
     * the expand toggle animates between this value and twice it.
     */
    public int heightLayout;
    public LinearLayout layout;
    public LinearLayout layoutIcDinotes;
    public LinearLayout layoutMuvid;
    public LinearLayout layoutImgBooster;
    public LinearLayout layoutImgBattery;
    public LinearLayout layoutImgCpuCooler;
    public ImageView icMuvid;
    public ImageView icDinotes;
    public SimpleDraweeView btnWheelAds;
    public ArrayList<CommonInfo> shortcutsData;
    public LinearLayout lnAds;
    public LinearLayout lnViewAds;
    /**
     * Set true once the sponsored QR animation loads; the QR tile then opens the interactive ad
     * instead of the store listing.
     */
    public boolean isShowAdsQrCode = false;
    public SimpleDraweeView drawAdsQr;
    public TextView txtQRCode;
    public RelativeLayout btnOnOffFlash;
    public RelativeLayout llScanQR;
    public ImageView icCleanMain;
    public ImageView icFlash;
    public ImageView icCodeScan;
    public RelativeLayout lnCleaner;
    /**
     * Set in onAttach by casting the context, so attaching this fragment to any other activity
     * type throws ClassCastException.
     */
    public DocumentsActivity documentsActivity;
    /**
     * Identifies this fragment's native banner, so destroyAd releases the same ad that
     * AdvancedBannerHandler loaded.
     */
    public String keyNative = Utils.randomKey();
    public ImageView imgCloseAds;
    /**
     * Expanded state of layoutView: true after a tap expands it, set back to false by the next
     * tap.
     */
    public boolean isClick = false;
    
    static {
        MAX_RECENT_COUNT = DocumentsApplication.isTelevision ? 20 : 10;
    }
    
    /**
     * Dispatches taps by view id. Most actions are wrapped in a Runnable and handed to
     * showFullAdRandom(2, ...) rather than run directly. The category buttons do nothing until
     * loader 43 has filled mRootInfo; each then looks up its root by a fixed rootId and silently
     * skips when no root has that id, because the getItemClick check runs before
     * onClickItemCategory.
     */
    @Override
    public void OnCustomClick(final View view, final MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.lnCleaner: {
                showFullAdRandom(2, new Runnable() {
                    @Override
                    public void run() {
                        cleanRAM();
                    }
                });
                break;
            }
            case R.id.ll_scan_qr: {
                // With the sponsored animation loaded, the tile shows the interactive ad and
                // returns at once, so the store-listing path further down is reached only when
                // isShowAdsQrCode is false.
                if (isShowAdsQrCode) {
                    if (getActivity() != null) {
                        AppUtils.sendLogAdsRSDK(getActivity(), LogEvents.FN_ADS_RSDK_QR);
                        // One shared interactive-ad object lives in the static
                        // RSDKInteractiveAd.instance and is created on first use; the wheel button
                        // reuses the same instance.
                        RSDKInteractiveAd interactiveAd = RSDKInteractiveAd.instance;
                        if (interactiveAd == null) {
                            interactiveAd = new RSDKInteractiveAd();
                            RSDKInteractiveAd.instance = interactiveAd;
                        }
                        interactiveAd.showInteractiveRSDKAd(getActivity(), new RSDKInteractiveAdListener() {
                            @Override
                            public void onShowFailed(@Nullable String error) {
                                // A failed show only produces the text_rsdk_error message; closing
                                // the ad needs no follow-up here.
                                MediaSessionCompat.show(R.string.text_rsdk_error);
                            }
            
                            @Override
                            public void onClose() {
                    
                            }
                        });
                    }
                    return;
                }
                showFullAdRandom(2, new Runnable() {
                    @Override
                    public void run() {
                        MediaSessionCompat.openMarket(getActivity(), "com.jalberia.code");
                    }
                });
                break;
            }
            case R.id.btn_on_off_flash: {
                showFullAdRandom(2, new Runnable() {
                    @Override
                    public void run() {
                        MediaSessionCompat.openMarket(getActivity(), "com.melvarel.flashlight");
                    }
                });
                break;
            }
            case R.id.item_home_usb: {
                // Acts only when the cache reports a secondary root; with no card present the tap
                // does nothing and no ad call is made.
                RootInfo rootInfo = roots.getSecondaryRoot();
                if (rootInfo != null) {
                    showFullAdRandom(2, new Runnable() {
                        @Override
                        public void run() {
                            openRoot(rootInfo, LogEvents.FN_ROOT_SD.name());
                        }
                    });
                }
                break;
            }
            case R.id.btn_documents_home: {
                if (null != mRootInfo)
                    showFullAdRandom(2, new Runnable() {
                                @Override
                                public void run() {
                                    // getItemClick compares rootId with equals, so each fixed key
                                    // here must match the library root's id exactly, case
                                    // included.
                                    String rootKey = "documents";
                                    if (getItemClick(rootKey) != null) {
                                        onClickItemCategory(rootKey, AnalyticsManager.ACTION_View.DOCUMENTS_BACK);
                                    }
                                }
                            }
                    );
                break;
            }
            
            case R.id.btn_more_home: {
                showFullAdRandom(2, new Runnable() {
                    @Override
                    public void run() {
                        new HomeAppManagerAdListener(HomeFragment.this).onClose(false);
                    }
                });
                break;
            }
            case R.id.btn_zip_home: {
                if (null != mRootInfo)
                    showFullAdRandom(2, new Runnable() {
                                @Override
                                public void run() {
                                    // The key is used exactly as written; a root whose id differs
                                    // by a single character is not found and the tap is ignored.
                                    String rootKey = "zipfromat";
                                    if (getItemClick(rootKey) != null) {
                                        onClickItemCategory(rootKey, AnalyticsManager.ACTION_View.CATEGORY_ZIP);
                                    }
                                }
                            }
                    );
                break;
            }
            case R.id.btn_videos_home: {
                if (null != mRootInfo)
                showFullAdRandom(2, new Runnable() {
                            @Override
                            public void run() {
                                String rootKey = "media";
                                if (getItemClick(rootKey) != null) {
                                    onClickItemCategory(rootKey, AnalyticsManager.ACTION_View.MEDIA);
                                }
                            }
                        }
                );
                break;
            }
            case R.id.btn_apks_home: {
                if (mRootInfo != null)
                    showFullAdRandom(2, new Runnable() {
                        @Override
                        public void run() {
                            new HomeApkAdListener(HomeFragment.this).onClose(false);
                        }
                    });
                break;
            }
            case R.id.btn_download_home: {
                if (null != mRootInfo)
                showFullAdRandom(2, new Runnable() {
                    @Override
                    public void run() {
                        String rootKey = "download";
                        if (getItemClick(rootKey) != null) {
                            onClickItemCategory(rootKey, AnalyticsManager.ACTION_View.DOWNLOAD);
                        }
                    }
                });
                break;
            }
            case R.id.btn_audio_home: {
                if (null != mRootInfo)
                showFullAdRandom(2, new Runnable() {
                    @Override
                    public void run() {
                        String rootKey = "audio";
                        if (getItemClick(rootKey) != null) {
                            onClickItemCategory(rootKey, AnalyticsManager.ACTION_View.AUDIO);
                        }
                    }
                });
                break;
            }
            case R.id.btn_image_home: {
                if (mRootInfo != null)
                    showFullAdRandom(2, new Runnable() {
                        @Override
                        public void run() {
                            String rootKey = "images";
                            if (getItemClick(rootKey) != null) {
                                onClickItemCategory(rootKey, AnalyticsManager.ACTION_View.IMAGE);
                            }
                        }
                    });
                break;
            }
            case R.id.btn_view_more: {
                showFullAdRandom(2, new Runnable() {
                    @Override
                    public void run() {
                        ((DocumentsActivity) getActivity()).actionViewMore();
                    }
                });
                break;
            }
            // Toggles layoutView between heightLayout and twice that over 200 ms, turning the
            // arrow 180 degrees while expanded. For example, if layout measures 260 px,
            // heightLayout is 360 and the view grows from 360 to 720, then shrinks back on the
            // next tap.
            case R.id.btn_ic_anim_layout: {
                ValueAnimator anim;
                if (!isClick) {
                    isClick = true;
                    btnIcAnimLayout.setRotation(180);
                    anim = ValueAnimator.ofInt(heightLayout, heightLayout * 2);
                } else {
                    isClick = false;
                    btnIcAnimLayout.setRotation(0);
                    anim = ValueAnimator.ofInt(heightLayout * 2, heightLayout);
                }
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        // Each animation frame writes the animated height into the layout params;
                        // setLayoutParams triggers the relayout that makes the change visible.
                        int val = (Integer) valueAnimator.getAnimatedValue();
                        ViewGroup.LayoutParams layoutParams = layoutView.getLayoutParams();
                        layoutParams.height = val;
                        layoutView.setLayoutParams(layoutParams);
                    }
                });
                anim.setDuration(200);
                anim.start();
                break;
            }
            case R.id.layout_ic_dinotes: {
                // Reached only when no AdHouse was cached, because onViewCreated otherwise
                // replaces this tile's listener with one that opens the cached app's package.
                MediaSessionCompat.openMarket(getActivity(), "com.melvarel.writediary.dinotes");
                break;
            }
            case R.id.layout_muvid: {
                MediaSessionCompat.openMarket(getActivity(), "com.jalberia.musicvideomaker.muvid");
                break;
            }
            case R.id.layout_img_booster: {
                showFullAdRandom(2, new Runnable() {
                    @Override
                    public void run() {
                        ((DocumentsActivity) getActivity()).actionBooster();
                    }
                });
                break;
            }
            case R.id.layout_img_battery: {
                showFullAdRandom(2, new Runnable() {
                    @Override
                    public void run() {
                        ((DocumentsActivity) getActivity()).actionBattery();
                    }
                });
                break;
            }
            case R.id.layout_img_cpu_cooler: {
                showFullAdRandom(2, new Runnable() {
                    @Override
                    public void run() {
                        ((DocumentsActivity) getActivity()).actionCoolCpu();
                    }
                });
                break;
            }
            case R.id.btnWheelAds: {
                if (getActivity() != null) {
                    AppUtils.sendLogAdsRSDK(getActivity(), LogEvents.FN_ADS_RSDK_WHEEL);
                    RSDKInteractiveAd interactiveAd = RSDKInteractiveAd.instance;
                    if (interactiveAd == null) {
                        interactiveAd = new RSDKInteractiveAd();
                        RSDKInteractiveAd.instance = interactiveAd;
                    }
                    interactiveAd.showInteractiveRSDKAd(getActivity(), new RSDKInteractiveAdListener() {
                        @Override
                        public void onShowFailed(@Nullable String error) {
                            MediaSessionCompat.show(R.string.text_rsdk_error);
                        }
        
                        @Override
                        public void onClose() {
            
                        }
                    });
                }
                break;
            }
            case R.id.bg_item_home: {
                showFullAdRandom(2, new Runnable() {
                    @Override
                    public void run() {
                        ((DocumentsActivity) getActivity()).actionStorage();
                    }
                });
                break;
            }
            case R.id.imgCloseAds: {
                // Hides both the close button and the wheel; nothing in this class shows them
                // again until onViewCreated runs for a new view.
                imgCloseAds.setVisibility(View.GONE);
                btnWheelAds.setVisibility(View.GONE);
                break;
            }
            default:
                break;
        }
    }
    
    /**
     * Runs OperationTask with a null root, so its onPostExecute notifies the apps provider under
     * the "process" id.
     */
    public final void cleanRAM() {
        OperationTask task = new OperationTask(null);
        task.execute();
    }
    
    /**
     * Linear search of mRootInfo for the first root whose rootId equals tag, returning null when
     * none matches. It reads mRootInfo without a null check, so callers test mRootInfo before
     * calling it.
     */
    @Nullable
    public final RootInfo getItemClick(final String tag) {
        for (RootInfo rootInfo : mRootInfo) {
            if (rootInfo.rootId.equals(tag)) {
                return rootInfo;
            }
        }
        return null;
    }
    
    /**
     * Attaches the adapter, fills it through showData, then shows the list, animating only if the
     * fragment is already resumed. The span lookup is installed after ensureList so that mList
     * exists.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setListAdapter(mAdapter);
        showData();
        if (isResumed()) {
            setListShown(true);
        } else {
            setListShown(true, false);
        }
        ensureList();
        ((GridLayoutManager) mList.getLayoutManager())
                .setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        
                        // Span per row type: type 1 takes 4, type 2 (shortcut) takes 2, or 1 on a
                        // watch, and type 3 (the gallery) takes totalSpanSize; any other type
                        // keeps 1. With home_span 4, two shortcuts share a line and the gallery
                        // fills a line alone.
                        int type = mAdapter.getItem(position).type;
                        int spanCount = 1;
                        
                        switch (type) {
                            case 1:
                                spanCount = 4;
                                break;
                            case 2:
                                if (DocumentsApplication.isWatch) {
                                    spanCount = 1;
                                } else {
                                    spanCount = 2;
                                }
                                break;
                            case 3:
                                spanCount = totalSpanSize;
                                break;
                        }
                        return spanCount;
                    }
                });
    }
    
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        documentsActivity = (DocumentsActivity) context;
    }
    
    /**
     * Opens the three collected app roots one after another, each through its own
     * PickRootTaskMore; with fewer than three app roots collected it does nothing.
     */
    public void onClickAppManager() {
        if (null != mRootInfo && mMoreApp != null && mMoreApp.size() > 2) {
            openRootMore(mMoreApp.get(0));
            openRootMore(mMoreApp.get(1));
            openRootMore(mMoreApp.get(2));
        }
    }
    
    /**
     * Resolves tag to a library root and opens it with the given analytics label. It shows
     * txt_show_error when no root matches, and does nothing while mRootInfo is null or the host is
     * missing or finishing.
     */
    public final void onClickItemCategory(String tag, @Nullable final String logEvent) {
        if (null != mRootInfo) {
            final RootInfo rootInfo = getItemClick(tag);
            if (documentsActivity != null && !documentsActivity.isFinishing()) {
                if (rootInfo != null) {
                    openRoot(rootInfo, logEvent);
                } else {
                    MediaSessionCompat.show(getString(R.string.txt_show_error));
                }
            }
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_home, container, false);
        return mRootView;
    }
    
    /**
     * Tied to onDestroy rather than onDestroyView, so a recreated view keeps the same keyNative
     * banner until the fragment itself is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (documentsActivity != null) {
            documentsActivity.destroyAd(keyNative);
        }
    }
    
    /**
     * Row types 1 and 2 open their root with the "short_cut" label, except the watch-only "clean"
     * row, which runs cleanRAM instead. Type 3 is the gallery, where position indexes the
     * gallery's own recents cursor, not the outer list.
     */
    public void onItemClick(HomeAdapter.ViewHolder holder, View v, int position) {
        int itemType = holder.commonInfo.type;
        switch (itemType) {
            case 2:
            case 1:
                if(holder.commonInfo.rootInfo.rootId.equals("clean")) {
                    cleanRAM();
                } else {
                    openRoot(holder.commonInfo.rootInfo, "short_cut");
                }
                break;
            case 3:
                // Any failure while reading the gallery cursor or opening the document shows
                // txt_show_error.
                try {
                    final HomeAdapter.GalleryViewHolder viewHolder =
                            (HomeAdapter.GalleryViewHolder) holder;
                    final DocumentInfo doc = DocumentInfo.fromDirectoryCursor(viewHolder.recentsAdapter.getItem(position));
                    mActivity.openDocument(doc);
                }catch (Exception e){
                    MediaSessionCompat.show(R.string.txt_show_error);
                }
                break;
        }
    }
    
    /**
     * Handles buttons inside a row. The action button opens storage settings for a storage row or
     * clears RAM for an app-process row; the recents button opens the cache's recents root and
     * sets isRecent on the host.
     */
    public void onItemViewClick(HomeAdapter.ViewHolder holder, View v, int position) {
        switch (v.getId()) {
            case R.id.action:
                if (!holder.commonInfo.rootInfo.isAppProcess()) {
                    // open device storage
                    Intent settingsIntent = new Intent(android.provider.Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
                    // Devices without a screen for this settings action get a coming-soon snackbar
                    // instead of a crash from startActivity.
                    if (Utils.isIntentAvailable(getActivity(), settingsIntent)) {
                        getActivity().startActivity(settingsIntent);
                    } else {
                        Utils.showSnackBar(getActivity(), getResources().getString(R.string.coming_soon));
                    }
                } else {
                    cleanRAM();
                }
                break;
            case R.id.recents:
                final RootInfo root = roots.mRecentsRoot;
                openRoot(root, "recent");
                if (getActivity() != null && getActivity() instanceof DocumentsActivity) {
                    ((DocumentsActivity) getActivity()).isRecent = true;
                }
                break;
        }
    }
    
    /**
     * Delivered on the main thread only while registered, from onStart to onStop; message code 0
     * hides the banner container and releases the banner, and other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.getMessageCode() == 0) {
            lnViewAds.setVisibility(View.GONE);
            documentsActivity.destroyAd(keyNative);
        }
    }
    
    /**
     * Rebuilding on each resume lets storage figures, shortcuts and both loaders pick up changes
     * made while the fragment was in the background.
     */
    @Override
    public void onResume() {
        super.onResume();
        showData();
    }
    
    /**
     * Asks the system to kill background processes off the main thread behind an indeterminate
     * dialog, then refreshes the apps provider's roots. The root field only selects the id used in
     * the change notification; a null root means "process".
     */
    public class OperationTask extends AsyncTask<Void, Void, Boolean> {
        public final Dialog progressDialog;
        public long currentAvailableBytes;
        public final RootInfo root;
        
        public OperationTask(final RootInfo rootInfo) {
            // The dialog is built in the constructor, so the task has to be created while the
            // fragment still has an activity.
            DialogBuilder dialogBuilder = new DialogBuilder(getActivity());
            dialogBuilder.mMessage = "Cleaning up RAM...";
            dialogBuilder.mIndeterminate = true;
            progressDialog = dialogBuilder.create();
            root = rootInfo;
        }
        
        @Override
        public void onPreExecute() {
            progressDialog.show();
        }
        
        @Override
        protected Boolean doInBackground(final Void[] paramArrayOfParams) {
            Context context = getActivity();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
            // How the process list is gathered depends on the API level. Oreo and later: every
            // installed package becomes a background entry. Nougat: one entry per process taken
            // from running services. API 22 and later: the android-processes list. Earlier: the
            // system list of running processes.
            if (Utils.hasOreo()) {
                // Every installed package is treated as a background process
                PackageManager packageManager = context.getPackageManager();
                // Each installed package becomes an entry named after the package, carrying its
                // application uid and background importance.
                for (PackageInfo packageInfo : packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES)) {
                    ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo(
                            packageInfo.packageName, packageInfo.applicationInfo.uid, null);
                    processInfo.uid = packageInfo.applicationInfo.uid;
                    processInfo.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
                    processes.add(processInfo);
                }
            } else if (Utils.hasNougat()) {
                String lastProcess = "";
                // Reads up to 1000 running services. For example, services listed for processes A,
                // A, B produce two entries, A then B.
                for (ActivityManager.RunningServiceInfo serviceInfo : activityManager.getRunningServices(1000)) {
                    ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo(
                            serviceInfo.process, serviceInfo.pid, null);
                    processInfo.uid = serviceInfo.uid;
                    processInfo.importance = serviceInfo.foreground
                            ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            : ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
                    // Services of the same process are listed one after another; keep one entry each
                    if (!lastProcess.equals(serviceInfo.process)) {
                        lastProcess = serviceInfo.process;
                        processes.add(processInfo);
                    }
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                // Each process from the android-processes library becomes an entry with its name,
                // pid and uid, marked foreground or background from its own flag.
                for (AndroidAppProcess process : AndroidProcesses.getRunningAppProcesses()) {
                    ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo(
                            process.name, process.pid, null);
                    processInfo.uid = process.uid;
                    processInfo.importance = process.foreground
                            ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            : ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
                    processes.add(processInfo);
                }
            } else {
                processes = activityManager.getRunningAppProcesses();
            }
            for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
                // Entries are handled in list order, and foreground entries are passed the same
                // way as background ones.
                activityManager.killBackgroundProcesses(processInfo.processName);
            }
            return false;
        }
        
        @Override
        protected void onPostExecute(final Boolean result) {
            // Runs only while the activity is alive. It notifies the apps provider's documents and
            // roots URIs, updates the cached apps roots, and re-reads the cache into roots.
            if (Utils.isActivityAlive(getActivity())) {
                AppsProvider.notifyDocumentsChanged(getActivity(), root != null ? root.rootId : "process");
                getActivity().getContentResolver().notifyChange(DocumentsContract.buildRootsUri(DocumentsContract.AUTHORITY_APPS), null, false);
                RootsCache.updateRoots(getActivity(), DocumentsContract.AUTHORITY_APPS);
                roots = DocumentsApplication.getRootsCache(getActivity());
                // Keeps the progress dialog on screen for another 500 ms after the refresh calls
                // before dismissing it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                }, 500L);
            }
        }
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // Pairs with onStop, so banner messages arrive only while the fragment is started;
        // EventBus throws if the same subscriber is registered twice without unregistering.
        EventBus.getDefault().register(this);
    }
    
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
    
    /**
     * Binds every view from mRootView, creates the adapter once, wires all tappable views to
     * OnCustomClick, sizes icons and decides which ad surfaces to show. It sets mActivity and
     * mIconHelper, which showData needs, so it must run first.
     */
    @Override
    public void onViewCreated(View v, Bundle savedState) {
        ensureList();
        totalSpanSize = getResources().getInteger(R.integer.home_span);
        mActivity = (BaseActivity) getActivity();
        mIconHelper = new IconHelper(mActivity, 2);
        ArrayList<CommonInfo> mData = new ArrayList();
        // The adapter survives view recreation; only the first pass creates it, starting with an
        // empty list.
        if (mAdapter == null) {
            mAdapter = new HomeAdapter(getActivity(), mData, mIconHelper);
            mAdapter.onItemClickListener = this;
        }
        roots = DocumentsApplication.getRootsCache(getActivity());
        mHomeRoot = roots.mHomeRoot;
        icNew = mRootView.findViewById(R.id.ic_new);
        icNew1 = mRootView.findViewById(R.id.ic_new1);
        icNew2 = mRootView.findViewById(R.id.ic_new2);
        layoutIcDinotes = mRootView.findViewById(R.id.layout_ic_dinotes);
        layoutMuvid = mRootView.findViewById(R.id.layout_muvid);
        layout = mRootView.findViewById(R.id.layout);
        layoutImgBooster = mRootView.findViewById(R.id.layout_img_booster);
        layoutImgBattery = mRootView.findViewById(R.id.layout_img_battery);
        layoutImgCpuCooler = mRootView.findViewById(R.id.layout_img_cpu_cooler);
        btnIcAnimLayout = mRootView.findViewById(R.id.btn_ic_anim_layout);
        imgCloseAds = mRootView.findViewById(R.id.imgCloseAds);
        icMuvid = mRootView.findViewById(R.id.ic_muvid);
        icDinotes = mRootView.findViewById(R.id.ic_dinotes);
        ImageView icAdsDinotes = mRootView.findViewById(R.id.imgAdsDinotes);
        imgBooster = mRootView.findViewById(R.id.img_booster);
        imgCpuCooler = mRootView.findViewById(R.id.img_cpu_cooler);
        imgBattery = mRootView.findViewById(R.id.img_battery);
        layoutView = mRootView.findViewById(R.id.layout_view);
        btnViewMore = mRootView.findViewById(R.id.btn_view_more);
        txtDinotes = mRootView.findViewById(R.id.txtDinotes);
        icItemHome = mRootView.findViewById(R.id.ic_item_home);
        icItemHomeCad = mRootView.findViewById(R.id.ic_item_home_cad);
        imgApksHome = mRootView.findViewById(R.id.ic_btn_apks);
        imgAudioHome = mRootView.findViewById(R.id.ic_btn_audio);
        imgDocumentsHome = mRootView.findViewById(R.id.ic_btn_documents);
        imgDownloadHome = mRootView.findViewById(R.id.ic_btn_download);
        imgImageHome = mRootView.findViewById(R.id.ic_btn_image);
        imgMoreHome = mRootView.findViewById(R.id.ic_btn_more);
        imgVideosHome = mRootView.findViewById(R.id.ic_btn_videos);
        imgZipHome = mRootView.findViewById(R.id.ic_btn_zip);
        lnCleaner = mRootView.findViewById(R.id.lnCleaner);
        btnWheelAds = mRootView.findViewById(R.id.btnWheelAds);
        drawAdsQr = mRootView.findViewById(R.id.drawAdsQr);
        btnImageHome = mRootView.findViewById(R.id.btn_image_home);
        btnApksHome = mRootView.findViewById(R.id.btn_apks_home);
        btnAudioHome = mRootView.findViewById(R.id.btn_audio_home);
        btnDocumentsHome = mRootView.findViewById(R.id.btn_documents_home);
        btnDownloadHome = mRootView.findViewById(R.id.btn_download_home);
        btnMoreHome = mRootView.findViewById(R.id.btn_more_home);
        btnZipHome = mRootView.findViewById(R.id.btn_zip_home);
        btnVideosHome = mRootView.findViewById(R.id.btn_videos_home);
        recyclerview = mRootView.findViewById(R.id.recyclerview_Recents);
        recyclerViewPlus = mRootView.findViewById(R.id.recyclerview);
        recyclerViewPlus.setNestedScrollingEnabled(false);
        bgItemHome = mRootView.findViewById(R.id.bg_item_home);
        itemHomeUsb = mRootView.findViewById(R.id.item_home_usb);
        numberProgressBar = mRootView.findViewById(R.id.numberProgressBar);
        numberProgressBarUsb = mRootView.findViewById(R.id.numberProgressBar_usb);
        title = mRootView.findViewById(R.id.title);
        summary = mRootView.findViewById(R.id.summary);
        txtQRCode = mRootView.findViewById(R.id.txtQRCode);
        TextView systemStorage = mRootView.findViewById(R.id.total_item);
        TextView titleUsb = mRootView.findViewById(R.id.title_usb);
        summaryUsb = mRootView.findViewById(R.id.summary_usb);
        totalItemUsb = mRootView.findViewById(R.id.total_usb);
        lnViewAds = mRootView.findViewById(R.id.lnViewAds);
        lnAds = mRootView.findViewById(R.id.lnAds);
        btnOnOffFlash = mRootView.findViewById(R.id.btn_on_off_flash);
        RecyclerView rcvExtension = mRootView.findViewById(R.id.rcvExtension);
        llScanQR = mRootView.findViewById(R.id.ll_scan_qr);
        icCleanMain = mRootView.findViewById(R.id.ic_clean_main);
        icFlash = mRootView.findViewById(R.id.ic_flash);
        icCodeScan = mRootView.findViewById(R.id.ic_code_scan);
        txtClean = mRootView.findViewById(R.id.txtClean);
        txtFlash = mRootView.findViewById(R.id.txtFlash);
        txtBattery = mRootView.findViewById(R.id.txtBattery);
        txtCooler = mRootView.findViewById(R.id.txtCooler);
        txtBooster = mRootView.findViewById(R.id.txtBooster);
        ViewTreeObserver vto = layout.getViewTreeObserver();
        // Runs on every layout pass of the tree, so heightLayout follows the latest measured
        // height of layout plus 100 px.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                heightLayout = layout.getMeasuredHeight() + 100;
            }
        });
    
        // Once KEY_IS_NEW is stored as true, the three new badges stay hidden; with the default of
        // false they remain visible.
        boolean isNew = MediaSessionCompat.getBoolean("KEY_IS_NEW", false);
        if (isNew) {
            icNew.setVisibility(View.GONE);
            icNew1.setVisibility(View.GONE);
            icNew2.setVisibility(View.GONE);
        }
        
        // A TextView set to marquee scrolls only while selected, so selecting these labels is what
        // starts their scrolling.
        txtClean.setSelected(true);
        txtFlash.setSelected(true);
        txtBattery.setSelected(true);
        txtCooler.setSelected(true);
        txtBooster.setSelected(true);
    
        // Every tappable view reports to OnCustomClick through this helper; layoutIcDinotes may be
        // given a different listener below when a cached AdHouse exists.
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(layoutIcDinotes, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(layoutMuvid, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(layoutImgBooster, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(layoutImgBattery, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(layoutImgCpuCooler, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(itemHomeUsb, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(btnIcAnimLayout, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(bgItemHome, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(btnImageHome, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(btnApksHome, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(btnAudioHome, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(btnDocumentsHome, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(btnDownloadHome, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(btnMoreHome, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(btnZipHome, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(btnVideosHome, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(btnViewMore, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(btnOnOffFlash, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(llScanQR, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(lnCleaner, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(btnWheelAds, this);
        MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(imgCloseAds, this);
    
        // Applies heightLayout 100 ms later so the first layout pass can measure layout first; if
        // no pass has run by then, heightLayout is still 0 and the view is set to zero height.
        ThreadUtils.getInstance().runUIDelay(new ThreadUtils.IHandler() {
            @Override
            public void onWork() {
                ViewGroup.LayoutParams layoutParams = layoutView.getLayoutParams();
                layoutParams.height = heightLayout;
                layoutView.setLayoutParams(layoutParams);
            }
        }, 100);
        
        AppUtils.resizeView(btnIcAnimLayout, 64);
        AppUtils.resizeView(icCleanMain, 100);
        AppUtils.resizeView(icFlash, 100);
        AppUtils.resizeView(icCodeScan, 100);
        AppUtils.resizeView(icMuvid, 100);
        AppUtils.resizeView(icDinotes, 100);
        AppUtils.resizeView(imgBattery, 100);
        AppUtils.resizeView(imgBooster, 100);
        AppUtils.resizeView(imgCpuCooler, 100);
        AppUtils.resizeView(imgApksHome, 80);
        AppUtils.resizeView(imgAudioHome, 80);
        AppUtils.resizeView(imgDocumentsHome, 80);
        AppUtils.resizeView(imgDownloadHome, 80);
        AppUtils.resizeView(imgImageHome, 80);
        AppUtils.resizeView(imgMoreHome, 80);
        AppUtils.resizeView(imgVideosHome, 80);
        AppUtils.resizeView(imgZipHome, 80);
        AppUtils.resizeView(imgCloseAds, 64);
        AppUtils.resizeView(bgItemHome, 480, 262);
        AppUtils.resizeView(itemHomeUsb, 480, 262);
        AppUtils.resizeView(numberProgressBarUsb, 150);
        AppUtils.resizeView(numberProgressBar, 150);
        AppUtils.resizeView(icItemHome, 64);
        AppUtils.resizeView(icItemHomeCad, 64);
        AppUtils.resizeView(btnWheelAds, 200);
        AppUtils.resizeView(drawAdsQr, 100);
        
        //BANNER ADS
        if (isRemoveAd()) {
            lnViewAds.setVisibility(View.GONE);
        } else {
            if (documentsActivity != null) {
                ThreadUtils.getInstance().runOnUiMessage(new AdvancedBannerHandler(documentsActivity, lnAds, new OnLoadAdsHeader() {
                    @Override
                    public void onLoadSuccess() {
                        lnViewAds.setVisibility(View.VISIBLE);
                    }
    
                    @Override
                    public void onLoadFail() {
                        lnViewAds.setVisibility(View.GONE);
                    }
                }, keyNative));
            }
        }
        
        AdHouse adHouse;
        // The house ad is cached as JSON under CACHE_AD_HOUSE; a blank value means no house ad,
        // and any other value is parsed into AdHouse with Gson.
        String cachedAdHouse = MediaSessionCompat.getString("CACHE_AD_HOUSE", "");
        if (MediaSessionCompat.isBlank(cachedAdHouse)) {
            adHouse = null;
        } else {
            adHouse = new Gson().fromJson(cachedAdHouse, AdHouse.class);
        }
        
        // With a cached AdHouse and an application context, the tile shows that app's icon and
        // name, using ic_android_error as both placeholder and error image, and a tap opens the
        // app's package in the store.
        if (adHouse != null && DocumentsApplication.context != null) {
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter()
                    .placeholder(R.drawable.ic_android_error).error(R.drawable.ic_android_error);
            Glide.with(DocumentsApplication.context).load(adHouse.getAppIconUrl()).apply(options)
                    .transition(GenericTransitionOptions.with(lansatix.util.R.anim.anim_fade_in)).into(icDinotes);
            txtDinotes.setText(adHouse.getAppName());
            txtDinotes.setSelected(true);
            MediaSessionCompat.setOnCustomTouchViewAlphaNotOther(layoutIcDinotes, new OnCustomClickListener() {
                @Override
                public void OnCustomClick(View view, MotionEvent motionEvent) {
                    if (getActivity() != null) {
                        MediaSessionCompat.openMarket(getActivity(), adHouse.getAppPackage());
                    }
                }
            });
        }
        
        //WheelAds
        final boolean localeSupport = AppUtils.checkLocaleSupportRSDK();
        // The wheel and QR animations are tried only when the locale is supported and a network is
        // available. Otherwise all three ad views are hidden, and the QR tile keeps its normal
        // icon and isShowAdsQrCode stays false.
        if (localeSupport && MediaSessionCompat.haveNetworkConnection(DocumentsApplication.context)) {
            AppUtils.displayAnimationWebp(btnWheelAds, R.drawable.ads_wheel, new AppUtils.ImageControllerListener() {
                @Override
                public void onLoadSuccess() {
                    imgCloseAds.setVisibility(View.VISIBLE);
                }
                
                @Override
                public void onLoadFailure() {
                    imgCloseAds.setVisibility(View.GONE);
                    btnWheelAds.setVisibility(View.GONE);
                }
            });
            
            // Whether this animation loads decides isShowAdsQrCode, which OnCustomClick reads to
            // choose between the interactive ad and the store listing.
            AppUtils.displayAnimationWebp(drawAdsQr, R.drawable.ads_qr_inapp, new AppUtils.ImageControllerListener() {
                @Override
                public void onLoadSuccess() {
                    isShowAdsQrCode = true;
                    icCodeScan.setVisibility(View.GONE);
                    drawAdsQr.setVisibility(View.VISIBLE);
                    txtQRCode.setText(R.string.txt_sponsored);
                    txtDinotes.setSelected(true);
                }
                
                @Override
                public void onLoadFailure() {
                    isShowAdsQrCode = false;
                    icCodeScan.setVisibility(View.VISIBLE);
                    drawAdsQr.setVisibility(View.GONE);
                    txtQRCode.setText(R.string.txt_qr_code);
                }
            });
        } else {
            imgCloseAds.setVisibility(View.GONE);
            btnWheelAds.setVisibility(View.GONE);
            drawAdsQr.setVisibility(View.GONE);
        }
    }

    /**
     * Forwards a root and an analytics label to DocumentsActivity.onRootPicked; it does nothing
     * when the activity is finished or is not a DocumentsActivity.
     */
    public void openRoot(RootInfo rootInfo, String eventLog) {
        if (!AppUtils.onCheckActivityIsFinished(getActivity())) {
            if (getActivity() instanceof DocumentsActivity) {
                DocumentsActivity activity = (DocumentsActivity) getActivity();
                if(activity != null) {
                    activity.onRootPicked(rootInfo, eventLog);
                }
            }
        }
    }
    
    /**
     * Clears the navigation stack in the shared DocumentsActivity.mState and marks it as touched,
     * then opens the root through PickRootTaskMore on the activity's executor. It needs an
     * attached DocumentsActivity; requireNonNull throws otherwise.
     */
    public final void openRootMore(RootInfo rootInfo) {
        DocumentsActivity activity = (DocumentsActivity) getActivity();
        Objects.requireNonNull(activity);
        BaseActivity.State state = DocumentsActivity.mState;
        if (state != null) {
            if (state.stack != null) {
                state.stack.clear();
            }
            state.stackTouched = true;
        }
        activity.new PickRootTaskMore(rootInfo).executeOnExecutor(activity.getCurrentExecutor(), new Void[0]);
    }
    
    /**
     * Rebuilds the home data from a fresh roots cache: the card and internal storage summaries,
     * shortcut rows and the recents row. It also restarts loader 43 every time and loader 42 when
     * recents are enabled. Skipped while the fragment has no activity.
     */
    public void showData() {
        if(getActivity() != null) {
            roots = DocumentsApplication.getRootsCache(getActivity());
            // Gallery thumbnails follow the host's showThumbnail setting on each rebuild.
            mIconHelper.mThumbnailsEnabled = mActivity.getDisplayState().showThumbnail;
            mainData = new ArrayList<>();
            
            RootInfo mainStorage = roots.getPrimaryRoot();
            roots.getShortcutsInfo();
            
            //SDCard
            RootInfo systemStorage = roots.getPrimaryRoot();
            RootInfo usbStorage = roots.getSecondaryRoot();
            // With no secondary root, the card line shows the no-card text and hides its total
            // line.
            if (usbStorage == null) {
                summaryUsb.setText(getActivity().getString(R.string.txt_not_card));
                totalItemUsb.setVisibility(View.GONE);
            } else {
                totalItemUsb.setVisibility(View.VISIBLE);
                final long totalBytes = usbStorage.totalBytes;
                final long availableBytes = usbStorage.availableBytes;
                // Used share as a whole percent. For example, 32 GiB total and 8 GiB free give (32
                // - 8) / 32 = 0.75, shown as 75.
                numberProgressBarUsb.setProgress((int) (((double) (totalBytes - availableBytes) / totalBytes) * 100));
                // The card line is formatted with free space first, then total.
                final String usbDescription = String.format(getString(R.string.analytic_describe_sd),
                        AppUtils.humanReadableByteCountBin(availableBytes),
                        AppUtils.humanReadableByteCountBin(totalBytes));
                summaryUsb.setText(usbDescription);
            }
            
            // Internal
            if (systemStorage != null) {
                long totalBytes = systemStorage.totalBytes;
                // availableSpace below holds the used amount, so the internal line reads used
                // space first, then total, unlike the card line.
                long totalBytesUsed = totalBytes - systemStorage.availableBytes;
                String availableSpace = AppUtils.humanReadableByteCountBin(totalBytesUsed);
                String totalSpace = AppUtils.humanReadableByteCountBin(totalBytes);
                String storageDescription = String.format(getString(R.string.analytic_describe_main_storage), availableSpace, totalSpace);
                summary.setText(storageDescription);
                // For example, 64 GiB total and 16 GiB free give 48 GiB used and a progress value
                // of 75.
                numberProgressBar.setProgress((int) (((double) totalBytesUsed / totalBytes) * 100));
    
                // The storage title is replaced only when the primary root has a non-blank title,
                // so the layout's default title is otherwise kept.
                if (mainStorage != null && !MediaSessionCompat.isBlank(mainStorage.title)) {
                    title.setText(mainStorage.title);
                }
            }
            
            //Shortcuts
            ArrayList<RootInfo> list = roots.getShortcutsInfo();
            shortcutsData = new ArrayList<>();
            // One type-2 row per shortcut root, in the order the cache returns them.
            for (RootInfo shortcut : list) {
                CommonInfo shortcutInfo = new CommonInfo();
                shortcutInfo.type = 2;
                shortcutInfo.rootInfo = shortcut;
                shortcutsData.add(shortcutInfo);
            }
            if(DocumentsApplication.isWatch) {
                // adding clean RAM item
                RootInfo cleanRoot = new RootInfo();
                cleanRoot.authority = null;
                // onItemClick recognises the rootId "clean" and runs cleanRAM rather than opening
                // this root.
                cleanRoot.rootId = "clean";
                cleanRoot.icon = R.drawable.ic_clean;
                cleanRoot.flags = android.provider.DocumentsContract.Root.FLAG_LOCAL_ONLY;
                cleanRoot.title = "Clean RAM";
                cleanRoot.availableBytes = -1l;
                cleanRoot.deriveFields();
                CommonInfo cleanInfo = new CommonInfo();
                cleanInfo.type = 2;
                cleanInfo.rootInfo = cleanRoot;
                shortcutsData.add(cleanInfo);
            }
            // The gallery row of recent files; it shows once loader 42 has delivered them.
            CommonInfo recentsInfo = new CommonInfo();
            recentsInfo.type = 3;
            mainData.add(recentsInfo);
    
            //Document Home
            final LoaderManager loaderManager = LoaderManager.getInstance(this);
            final BaseActivity.State recentDisplayState = ((BaseActivity) getActivity()).getDisplayState();
            mCallbacks = new LoaderManager.LoaderCallbacks<DirectoryResult>() {
                @Override
                public Loader<DirectoryResult> onCreateLoader(int id, Bundle args) {
                    return new RecentLoader(getActivity(), roots, recentDisplayState);
                }
    
                @Override
                public void onLoadFinished(Loader<DirectoryResult> loader, DirectoryResult result) {
                    if (isAdded()) {
                        // A null or empty result leaves any cursor the adapter already holds;
                        // otherwise the rows are capped at MAX_RECENT_COUNT before a full refresh.
                        if (result.cursor != null && result.cursor.getCount() != 0) {
                            mAdapter.recentCursor = new LimitCursorWrapper(result.cursor, MAX_RECENT_COUNT);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
    
                @Override
                public void onLoaderReset(Loader<DirectoryResult> loader) {
                    mAdapter.setRecentData(null);
                }
            };
            
            // The recentMedia preference defaults to on, except on watches.
            final boolean isNeedRecent = PreferenceManager
                    .getDefaultSharedPreferences(DocumentsApplication.getInstance().getBaseContext())
                    .getBoolean("recentMedia", !DocumentsApplication.isWatch);
            if (isNeedRecent) {
                // restartLoader drops any load already running for id 42 and starts a new one with
                // the fresh callbacks, so recents are queried again on each showData.
                loaderManager.restartLoader(42, null, mCallbacks);
            } else {
                // a load started on an earlier pass would deliver them again
                loaderManager.destroyLoader(42);
                mAdapter.setRecentData(null);
            }
            
            BaseActivity.State rootsDisplayState = ((BaseActivity) getActivity()).getDisplayState();
            mRootsCallbacks = new LoaderManager.LoaderCallbacks<Collection<RootInfo>>() {
                @Override
                public Loader<Collection<RootInfo>> onCreateLoader(int id, Bundle args) {
                    return new RootsLoader(getActivity(), roots, rootsDisplayState);
                }
    
                @Override
                public void onLoadFinished(@NonNull Loader<Collection<RootInfo>> loader, Collection<RootInfo> result) {
                    if (isAdded()) {
                        group = new ArrayList<>();
                        mRootInfo = new ArrayList<>();
                        mDownload = new ArrayList<>();
                        mMoreApp = new ArrayList<>();
                        // A root can land in two lists. Folders go to both mDownload and group,
                        // bookmarks only to group, and independently library roots go to mRootInfo
                        // while app roots fill mMoreApp.
                        for (RootInfo rootInfo : result) {
                            if (RootInfo.isFolder(rootInfo)) {
                                mDownload.add(rootInfo);
                                group.add(rootInfo);
                            } else if (RootInfo.isBookmark(rootInfo)) {
                                group.add(rootInfo);
                            }
                            if (RootInfo.isLibraryMedia(rootInfo)) {
                                mRootInfo.add(rootInfo);
                            } else if (RootInfo.isLibraryNonMedia(rootInfo)) {
                                mRootInfo.add(rootInfo);
                            } else if (RootInfo.isApps(rootInfo)) {
                                // Keeps only the first three app roots delivered; later ones are
                                // dropped.
                                if (mMoreApp.size() < 3) {
                                    mMoreApp.add(rootInfo);
                                }
                            }
                        }
                        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                        // A new adapter is created on every delivery. Tapping a bookmark goes
                        // through the bookmark handler, which opens it after the full-screen ad.
                        adapter = new BookmarkAdapter(getActivity(), new HomeBookmarkClickListener(new HomeBookmarkHandler(HomeFragment.this)));
                        recyclerview.setAdapter(adapter);
                        adapter.group = group;
                        adapter.notifyDataSetChanged();
                        
                        // If the directory container is showing MoreFragment, it receives the same
                        // group list so both screens show the new roots.
                        FragmentManager fm = documentsActivity.getSupportFragmentManager();
                        Fragment fragment = fm.findFragmentById(R.id.container_directory);
                        if (fragment instanceof MoreFragment) {
                            MoreFragment moreFragment = (MoreFragment) fragment;
                            moreFragment.data = group;
                            moreFragment.adapter.group = moreFragment.data;
                            moreFragment.adapter.notifyDataSetChanged();
                        }
                    }
                }
    
                @Override
                public void onLoaderReset(@NonNull Loader<Collection<RootInfo>> loader) {
        
                }
            };
            // Restarted on every call, so mRootInfo, group and the other lists are rebuilt after
            // each showData.
            loaderManager.restartLoader(43, null, mRootsCallbacks);
            ArrayList<CommonInfo> mainList = new ArrayList<>();
            mainList.addAll(mainData);
            
            // mainList is a new copy, so this reference check is true on every call, and the
            // adapter receives the new rows and a full refresh.
            if (mainList != mAdapter.mData) {
                mAdapter.mData = mainList;
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
