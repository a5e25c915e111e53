/*
 * Maps drawable names to int identifiers, held as public static final constants in a final class
 * and read through the class name without creating an instance. The table holds 163 entries sorted
 * by name, and their values rise strictly in the same order, so each value is unique. Every value
 * shares the upper half 0x7f08. Each field is a compile-time constant, so Java copies its value
 * into any class that reads it, and a changed number here only reaches such readers once they are
 * recompiled.
 */
package lib.bazookastudio.admanager;

/**
 * The class holds only static constants, so it has no instance state and no initialization order
 * to respect.
 */
public final class R$drawable {
    /**
     * This starts an unbroken run. From 0x7f080017 here, each abc_ entry adds one, ending at
     * 0x7f080065 for abc_vector_test after 78 steps, so these 79 values have no gaps.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080017;
    public static final int abc_action_bar_item_background_material = 0x7f080018;
    public static final int abc_btn_borderless_material = 0x7f080019;
    public static final int abc_btn_check_material = 0x7f08001a;
    public static final int abc_btn_check_material_anim = 0x7f08001b;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08001c;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08001d;
    public static final int abc_btn_colored_material = 0x7f08001e;
    public static final int abc_btn_default_mtrl_shape = 0x7f08001f;
    public static final int abc_btn_radio_material = 0x7f080020;
    public static final int abc_btn_radio_material_anim = 0x7f080021;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080022;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080023;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080024;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080025;
    public static final int abc_cab_background_internal_bg = 0x7f080026;
    public static final int abc_cab_background_top_material = 0x7f080027;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080028;
    public static final int abc_control_background_material = 0x7f080029;
    public static final int abc_dialog_material_background = 0x7f08002a;
    public static final int abc_edit_text_material = 0x7f08002b;
    public static final int abc_ic_ab_back_material = 0x7f08002c;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08002d;
    public static final int abc_ic_clear_material = 0x7f08002e;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08002f;
    public static final int abc_ic_go_search_api_material = 0x7f080030;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080031;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080032;
    public static final int abc_ic_menu_overflow_material = 0x7f080033;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080034;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080035;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080036;
    public static final int abc_ic_search_api_material = 0x7f080037;
    public static final int abc_ic_voice_search_api_material = 0x7f080038;
    public static final int abc_item_background_holo_dark = 0x7f080039;
    public static final int abc_item_background_holo_light = 0x7f08003a;
    public static final int abc_list_divider_material = 0x7f08003b;
    public static final int abc_list_divider_mtrl_alpha = 0x7f08003c;
    public static final int abc_list_focused_holo = 0x7f08003d;
    public static final int abc_list_longpressed_holo = 0x7f08003e;
    public static final int abc_list_pressed_holo_dark = 0x7f08003f;
    public static final int abc_list_pressed_holo_light = 0x7f080040;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080041;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080042;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080043;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080044;
    public static final int abc_list_selector_holo_dark = 0x7f080045;
    public static final int abc_list_selector_holo_light = 0x7f080046;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080047;
    public static final int abc_popup_background_mtrl_mult = 0x7f080048;
    public static final int abc_ratingbar_indicator_material = 0x7f080049;
    public static final int abc_ratingbar_material = 0x7f08004a;
    public static final int abc_ratingbar_small_material = 0x7f08004b;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08004c;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08004d;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08004e;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08004f;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080050;
    public static final int abc_seekbar_thumb_material = 0x7f080051;
    public static final int abc_seekbar_tick_mark_material = 0x7f080052;
    public static final int abc_seekbar_track_material = 0x7f080053;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080054;
    public static final int abc_spinner_textfield_background_material = 0x7f080055;
    public static final int abc_star_black_48dp = 0x7f080056;
    public static final int abc_star_half_black_48dp = 0x7f080057;
    public static final int abc_switch_thumb_material = 0x7f080058;
    public static final int abc_switch_track_mtrl_alpha = 0x7f080059;
    public static final int abc_tab_indicator_material = 0x7f08005a;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08005b;
    public static final int abc_text_cursor_material = 0x7f08005c;
    public static final int abc_text_select_handle_left_mtrl = 0x7f08005d;
    public static final int abc_text_select_handle_middle_mtrl = 0x7f08005e;
    public static final int abc_text_select_handle_right_mtrl = 0x7f08005f;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080060;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080061;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080062;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080063;
    public static final int abc_textfield_search_material = 0x7f080064;
    /**
     * This is the last value of the consecutive abc_ run. No constant in this class uses
     * 0x7f080066 through 0x7f08006a, so the next entry jumps to 0x7f08006b.
     */
    public static final int abc_vector_test = 0x7f080065;
    /**
     * From here on, the values still rise with the names but skip ahead unevenly. For example,
     * 0x7f08006d for advanced_icon_website jumps to 0x7f08008f for bg_banner_ad, a step of 0x22,
     * which is 34.
     */
    public static final int advanced_icon_ad = 0x7f08006b;
    public static final int advanced_icon_google_store = 0x7f08006c;
    public static final int advanced_icon_website = 0x7f08006d;
    public static final int bg_banner_ad = 0x7f08008f;
    public static final int bg_button_app_install = 0x7f080094;
    public static final int bg_button_content = 0x7f080095;
    public static final int bg_icon_app_install = 0x7f0800a1;
    public static final int border_facebook_ad_banner = 0x7f0800ae;
    public static final int border_facebook_ad_native = 0x7f0800af;
    /**
     * The btn_checkbox_ and btn_radio_ entries run without gaps from 0x7f0800b0 to 0x7f0800b9, ten
     * values for ten names.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f0800b0;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800b1;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f0800b2;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800b3;
    public static final int btn_pause = 0x7f0800b4;
    public static final int btn_play = 0x7f0800b5;
    public static final int btn_radio_off_mtrl = 0x7f0800b6;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800b7;
    public static final int btn_radio_on_mtrl = 0x7f0800b8;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800b9;
    public static final int common_full_open_on_phone = 0x7f0800be;
    /**
     * The common_google_signin_btn_ group is another unbroken run, from 0x7f0800bf to 0x7f0800d0.
     * That is 18 consecutive values, one per line, through
     * common_google_signin_btn_text_light_normal_background.
     */
    public static final int common_google_signin_btn_icon_dark = 0x7f0800bf;
    public static final int common_google_signin_btn_icon_dark_focused = 0x7f0800c0;
    public static final int common_google_signin_btn_icon_dark_normal = 0x7f0800c1;
    public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f0800c2;
    public static final int common_google_signin_btn_icon_disabled = 0x7f0800c3;
    public static final int common_google_signin_btn_icon_light = 0x7f0800c4;
    public static final int common_google_signin_btn_icon_light_focused = 0x7f0800c5;
    public static final int common_google_signin_btn_icon_light_normal = 0x7f0800c6;
    public static final int common_google_signin_btn_icon_light_normal_background = 0x7f0800c7;
    public static final int common_google_signin_btn_text_dark = 0x7f0800c8;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f0800c9;
    public static final int common_google_signin_btn_text_dark_normal = 0x7f0800ca;
    public static final int common_google_signin_btn_text_dark_normal_background = 0x7f0800cb;
    public static final int common_google_signin_btn_text_disabled = 0x7f0800cc;
    public static final int common_google_signin_btn_text_light = 0x7f0800cd;
    public static final int common_google_signin_btn_text_light_focused = 0x7f0800ce;
    public static final int common_google_signin_btn_text_light_normal = 0x7f0800cf;
    public static final int common_google_signin_btn_text_light_normal_background = 0x7f0800d0;
    public static final int custom_advanced_selector_button = 0x7f0800d6;
    public static final int custom_progress_seekbar = 0x7f0800e2;
    public static final int custom_progress_seekbar_light = 0x7f0800e3;
    public static final int custom_seekbar = 0x7f0800e5;
    /**
     * Going from 0x7f0800e5 to 0x7f0801a5 is a step of 0xc0, or 192. This is the widest step in
     * the table, yet the order by name still holds.
     */
    public static final int googleg_disabled_color_18 = 0x7f0801a5;
    public static final int googleg_standard_color_18 = 0x7f0801a6;
    public static final int ic_ad_badge = 0x7f0801ac;
    public static final int ic_check_white_24dp = 0x7f0801c4;
    public static final int ic_clear_white_24dp = 0x7f0801c9;
    public static final int ic_error_outline_white_24dp = 0x7f0801f3;
    public static final int ic_info_outline_white_24dp = 0x7f080203;
    /**
     * The ic_media_ entries from 0x7f080212 to 0x7f080216 are consecutive, five values for five
     * names.
     */
    public static final int ic_media_fullscreen_shrink = 0x7f080212;
    public static final int ic_media_fullscreen_stretch = 0x7f080213;
    public static final int ic_media_fullscreen_stretch_light = 0x7f080214;
    public static final int ic_media_pause = 0x7f080215;
    public static final int ic_media_play = 0x7f080216;
    public static final int icon_loading_ads = 0x7f0802a1;
    public static final int icon_pause = 0x7f0802a2;
    public static final int icon_play = 0x7f0802a3;
    public static final int icon_round_play = 0x7f0802a4;
    public static final int image_ads_waiting = 0x7f0802a5;
    public static final int index_progess = 0x7f0802b9;
    public static final int layer_progress = 0x7f0802be;
    /**
     * my_lib_icon_default sorts before mylibsutil_bg_null because the underscore has a lower
     * character code than the letter l. This matches their ascending values, 0x7f0802e2 and
     * 0x7f0802e3.
     */
    public static final int my_lib_icon_default = 0x7f0802e2;
    public static final int mylibsutil_bg_null = 0x7f0802e3;
    /**
     * The notification_ entries together with notify_panel_notification_icon_bg form a run of
     * twelve consecutive values, 0x7f0802e5 to 0x7f0802f0.
     */
    public static final int notification_action_background = 0x7f0802e5;
    public static final int notification_bg = 0x7f0802e6;
    public static final int notification_bg_low = 0x7f0802e7;
    public static final int notification_bg_low_normal = 0x7f0802e8;
    public static final int notification_bg_low_pressed = 0x7f0802e9;
    public static final int notification_bg_normal = 0x7f0802ea;
    public static final int notification_bg_normal_pressed = 0x7f0802eb;
    public static final int notification_icon_background = 0x7f0802ec;
    public static final int notification_template_icon_bg = 0x7f0802ed;
    public static final int notification_template_icon_low_bg = 0x7f0802ee;
    public static final int notification_tile_bg = 0x7f0802ef;
    public static final int notify_panel_notification_icon_bg = 0x7f0802f0;
    public static final int selector_list = 0x7f0802fb;
    public static final int solid_color_item_pressed = 0x7f080310;
    public static final int solid_color_transparent = 0x7f080311;
    /**
     * The entries from toast_frame to video_volume_bg hold the six consecutive values 0x7f080334
     * to 0x7f080339, the highest in the table.
     */
    public static final int toast_frame = 0x7f080334;
    public static final int tooltip_frame_dark = 0x7f080335;
    public static final int tooltip_frame_light = 0x7f080336;
    public static final int video_bright_bg = 0x7f080337;
    public static final int video_top_back = 0x7f080338;
    public static final int video_volume_bg = 0x7f080339;
}
