package com.melvarel.fileexplorer.aio.adapter;

/**
 * The recents list's listener of a gallery row: RecentsItemClickListener hands a tap on a recent
 * document on to the gallery row's own listener through it.
 */
public final class HomeGalleryRecentsClickListener implements RecentsAdapter.OnItemClickListener {
    public final HomeAdapter.GalleryViewHolder galleryHolder;

    public HomeGalleryRecentsClickListener(HomeAdapter.GalleryViewHolder galleryHolder) {
        this.galleryHolder = galleryHolder;
    }
}
