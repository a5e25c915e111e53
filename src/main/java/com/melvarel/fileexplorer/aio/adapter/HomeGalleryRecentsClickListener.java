package com.melvarel.fileexplorer.aio.adapter;

/**
 * The recents list's listener of a gallery row: RecentsItemClickListener hands a tap on a recent
 * document on to the gallery row's own listener through it.
 */
public final class HomeAdapter$GalleryViewHolder$RecentsClickListener implements RecentsAdapter.OnItemClickListener {
    public final HomeAdapter.GalleryViewHolder galleryHolder;

    public HomeAdapter$GalleryViewHolder$RecentsClickListener(HomeAdapter.GalleryViewHolder galleryHolder) {
        this.galleryHolder = galleryHolder;
    }
}
