/*
 * Holds the integer identifiers of string resources for the package com.caldebex.fotorsdk.store,
 * with one public static final int per resource name. An int of this kind is what Android APIs
 * such as Resources.getString and TextView.setText accept as a string resource id; the platform
 * then finds the text in the app's packaged resource table for the current locale. Nothing here
 * runs and no state changes. Every field is a compile-time constant, so any class that references
 * one copies the number into its own bytecode when that class is compiled. Fields are listed in
 * ASCII order of their names, and their values rise strictly down the list, with gaps between some
 * neighbours.
 */
package com.caldebex.fotorsdk.store;

/**
 * Because the class is final and its only constructor is private, outside code can neither
 * subclass nor instantiate it, so the fields are reached only as static members. Since every field
 * is a constant expression, any field can serve as a case label in a switch on a resource id.
 * Changing a value here has no effect on classes that were compiled earlier, because they already
 * hold the old number inline.
 */
public final class R$string {
        /**
         * PRO comes first because the order is by character code, and uppercase 'P' (0x50) sorts
         * below lowercase 'a' (0x61). Its value, 2131820544, is the lowest in the class. The next
         * field holds 2131820546, so no field here holds 2131820545. Consecutive names therefore
         * do not imply consecutive values.
         */
        public static final int PRO = 2131820544;
        /**
         * The abc_ entries are 27 fields with 27 consecutive values, from 2131820546 to
         * 2131820572, so within this run each next name is exactly one higher. Renaming one
         * changes only the Java name that callers compile against, not the resource its number
         * points to. For a lookup to return the intended text, the number must agree with the
         * resource table the app ships with.
         */
        public static final int abc_action_bar_home_description = 2131820546;
        public static final int abc_action_bar_up_description = 2131820547;
        public static final int abc_action_menu_overflow_description = 2131820548;
        public static final int abc_action_mode_done = 2131820549;
        public static final int abc_activity_chooser_view_see_all = 2131820550;
        public static final int abc_activitychooserview_choose_application = 2131820551;
        public static final int abc_capital_off = 2131820552;
        public static final int abc_capital_on = 2131820553;
        public static final int abc_menu_alt_shortcut_label = 2131820554;
        public static final int abc_menu_ctrl_shortcut_label = 2131820555;
        public static final int abc_menu_delete_shortcut_label = 2131820556;
        public static final int abc_menu_enter_shortcut_label = 2131820557;
        public static final int abc_menu_function_shortcut_label = 2131820558;
        public static final int abc_menu_meta_shortcut_label = 2131820559;
        public static final int abc_menu_shift_shortcut_label = 2131820560;
        public static final int abc_menu_space_shortcut_label = 2131820561;
        public static final int abc_menu_sym_shortcut_label = 2131820562;
        public static final int abc_prepend_shortcut_label = 2131820563;
        public static final int abc_search_hint = 2131820564;
        public static final int abc_searchview_description_clear = 2131820565;
        public static final int abc_searchview_description_query = 2131820566;
        public static final int abc_searchview_description_search = 2131820567;
        public static final int abc_searchview_description_submit = 2131820568;
        public static final int abc_searchview_description_voice = 2131820569;
        public static final int abc_shareactionprovider_share_with = 2131820570;
        public static final int abc_shareactionprovider_share_with_application = 2131820571;
        public static final int abc_toolbar_collapse_description = 2131820572;
        /**
         * After abc_toolbar_collapse_description at 2131820572, the values jump by 21 to
         * 2131820593. The gaps can be wide, so an id computed by adding an offset to another
         * field's value can land on a number that no field here names. The eleven
         * account_business_card_ fields then run consecutively to 2131820603.
         */
        public static final int account_business_card_change_photo_text = 2131820593;
        public static final int account_business_card_fans = 2131820594;
        public static final int account_business_card_likes = 2131820595;
        public static final int account_business_card_photo_numbers = 2131820596;
        public static final int account_business_card_result_loading = 2131820597;
        public static final int account_business_card_share_image_des = 2131820598;
        public static final int account_business_card_share_pic_detail_title = 2131820599;
        public static final int account_business_card_share_url_content = 2131820600;
        public static final int account_business_card_share_url_des = 2131820601;
        public static final int account_business_card_share_url_title = 2131820602;
        public static final int account_business_card_share_user_title = 2131820603;
        /**
         * account_ sorts before accounts_ because '_' (0x5F) is below 's' (0x73). The four
         * accounts_ values (2131820748, 2131820762, 2131820766, 2131820782) are not consecutive,
         * so each must be referenced by its own name.
         */
        public static final int accounts_entrance_login_agree_protocol = 2131820748;
        public static final int accounts_home_copy_success = 2131820762;
        public static final int accounts_login_alert = 2131820766;
        public static final int accounts_personal_home_share_content = 2131820782;
        public static final int activity_share_titile = 2131820809;
        public static final int ad_dialog_refresh_btn_text = 2131820811;
        /**
         * app_name (2131820859) precedes appbar_scrolling_view_behavior (2131820861) because '_'
         * (0x5F) sorts below 'b' (0x62). Each field is an int, not text. Appending app_name to a
         * String yields the digits 2131820859, not the resource's content, so the value must go
         * through a lookup call first.
         */
        public static final int app_name = 2131820859;
        public static final int appbar_scrolling_view_behavior = 2131820861;
        /**
         * The art_ names stand as spelled, for example art_frist_guide_des. A caller that uses a
         * respelled name will not compile against this class. No field here holds 2131820868,
         * which lies between art_person_process at 2131820867 and art_tfl_eraser at 2131820869.
         */
        public static final int art_frist_guide_des = 2131820862;
        public static final int art_guide_start = 2131820863;
        public static final int art_person_load_failed_content = 2131820864;
        public static final int art_person_load_failed_ok = 2131820865;
        public static final int art_person_load_failed_title = 2131820866;
        public static final int art_person_process = 2131820867;
        public static final int art_tfl_eraser = 2131820869;
        public static final int art_tfl_frist_ok = 2131820870;
        public static final int art_tfl_paint = 2131820871;
        public static final int art_tfl_restore = 2131820872;
        public static final int art_tfl_size = 2131820873;
        public static final int authsdk_app_name = 2131820911;
        public static final int back_to_edit = 2131820912;
        public static final int bottom_sheet_behavior = 2131820928;
        /**
         * The four brvah_ fields take consecutive values, 2131820929 through 2131820932.
         * brvah_app_name leads the group because 'a' sorts before 'l'.
         */
        public static final int brvah_app_name = 2131820929;
        public static final int brvah_load_end = 2131820930;
        public static final int brvah_load_failed = 2131820931;
        public static final int brvah_loading = 2131820932;
        /**
         * The two character_counter_ fields are 2131820981 and 2131820983. Even entries with the
         * same prefix can skip a value.
         */
        public static final int character_counter_content_description = 2131820981;
        public static final int character_counter_pattern = 2131820983;
        public static final int contest_photo_share_content = 2131821074;
        public static final int default_home_banner_title = 2131821115;
        public static final int default_update_title = 2131821116;
        public static final int define_roundedimageview = 2131821117;
        /**
         * The thirteen dialog_ fields use 2131821122 and 2131821123, then 2131821127 through
         * 2131821137. The three values in between belong to no field here. All dialog_download_
         * names come before the dialog_subscribe_ names by character order.
         */
        public static final int dialog_download_cancel_upgrade = 2131821122;
        public static final int dialog_download_title_upgrade = 2131821123;
        public static final int dialog_subscribe_help_btn_close = 2131821127;
        public static final int dialog_subscribe_help_btn_help = 2131821128;
        public static final int dialog_subscribe_help_btn_restore_inapp = 2131821129;
        public static final int dialog_subscribe_help_btn_restore_subs = 2131821130;
        public static final int dialog_subscribe_help_desc_adjust = 2131821131;
        public static final int dialog_subscribe_help_desc_edit = 2131821132;
        public static final int dialog_subscribe_help_desc_other = 2131821133;
        public static final int dialog_subscribe_help_title = 2131821134;
        public static final int dialog_subscribe_state_content = 2131821135;
        public static final int dialog_subscribe_state_time = 2131821136;
        public static final int dialog_subscribe_state_title = 2131821137;
        public static final int error_layout_tips = 2131821157;
        public static final int fab_transformation_scrim_behavior = 2131821160;
        public static final int fab_transformation_sheet_behavior = 2131821161;
        public static final int feedback_no_email = 2131821170;
        public static final int feedback_ok = 2131821171;
        /**
         * The four ad widget default entries hold 2131821174 to 2131821177. The _adjust_ group
         * that follows starts at 2131821178 and has holes: brightness is 2131821178 but contrast
         * is 2131821183, with no field for the four values between.
         */
        public static final int fotor_ad_widget_default_button = 2131821174;
        public static final int fotor_ad_widget_default_button_active = 2131821175;
        public static final int fotor_ad_widget_default_content = 2131821176;
        public static final int fotor_ad_widget_default_header_text = 2131821177;
        public static final int fotor_adjust_brightness = 2131821178;
        public static final int fotor_adjust_contrast = 2131821183;
        public static final int fotor_adjust_curve = 2131821184;
        public static final int fotor_adjust_curve_hide = 2131821185;
        public static final int fotor_adjust_curve_reset = 2131821186;
        public static final int fotor_adjust_curve_show = 2131821187;
        public static final int fotor_adjust_denoise = 2131821190;
        public static final int fotor_adjust_denoise_color = 2131821191;
        public static final int fotor_adjust_denoise_luminance = 2131821192;
        public static final int fotor_adjust_highlight = 2131821196;
        /**
         * A name that is a prefix of another sorts first. That puts the plain _adjust_rgb entry
         * (2131821201) ahead of its _curve (2131821202) and _hue (2131821203) extensions, and
         * those ahead of _saturation at 2131821204.
         */
        public static final int fotor_adjust_rgb = 2131821201;
        public static final int fotor_adjust_rgb_curve = 2131821202;
        public static final int fotor_adjust_rgb_hue = 2131821203;
        public static final int fotor_adjust_saturation = 2131821204;
        public static final int fotor_adjust_shadow = 2131821205;
        public static final int fotor_adjust_sharpen = 2131821206;
        public static final int fotor_adjust_temp = 2131821207;
        public static final int fotor_adjust_text_highlight = 2131821208;
        public static final int fotor_adjust_text_overall = 2131821209;
        public static final int fotor_adjust_text_shadow = 2131821210;
        public static final int fotor_adjust_tint = 2131821211;
        public static final int fotor_adjust_vignette = 2131821213;
        public static final int fotor_application_version_too_old = 2131821214;
        public static final int fotor_appwall_title_apps = 2131821215;
        public static final int fotor_appwall_title_featured = 2131821216;
        public static final int fotor_appwall_title_games = 2131821217;
        public static final int fotor_back = 2131821218;
        public static final int fotor_collection = 2131821252;
        public static final int fotor_collections = 2131821253;
        /**
         * The thirteen crop entries run consecutively from 2131821255 to 2131821267. The order
         * compares characters, not ratios: _16_9 precedes _1_1 because '6' (0x36) is below '_'
         * (0x5F), and _free and _original come last. Any list that needs ratios in numeric order
         * must sort them itself rather than follow field or value order.
         */
        public static final int fotor_crop_16_9 = 2131821255;
        public static final int fotor_crop_1_1 = 2131821256;
        public static final int fotor_crop_2_3 = 2131821257;
        public static final int fotor_crop_3_2 = 2131821258;
        public static final int fotor_crop_3_4 = 2131821259;
        public static final int fotor_crop_4_3 = 2131821260;
        public static final int fotor_crop_4_5 = 2131821261;
        public static final int fotor_crop_5_4 = 2131821262;
        public static final int fotor_crop_5_7 = 2131821263;
        public static final int fotor_crop_7_5 = 2131821264;
        public static final int fotor_crop_9_16 = 2131821265;
        public static final int fotor_crop_free = 2131821266;
        public static final int fotor_crop_original = 2131821267;
        /**
         * The dialog alert entries fill 2131821268 through 2131821279 without a gap, and the
         * _discard entry follows at 2131821280. The negative_save and positive_save pair are
         * adjacent, so their values differ by exactly one.
         */
        public static final int fotor_dialog_alert_edit_exit_message = 2131821268;
        public static final int fotor_dialog_alert_edit_no_save_message = 2131821269;
        public static final int fotor_dialog_alert_edit_open_message = 2131821270;
        public static final int fotor_dialog_alert_message_network_exception = 2131821271;
        public static final int fotor_dialog_alert_message_plugin_update = 2131821272;
        public static final int fotor_dialog_alert_message_save = 2131821273;
        public static final int fotor_dialog_alert_message_storage_no_space = 2131821274;
        public static final int fotor_dialog_alert_message_unzip_error = 2131821275;
        public static final int fotor_dialog_alert_negative_save = 2131821276;
        public static final int fotor_dialog_alert_positive_save = 2131821277;
        public static final int fotor_dialog_alert_title_plugin_update = 2131821278;
        public static final int fotor_dialog_alert_title_save = 2131821279;
        public static final int fotor_discard = 2131821280;
        public static final int fotor_distort_horizontal = 2131821283;
        public static final int fotor_distort_lens = 2131821284;
        public static final int fotor_distort_vertical = 2131821285;
        public static final int fotor_editor_stickers_count = 2131821290;
        public static final int fotor_editor_title = 2131821291;
        public static final int fotor_enhance_gradation = 2131821292;
        public static final int fotor_enhance_high = 2131821293;
        public static final int fotor_enhance_low = 2131821294;
        public static final int fotor_enhance_medium = 2131821295;
        public static final int fotor_enhance_structure = 2131821296;
        public static final int fotor_exception_retry = 2131821297;
        public static final int fotor_exit = 2131821298;
        public static final int fotor_favorites = 2131821299;
        /**
         * The eighteen _feature_ fields use consecutive values, 2131821300 through 2131821317.
         * _adjust (2131821300) precedes _adjust_advance (2131821301) because the shorter name is a
         * prefix of the longer.
         */
        public static final int fotor_feature_adjust = 2131821300;
        public static final int fotor_feature_adjust_advance = 2131821301;
        public static final int fotor_feature_background = 2131821302;
        public static final int fotor_feature_border = 2131821303;
        public static final int fotor_feature_crop = 2131821304;
        public static final int fotor_feature_crop_rotate = 2131821305;
        public static final int fotor_feature_decoration = 2131821306;
        public static final int fotor_feature_distort = 2131821307;
        public static final int fotor_feature_enhance = 2131821308;
        public static final int fotor_feature_flip = 2131821309;
        public static final int fotor_feature_fx_effects = 2131821310;
        public static final int fotor_feature_pixelate = 2131821311;
        public static final int fotor_feature_rotate = 2131821312;
        public static final int fotor_feature_scenes = 2131821313;
        public static final int fotor_feature_stickers = 2131821314;
        public static final int fotor_feature_text = 2131821315;
        public static final int fotor_feature_tilt_shift = 2131821316;
        public static final int fotor_feature_tony_enhance = 2131821317;
        /**
         * The thirteen font entries span 2131821319 to 2131821331 with no holes. Each roboto
         * weight and its _name variant sit next to each other, for example _roboto_bold at
         * 2131821323 and _roboto_bold_name at 2131821324, because the shorter name sorts first.
         */
        public static final int fotor_font_assets_path = 2131821319;
        public static final int fotor_font_oswald_demibold = 2131821320;
        public static final int fotor_font_oswald_light = 2131821321;
        public static final int fotor_font_oswald_medium = 2131821322;
        public static final int fotor_font_roboto_bold = 2131821323;
        public static final int fotor_font_roboto_bold_name = 2131821324;
        public static final int fotor_font_roboto_light = 2131821325;
        public static final int fotor_font_roboto_light_name = 2131821326;
        public static final int fotor_font_roboto_medium = 2131821327;
        public static final int fotor_font_roboto_medium_name = 2131821328;
        public static final int fotor_font_roboto_regular = 2131821329;
        public static final int fotor_font_roboto_regular_name = 2131821330;
        public static final int fotor_font_sintony = 2131821331;
        public static final int fotor_frame_no_pack_alert_message = 2131821332;
        public static final int fotor_fx_effect_guide_minus_text = 2131821336;
        public static final int fotor_fx_effect_guide_plus_text = 2131821337;
        public static final int fotor_fx_effect_limit_text = 2131821342;
        public static final int fotor_fx_effect_no_pack_alert_message = 2131821347;
        public static final int fotor_got_it = 2131821360;
        public static final int fotor_image_picker_breaking_file = 2131821414;
        public static final int fotor_load_more_recycler_end_content = 2131821430;
        public static final int fotor_loading = 2131821431;
        public static final int fotor_main_apply = 2131821432;
        public static final int fotor_main_cancel = 2131821433;
        public static final int fotor_main_redo = 2131821434;
        public static final int fotor_main_undo = 2131821435;
        public static final int fotor_mosaic_brush_btn = 2131821436;
        public static final int fotor_mosaic_eraser_btn = 2131821437;
        public static final int fotor_mosaic_text_size = 2131821438;
        public static final int fotor_mosaic_text_strength = 2131821439;
        public static final int fotor_network_connect_prompt_accessServer_message = 2131821454;
        public static final int fotor_network_connect_prompt_continue = 2131821455;
        public static final int fotor_network_connect_prompt_downLoad_message = 2131821456;
        public static final int fotor_network_connect_prompt_tip = 2131821457;
        public static final int fotor_network_connect_prompt_title = 2131821458;
        public static final int fotor_network_notify_pref_key = 2131821459;
        public static final int fotor_next = 2131821460;
        public static final int fotor_not_now = 2131821461;
        public static final int fotor_open = 2131821464;
        public static final int fotor_operation_done = 2131821465;
        public static final int fotor_original = 2131821466;
        public static final int fotor_person_home_share_subtitle = 2131821467;
        public static final int fotor_picture_size_limit_text = 2131821468;
        public static final int fotor_plugin_border = 2131821469;
        public static final int fotor_plugin_effect = 2131821470;
        public static final int fotor_plugin_font = 2131821471;
        public static final int fotor_plugin_sticker = 2131821472;
        /**
         * The three _rgb_text_ fields run b, g, r (2131821474, 2131821475, 2131821476), not r, g,
         * b. Mapping a channel index to one of them therefore has to go by name, not by adding the
         * index to a base value.
         */
        public static final int fotor_rgb_text_b = 2131821474;
        public static final int fotor_rgb_text_g = 2131821475;
        public static final int fotor_rgb_text_r = 2131821476;
        public static final int fotor_rotate_fliph = 2131821477;
        public static final int fotor_rotate_flipv = 2131821478;
        public static final int fotor_rotate_left = 2131821479;
        public static final int fotor_rotate_right = 2131821480;
        /**
         * The fifteen _scenes_ entries are consecutive, 2131821481 through 2131821495. _original
         * sits between _night and _portrait by character order rather than at the start, so its
         * value, 2131821490, is not the lowest of the group.
         */
        public static final int fotor_scenes_auto = 2131821481;
        public static final int fotor_scenes_backlit = 2131821482;
        public static final int fotor_scenes_cloudy = 2131821483;
        public static final int fotor_scenes_darken = 2131821484;
        public static final int fotor_scenes_flash = 2131821485;
        public static final int fotor_scenes_fluorescent = 2131821486;
        public static final int fotor_scenes_food = 2131821487;
        public static final int fotor_scenes_landscape = 2131821488;
        public static final int fotor_scenes_night = 2131821489;
        public static final int fotor_scenes_original = 2131821490;
        public static final int fotor_scenes_portrait = 2131821491;
        public static final int fotor_scenes_sand_snow = 2131821492;
        public static final int fotor_scenes_shade = 2131821493;
        public static final int fotor_scenes_sunset = 2131821494;
        public static final int fotor_scenes_theatre = 2131821495;
        public static final int fotor_scheme = 2131821496;
        public static final int fotor_share_card_gen_error = 2131821497;
        public static final int fotor_share_quick_upload_content = 2131821500;
        public static final int fotor_share_quick_upload_submit = 2131821501;
        public static final int fotor_share_quick_upload_title = 2131821502;
        public static final int fotor_share_upload_look_works_btn_text = 2131821505;
        public static final int fotor_share_upload_pic_breaking_file_text = 2131821506;
        public static final int fotor_share_upload_pic_des = 2131821507;
        public static final int fotor_share_upload_pic_des_1 = 2131821508;
        public static final int fotor_share_upload_pic_des_2 = 2131821509;
        public static final int fotor_share_upload_pic_des_3 = 2131821510;
        public static final int fotor_share_upload_pic_pre_is_login = 2131821511;
        public static final int fotor_share_upload_pic_pre_is_login_btn = 2131821512;
        public static final int fotor_share_upload_pic_pre_no_login = 2131821513;
        public static final int fotor_share_upload_pic_pre_no_login_btn = 2131821514;
        public static final int fotor_share_upload_pic_publish_btn_text = 2131821515;
        public static final int fotor_share_upload_pic_publish_to_community = 2131821516;
        public static final int fotor_share_upload_pic_success_des = 2131821517;
        public static final int fotor_share_upload_pic_success_title = 2131821518;
        public static final int fotor_share_upload_save_picture_failure = 2131821519;
        public static final int fotor_share_upload_save_picture_failure_des = 2131821520;
        public static final int fotor_share_upload_save_picture_success = 2131821521;
        public static final int fotor_skip = 2131821522;
        public static final int fotor_sticker_no_pack_alert_message = 2131821523;
        public static final int fotor_stickers_limit_text = 2131821524;
        /**
         * The store entries from _download_pkg_cancel to _title_stickers are 27 fields on 27
         * consecutive values, 2131821525 through 2131821551. The _title_ entries follow
         * _restoring_message because 't' sorts after 'r'.
         */
        public static final int fotor_store_download_pkg_cancel = 2131821525;
        public static final int fotor_store_download_pkg_error = 2131821526;
        public static final int fotor_store_grid_item_borders_suffix = 2131821527;
        public static final int fotor_store_grid_item_collage_pattern_suffix = 2131821528;
        public static final int fotor_store_grid_item_collage_template_suffix = 2131821529;
        public static final int fotor_store_grid_item_effects_suffix = 2131821530;
        public static final int fotor_store_grid_item_fonts_suffix = 2131821531;
        public static final int fotor_store_grid_item_stickers_suffix = 2131821532;
        public static final int fotor_store_pkg_download = 2131821533;
        public static final int fotor_store_pkg_free = 2131821534;
        public static final int fotor_store_pkg_installed = 2131821535;
        public static final int fotor_store_pkg_installing = 2131821536;
        public static final int fotor_store_pkg_invalid = 2131821537;
        public static final int fotor_store_pkg_unlock = 2131821538;
        public static final int fotor_store_restore_purchase = 2131821539;
        public static final int fotor_store_restore_unlock = 2131821540;
        public static final int fotor_store_restoring_message = 2131821541;
        public static final int fotor_store_title = 2131821542;
        public static final int fotor_store_title_bundle = 2131821543;
        public static final int fotor_store_title_collage_classic = 2131821544;
        public static final int fotor_store_title_collage_magazine = 2131821545;
        public static final int fotor_store_title_collage_pattern = 2131821546;
        public static final int fotor_store_title_collages = 2131821547;
        public static final int fotor_store_title_effects = 2131821548;
        public static final int fotor_store_title_fonts = 2131821549;
        public static final int fotor_store_title_frames = 2131821550;
        public static final int fotor_store_title_stickers = 2131821551;
        /**
         * The fourteen _text_ entries cover 2131821556 to 2131821569 without a gap. Between
         * _tilt_shift_ (2131821577) and the last _text_ field, the values 2131821570 through
         * 2131821576 belong to no field in this class.
         */
        public static final int fotor_text_add_btn = 2131821556;
        public static final int fotor_text_alignment = 2131821557;
        public static final int fotor_text_color_custom_title = 2131821558;
        public static final int fotor_text_color_title = 2131821559;
        public static final int fotor_text_default_text = 2131821560;
        public static final int fotor_text_letter_spacing = 2131821561;
        public static final int fotor_text_line_spacing = 2131821562;
        public static final int fotor_text_opacity = 2131821563;
        public static final int fotor_text_orientation = 2131821564;
        public static final int fotor_text_pattern_title = 2131821565;
        public static final int fotor_text_rotation = 2131821566;
        public static final int fotor_text_shadow = 2131821567;
        public static final int fotor_text_style = 2131821568;
        public static final int fotor_text_textsize = 2131821569;
        public static final int fotor_tilt_shift_circle = 2131821577;
        public static final int fotor_tilt_shift_ellipse = 2131821578;
        public static final int fotor_tilt_shift_gradient = 2131821579;
        public static final int fotor_tilt_shift_linear = 2131821580;
        public static final int fotor_tilt_shift_strength = 2131821581;
        public static final int go_to_store = 2131821594;
        public static final int hide_bottom_view_on_scroll_behavior = 2131821608;
        public static final int home_title_text_tool = 2131821644;
        public static final int home_welcome = 2131821645;
        public static final int host_store2 = 2131821646;
        public static final int jump_cancel = 2131821656;
        public static final int jump_give_up_edit = 2131821657;
        public static final int jump_ok = 2131821658;
        /**
         * The nine library_roundedimageview_ fields are consecutive, 2131821708 through
         * 2131821716. Names keep their mixed case, and _author precedes _authorWebsite because a
         * prefix sorts before its extensions.
         */
        public static final int library_roundedimageview_author = 2131821708;
        public static final int library_roundedimageview_authorWebsite = 2131821709;
        public static final int library_roundedimageview_isOpenSource = 2131821710;
        public static final int library_roundedimageview_libraryDescription = 2131821711;
        public static final int library_roundedimageview_libraryName = 2131821712;
        public static final int library_roundedimageview_libraryVersion = 2131821713;
        public static final int library_roundedimageview_libraryWebsite = 2131821714;
        public static final int library_roundedimageview_licenseId = 2131821715;
        public static final int library_roundedimageview_repositoryLink = 2131821716;
        public static final int local_package_delete_button_cancel_all = 2131821719;
        public static final int local_package_delete_button_select_all = 2131821720;
        public static final int local_package_delete_dialog_title = 2131821721;
        public static final int local_package_delete_using = 2131821722;
        public static final int login_more_times = 2131821723;
        /**
         * main_art_title is 2131821724 and main_edit_title is 2131821726. The value between them
         * belongs to no field here, so even two-member groups may not be adjacent numbers.
         */
        public static final int main_art_title = 2131821724;
        public static final int main_edit_title = 2131821726;
        public static final int mtrl_chip_close_icon_content_description = 2131821800;
        public static final int password_toggle_content_description = 2131821846;
        /**
         * The four path_password_ entries and the following path_store and path_subscribe run
         * without a gap, from 2131821847 to 2131821852. The next group, permission_, picks up
         * directly at 2131821853.
         */
        public static final int path_password_eye = 2131821847;
        public static final int path_password_eye_mask_strike_through = 2131821848;
        public static final int path_password_eye_mask_visible = 2131821849;
        public static final int path_password_strike_through = 2131821850;
        public static final int path_store = 2131821851;
        public static final int path_subscribe = 2131821852;
        /**
         * The thirteen permission_ fields use the consecutive values 2131821853 through
         * 2131821865. _camera_content, _camera_denied_msg and _camera_title stay together because
         * they share a prefix.
         */
        public static final int permission_app_settings = 2131821853;
        public static final int permission_avatar = 2131821854;
        public static final int permission_camera_content = 2131821855;
        public static final int permission_camera_denied_msg = 2131821856;
        public static final int permission_camera_title = 2131821857;
        public static final int permission_design = 2131821858;
        public static final int permission_dlg_title = 2131821859;
        public static final int permission_forbidden_msg = 2131821860;
        public static final int permission_location_content = 2131821861;
        public static final int permission_location_title = 2131821862;
        public static final int permission_storage_content = 2131821863;
        public static final int permission_storage_denied_msg = 2131821864;
        public static final int permission_storage_title = 2131821865;
        /**
         * rata_second_desc keeps its spelling and sorts before every rate_ name because 'a' is
         * below 'e'. It starts a run of twelve consecutive values, 2131822070 to 2131822081. rate_
         * names precede ratesecond_ because '_' (0x5F) is below 's' (0x73).
         */
        public static final int rata_second_desc = 2131822070;
        public static final int rate_feedback_desc = 2131822071;
        public static final int rate_feedback_later = 2131822072;
        public static final int rate_frist_desc = 2131822073;
        public static final int rate_frist_dislike = 2131822074;
        public static final int rate_frist_like = 2131822075;
        public static final int rate_us_content = 2131822076;
        public static final int rate_us_feedback = 2131822077;
        public static final int rate_us_later = 2131822078;
        public static final int rate_us_rate_now = 2131822079;
        public static final int ratesecond_dislike = 2131822080;
        public static final int ratesecond_like = 2131822081;
        public static final int request_list_activity_title = 2131822150;
        public static final int request_list_fragment_no_requests = 2131822151;
        public static final int resource_manage_empty = 2131822154;
        public static final int resource_manage_empty_and_download = 2131822155;
        public static final int resource_manage_title = 2131822156;
        /**
         * The 29 response_error_code_ fields run consecutively from 2131822157 to 2131822185, but
         * their suffixes compare as text. _1000 (2131822159) falls between _052 and _101
         * (2131822160) because its third character, '0', is below '1'. The run also goes from _111
         * (2131822170) straight to _113 (2131822171). A code number therefore cannot be turned
         * into a field value by arithmetic.
         */
        public static final int response_error_code_051 = 2131822157;
        public static final int response_error_code_052 = 2131822158;
        public static final int response_error_code_1000 = 2131822159;
        public static final int response_error_code_101 = 2131822160;
        public static final int response_error_code_102 = 2131822161;
        public static final int response_error_code_103 = 2131822162;
        public static final int response_error_code_104 = 2131822163;
        public static final int response_error_code_105 = 2131822164;
        public static final int response_error_code_106 = 2131822165;
        public static final int response_error_code_107 = 2131822166;
        public static final int response_error_code_108 = 2131822167;
        public static final int response_error_code_109 = 2131822168;
        public static final int response_error_code_110 = 2131822169;
        public static final int response_error_code_111 = 2131822170;
        public static final int response_error_code_113 = 2131822171;
        public static final int response_error_code_114 = 2131822172;
        public static final int response_error_code_200 = 2131822173;
        public static final int response_error_code_201 = 2131822174;
        public static final int response_error_code_202 = 2131822175;
        public static final int response_error_code_204 = 2131822176;
        public static final int response_error_code_302 = 2131822177;
        public static final int response_error_code_303 = 2131822178;
        public static final int response_error_code_402 = 2131822179;
        public static final int response_error_code_403 = 2131822180;
        public static final int response_error_code_411 = 2131822181;
        public static final int response_error_code_412 = 2131822182;
        public static final int response_error_code_555 = 2131822183;
        public static final int response_error_code_988 = 2131822184;
        public static final int response_error_code_999 = 2131822185;
        /**
         * search_menu_title is 2131822239 and setting_main_subscribe_title is 2131822439, a gap of
         * 200 values with no field between them here.
         */
        public static final int search_menu_title = 2131822239;
        public static final int setting_main_subscribe_title = 2131822439;
        public static final int share_editor_saved = 2131822467;
        /**
         * The eighteen share_item_name_ fields are consecutive, 2131822470 through 2131822487.
         * Prefix pairs stay adjacent: _wechat (2131822483) is followed by _wechat_timeline, and
         * _weibo (2131822485) by _weibo_4g (2131822486).
         */
        public static final int share_item_name_copy_url = 2131822470;
        public static final int share_item_name_email = 2131822471;
        public static final int share_item_name_facebook = 2131822472;
        public static final int share_item_name_flickr = 2131822473;
        public static final int share_item_name_instagram = 2131822474;
        public static final int share_item_name_line = 2131822475;
        public static final int share_item_name_lofter = 2131822476;
        public static final int share_item_name_message = 2131822477;
        public static final int share_item_name_messenger = 2131822478;
        public static final int share_item_name_more = 2131822479;
        public static final int share_item_name_qq = 2131822480;
        public static final int share_item_name_tumblr = 2131822481;
        public static final int share_item_name_twitter = 2131822482;
        public static final int share_item_name_wechat = 2131822483;
        public static final int share_item_name_wechat_timeline = 2131822484;
        public static final int share_item_name_weibo = 2131822485;
        public static final int share_item_name_weibo_4g = 2131822486;
        public static final int share_item_name_whatsapp = 2131822487;
        /**
         * The fourteen share_platform_ entries fill 2131822489 through 2131822502. They form a
         * separate run from the share_item_name_ fields, so the same service can have a different
         * value in each group.
         */
        public static final int share_platform_email = 2131822489;
        public static final int share_platform_facebook = 2131822490;
        public static final int share_platform_ins = 2131822491;
        public static final int share_platform_line = 2131822492;
        public static final int share_platform_message = 2131822493;
        public static final int share_platform_moments = 2131822494;
        public static final int share_platform_more = 2131822495;
        public static final int share_platform_qq = 2131822496;
        public static final int share_platform_qzone = 2131822497;
        public static final int share_platform_snapchat = 2131822498;
        public static final int share_platform_twitter = 2131822499;
        public static final int share_platform_wechat = 2131822500;
        public static final int share_platform_weibo = 2131822501;
        public static final int share_platform_whatsapp = 2131822502;
        /**
         * share_saving_faild (2131822504) and share_saving_successfully (2131822506) are
         * referenced by their names exactly as spelled. The value between them belongs to no field
         * here.
         */
        public static final int share_saving_faild = 2131822504;
        public static final int share_saving_successfully = 2131822506;
        public static final int share_subject = 2131822507;
        public static final int share_target_app_not_found = 2131822509;
        public static final int splash_ad_skip_second_text = 2131822523;
        public static final int status_bar_notification_info_overflow = 2131822543;
        /**
         * store2_ entries (2131822544 to 2131822547) come before store_ entries (2131822548 to
         * 2131822551) because '2' (0x32) sorts below '_' (0x5F). The two groups together form
         * eight consecutive values.
         */
        public static final int store2_detail_pro_free = 2131822544;
        public static final int store2_loading_fail = 2131822545;
        public static final int store2_pack_resources_count = 2131822546;
        public static final int store2_pro_only = 2131822547;
        public static final int store_apply = 2131822548;
        public static final int store_item_button_download = 2131822549;
        public static final int store_item_button_trial = 2131822550;
        public static final int store_try = 2131822551;
        /**
         * The string_ fields take 2131822556 and 2131822557, then 2131822560 through 2131822562.
         * _stop and _terms_of_service follow _remove by character order.
         */
        public static final int string_privacy_policy = 2131822556;
        public static final int string_remove = 2131822557;
        public static final int string_stop = 2131822560;
        public static final int string_terms_of_service = 2131822561;
        public static final int string_upgrade = 2131822562;
        /**
         * The 32 subscribe_ fields run consecutively from 2131822568 to 2131822599. Each _china
         * variant sits directly after its base name, for example _edit_title1 at 2131822584 and
         * _edit_title1_china at 2131822585, because the base name is a prefix of the variant.
         */
        public static final int subscribe_act_button_subs = 2131822568;
        public static final int subscribe_act_button_trial = 2131822569;
        public static final int subscribe_act_content1 = 2131822570;
        public static final int subscribe_act_content2 = 2131822571;
        public static final int subscribe_act_content3 = 2131822572;
        public static final int subscribe_act_content4 = 2131822573;
        public static final int subscribe_act_need_help = 2131822574;
        public static final int subscribe_act_price_month = 2131822575;
        public static final int subscribe_act_price_month_no_trial = 2131822576;
        public static final int subscribe_act_price_year = 2131822577;
        public static final int subscribe_act_price_year_no_trial = 2131822578;
        public static final int subscribe_act_tips = 2131822579;
        public static final int subscribe_act_trial_text = 2131822580;
        public static final int subscribe_fotor_pro = 2131822581;
        public static final int subscribe_guide_edit_button = 2131822582;
        public static final int subscribe_guide_edit_button_china = 2131822583;
        public static final int subscribe_guide_edit_title1 = 2131822584;
        public static final int subscribe_guide_edit_title1_china = 2131822585;
        public static final int subscribe_guide_edit_title2 = 2131822586;
        public static final int subscribe_guide_edit_title2_china = 2131822587;
        public static final int subscribe_guide_edit_why_locked = 2131822588;
        public static final int subscribe_guide_feed_ad_btn_start = 2131822589;
        public static final int subscribe_guide_feed_ad_btn_subs = 2131822590;
        public static final int subscribe_guide_feed_ad_content = 2131822591;
        public static final int subscribe_guide_feed_collages = 2131822592;
        public static final int subscribe_guide_feed_collages_desc = 2131822593;
        public static final int subscribe_guide_feed_effects = 2131822594;
        public static final int subscribe_guide_feed_effects_desc = 2131822595;
        public static final int subscribe_guide_feed_enhance = 2131822596;
        public static final int subscribe_guide_feed_enhance_desc = 2131822597;
        public static final int subscribe_time = 2131822598;
        public static final int subscribe_time_end = 2131822599;
        /**
         * thrid_login_title is used as spelled, with value 2131822615. The five toast_ fields that
         * follow run consecutively from 2131822619 to 2131822623.
         */
        public static final int thrid_login_title = 2131822615;
        public static final int toast_guide_restore = 2131822619;
        public static final int toast_restore_no_history = 2131822620;
        public static final int toast_restore_no_success = 2131822621;
        public static final int toast_restore_pro_end = 2131822622;
        public static final int toast_subscribe_buy_fail = 2131822623;
        /**
         * The four unlock_ fields (2131822627 to 2131822630) and update_now_string (2131822631)
         * form one consecutive run.
         */
        public static final int unlock_neu_btn_text = 2131822627;
        public static final int unlock_pos_btn_text = 2131822628;
        public static final int unlock_res_message = 2131822629;
        public static final int unlock_res_title = 2131822630;
        public static final int update_now_string = 2131822631;
        /**
         * The last field holds the highest value, 2131822686, which is 55 above update_now_string.
         */
        public static final int welcome_to_fotor_pro = 2131822686;

        /**
         * As the only constructor and a private one, it blocks instantiation from outside the
         * class. Its empty body means that creating an instance, even from within, would do
         * nothing beyond object allocation.
         */
        private R$string() {
        }
}
