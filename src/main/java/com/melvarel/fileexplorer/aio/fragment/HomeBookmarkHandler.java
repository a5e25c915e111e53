package com.melvarel.fileexplorer.aio.fragment;

/**
 * The owner of the home screen's bookmark taps: the home fragment that made the bookmark list.
 */
public final class HomeBookmarkHandler {
    public final HomeFragment fragment;

    public HomeBookmarkHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
