/*
 * Integer view identifiers that code uses to find the web view screen's views, its back control,
 * loading layer and progress text, by constant name.
 */
package com.alrebex.open;

public final class R$id {

    public static final int ic_rskd_webview_progress_bar_text_view = 2131362308;
    public static final int ic_rsdk_webview = 2131362303;
    public static final int ic_rsdk_webview_back = 2131362304;
    public static final int ic_rsdk_webview_layout = 2131362305;
    public static final int ic_rsdk_webview_loading_gifview = 2131362306;
    public static final int ic_rsdk_webview_loading_layer = 2131362307;
}
