/*
 * Holds 979 named integer constants and nothing else: there are no methods, no field changes after
 * class initialisation, and other code only reads the values by name. Every value lies between
 * 0x7f090003 and 0x7f090a2f, so all of them share the upper half 0x7f09 and are positive Java
 * ints. The values climb with the ASCII order of the names: digits come before uppercase,
 * uppercase before underscore, and underscore before lowercase. A few entries are listed out of
 * that order, and many numbers in between have no name. Each value is a compile-time constant, so
 * it is copied into any class that names it when that class is compiled.
 */
package com.caldebex.fotorsdk.editor;

/**
 * The class is final and its only constructor is private, so it can be neither extended nor
 * instantiated and serves only as a namespace for the static fields below. Each field is a static
 * final int set from a literal, which makes it a constant expression. It may therefore be used as
 * a switch case label. Changing a value here does not reach classes compiled earlier; they keep
 * the old number until they are rebuilt.
 */
public final class R$id
{

    /**
     * Smallest value in the table. This field and the next three take the consecutive values
     * 0x7f090003 to 0x7f090006. The following entry jumps to 0x7f09000a, leaving 0x7f090007 to
     * 0x7f090009 without a name. Code must not treat the range between two constants as if every
     * number in it were named.
     */
    public static final int BaseQuickAdapter_databinding_support = 0x7f090003;
    public static final int BaseQuickAdapter_dragging_support = 0x7f090004;
    public static final int BaseQuickAdapter_swiping_support = 0x7f090005;
    public static final int BaseQuickAdapter_viewholder_support = 0x7f090006;
    /**
     * Names that start with an uppercase letter are listed first because uppercase sorts below
     * lowercase in ASCII, and their values also come first. This run climbs from 0x7f09000a to
     * Wave at 0x7f09001e before the first lowercase name takes the next number.
     */
    public static final int ChasingDots = 0x7f09000a;
    public static final int Circle = 0x7f09000b;
    public static final int CubeGrid = 0x7f09000c;
    public static final int DoubleBounce = 0x7f09000d;
    /**
     * DoubleBounce holds 0x7f09000d and this entry holds 0x7f09000f, so 0x7f09000e has no name.
     * Neighbours in this list are not guaranteed to differ by one.
     */
    public static final int FadingCircle = 0x7f09000f;
    public static final int FoldingCube = 0x7f090010;
    /**
     * Another single skip: FoldingCube is 0x7f090010 and this is 0x7f090012, leaving 0x7f090011
     * unnamed. From here through RotatingPlane the values run 0x7f090012 to 0x7f090017 without a
     * break.
     */
    public static final int MultiplePulse = 0x7f090012;
    public static final int MultiplePulseRing = 0x7f090013;
    public static final int Pulse = 0x7f090014;
    public static final int PulseRing = 0x7f090015;
    public static final int RotatingCircle = 0x7f090016;
    public static final int RotatingPlane = 0x7f090017;
    /**
     * RotatingPlane ends at 0x7f090017 and this entry jumps to 0x7f09001c, so four values,
     * 0x7f090018 to 0x7f09001b, are not named in the table.
     */
    public static final int ThreeBounce = 0x7f09001c;
    public static final int WanderingCubes = 0x7f09001d;
    public static final int Wave = 0x7f09001e;
    /**
     * First lowercase name. Its value 0x7f09001f directly follows Wave at 0x7f09001e, so the
     * numbers match the uppercase-first ordering of the names.
     */
    public static final int accelerate = 0x7f09001f;
    public static final int accelerateDecelerate = 0x7f090020;
    /**
     * The next entry, accessibility_custom_action_0, is 0x7f090023, so 0x7f090022 has no name
     * here.
     */
    public static final int accessibility_action_clickable_span = 0x7f090021;
    /**
     * The 32 numbered entries starting here fill the 32 consecutive values 0x7f090023 to
     * 0x7f090042. They follow the string order of their names, not the numeric order of the
     * suffix: _0 is 0x7f090023, _1 is 0x7f090024, _10 is 0x7f090025, and so on. A value for suffix
     * N therefore cannot be computed as 0x7f090023 plus N. A lookup must go through the named
     * fields, for example an array built from them in the wanted order.
     */
    public static final int accessibility_custom_action_0 = 0x7f090023;
    public static final int accessibility_custom_action_1 = 0x7f090024;
    public static final int accessibility_custom_action_10 = 0x7f090025;
    public static final int accessibility_custom_action_11 = 0x7f090026;
    public static final int accessibility_custom_action_12 = 0x7f090027;
    public static final int accessibility_custom_action_13 = 0x7f090028;
    public static final int accessibility_custom_action_14 = 0x7f090029;
    public static final int accessibility_custom_action_15 = 0x7f09002a;
    public static final int accessibility_custom_action_16 = 0x7f09002b;
    public static final int accessibility_custom_action_17 = 0x7f09002c;
    public static final int accessibility_custom_action_18 = 0x7f09002d;
    public static final int accessibility_custom_action_19 = 0x7f09002e;
    /**
     * Worked example of the string ordering: suffix 2 sorts after 19, so this value is 0x7f09002f.
     * That is twelve above _0, not two.
     */
    public static final int accessibility_custom_action_2 = 0x7f09002f;
    public static final int accessibility_custom_action_20 = 0x7f090030;
    public static final int accessibility_custom_action_21 = 0x7f090031;
    public static final int accessibility_custom_action_22 = 0x7f090032;
    public static final int accessibility_custom_action_23 = 0x7f090033;
    public static final int accessibility_custom_action_24 = 0x7f090034;
    public static final int accessibility_custom_action_25 = 0x7f090035;
    public static final int accessibility_custom_action_26 = 0x7f090036;
    public static final int accessibility_custom_action_27 = 0x7f090037;
    public static final int accessibility_custom_action_28 = 0x7f090038;
    public static final int accessibility_custom_action_29 = 0x7f090039;
    /**
     * Suffix 3 likewise follows 29, giving 0x7f09003a. Suffixes 30 and 31 then take 0x7f09003b and
     * 0x7f09003c before 4 resumes at 0x7f09003d.
     */
    public static final int accessibility_custom_action_3 = 0x7f09003a;
    public static final int accessibility_custom_action_30 = 0x7f09003b;
    public static final int accessibility_custom_action_31 = 0x7f09003c;
    public static final int accessibility_custom_action_4 = 0x7f09003d;
    public static final int accessibility_custom_action_5 = 0x7f09003e;
    public static final int accessibility_custom_action_6 = 0x7f09003f;
    public static final int accessibility_custom_action_7 = 0x7f090040;
    public static final int accessibility_custom_action_8 = 0x7f090041;
    /**
     * Last of the numbered run, at 0x7f090042. Suffix 9 holds the highest value of the 32,
     * although 31 is the highest suffix.
     */
    public static final int accessibility_custom_action_9 = 0x7f090042;
    /**
     * Largest gap so far: the previous value is 0x7f090042 and this one is 0x7f090074, so the 49
     * values from 0x7f090043 through 0x7f090073 are unnamed. This field and the six whose names
     * extend it are consecutive, 0x7f090074 to 0x7f09007a, because a name that is a prefix of
     * another sorts before it.
     */
    public static final int action_bar = 0x7f090074;
    public static final int action_bar_activity_content = 0x7f090075;
    public static final int action_bar_container = 0x7f090076;
    public static final int action_bar_root = 0x7f090077;
    public static final int action_bar_spinner = 0x7f090078;
    public static final int action_bar_subtitle = 0x7f090079;
    public static final int action_bar_title = 0x7f09007a;
    public static final int action_container = 0x7f09007b;
    public static final int action_context_bar = 0x7f09007c;
    public static final int action_divider = 0x7f09007d;
    /**
     * The previous entry is 0x7f09007d, so 0x7f09007e and 0x7f09007f are skipped. The next entry,
     * action_menu_divider at 0x7f090082, skips 0x7f090081 as well.
     */
    public static final int action_image = 0x7f090080;
    public static final int action_menu_divider = 0x7f090082;
    public static final int action_menu_presenter = 0x7f090083;
    public static final int action_mode_bar = 0x7f090084;
    public static final int action_mode_bar_stub = 0x7f090085;
    public static final int action_mode_close_button = 0x7f090086;
    public static final int action_text = 0x7f090089;
    public static final int actions = 0x7f09008d;
    public static final int activity_chooser_view_content = 0x7f09008e;
    /**
     * Placed before ad_btn_placeholder because uppercase C (0x43) sorts before underscore (0x5f)
     * in ASCII. The values agree: 0x7f09008f, then 0x7f090090.
     */
    public static final int adContainer = 0x7f09008f;
    public static final int ad_btn_placeholder = 0x7f090090;
    public static final int ad_close = 0x7f090091;
    public static final int ad_image = 0x7f090092;
    public static final int ad_panel = 0x7f090093;
    public static final int ad_placeholder_bar = 0x7f090094;
    public static final int ad_refresh_btn = 0x7f090095;
    public static final int add = 0x7f090096;
    public static final int after = 0x7f09009b;
    public static final int alertTitle = 0x7f09009e;
    public static final int always = 0x7f0900a4;
    public static final int anim_view = 0x7f0900a7;
    public static final int anticipate = 0x7f0900a8;
    public static final int anticipateOvershoot = 0x7f0900a9;
    /**
     * The previous value is 0x7f0900a9 and this one is 0x7f0900bb, so 17 values between them have
     * no name.
     */
    public static final int art_loading_view = 0x7f0900bb;
    public static final int art_main_fl = 0x7f0900bc;
    public static final int art_navigation_container = 0x7f0900bd;
    public static final int async = 0x7f0900be;
    /**
     * Start of 14 entries with one shared prefix that fill 0x7f0900cc to 0x7f0900d9 with no gap:
     * 0xd9 minus 0xcc plus one is 14. The inner uppercase B of authsdk_progressBar does not break
     * the order, because that name differs from authsdk_protocol_view earlier, at g versus t.
     */
    public static final int authsdk_back_btn = 0x7f0900cc;
    public static final int authsdk_checkbox_view = 0x7f0900cd;
    public static final int authsdk_iv_loading = 0x7f0900ce;
    public static final int authsdk_login_view = 0x7f0900cf;
    public static final int authsdk_logorl_view = 0x7f0900d0;
    public static final int authsdk_nologobg_view = 0x7f0900d1;
    public static final int authsdk_number_view = 0x7f0900d2;
    public static final int authsdk_progressBar = 0x7f0900d3;
    public static final int authsdk_protocol_view = 0x7f0900d4;
    public static final int authsdk_switch_view = 0x7f0900d5;
    public static final int authsdk_title_rl = 0x7f0900d6;
    public static final int authsdk_title_tv = 0x7f0900d7;
    public static final int authsdk_title_view = 0x7f0900d8;
    public static final int authsdk_webview = 0x7f0900d9;
    public static final int auto = 0x7f0900da;
    public static final int avatar_container = 0x7f0900df;
    public static final int back = 0x7f0900e1;
    public static final int backColorLayer = 0x7f0900e2;
    public static final int backDrawableLaer = 0x7f0900e3;
    public static final int background_view = 0x7f0900e6;
    public static final int baseline = 0x7f0900ef;
    public static final int beginning = 0x7f0900fb;
    public static final int blocking = 0x7f090108;
    public static final int body = 0x7f090109;
    public static final int bottom = 0x7f09010b;
    public static final int bounce = 0x7f090110;
    public static final int btn_confirm = 0x7f090113;
    public static final int btn_my_photo = 0x7f090118;
    public static final int business_card_change_btn = 0x7f090124;
    /**
     * Adjacent values, 0x7f090125 and 0x7f090126. The digits in these two names match consecutive
     * numbers only because no other name sorts between them.
     */
    public static final int button1 = 0x7f090125;
    public static final int button2 = 0x7f090126;
    public static final int buttonPanel = 0x7f090127;
    public static final int button_get = 0x7f090128;
    public static final int canvans_layout = 0x7f09014b;
    public static final int cb_image = 0x7f090151;
    public static final int center = 0x7f090153;
    public static final int change_btn_container = 0x7f09015b;
    public static final int checkbox = 0x7f090160;
    public static final int checked = 0x7f090164;
    public static final int chronometer = 0x7f090168;
    public static final int circular = 0x7f09016b;
    public static final int clamp = 0x7f09016d;
    public static final int closeDialog = 0x7f090173;
    public static final int close_btn = 0x7f090174;
    public static final int close_share_card_view = 0x7f090176;
    public static final int collapseActionView = 0x7f090179;
    public static final int colorFilterView = 0x7f09017c;
    public static final int color_picker_view = 0x7f09017d;
    public static final int column = 0x7f09017e;
    public static final int column_reverse = 0x7f09017f;
    /**
     * content follows at 0x7f090199, but contentPanel jumps to 0x7f09019c, leaving 0x7f09019a and
     * 0x7f09019b unnamed even though the names share a prefix.
     */
    public static final int container = 0x7f090198;
    public static final int content = 0x7f090199;
    public static final int contentPanel = 0x7f09019c;
    /**
     * Preceded by contentPanel at 0x7f09019c, so 124 values, 0x7f09019d through 0x7f090218, are
     * unnamed before this one.
     */
    public static final int coordinator = 0x7f090219;
    public static final int cover = 0x7f09021c;
    public static final int custom = 0x7f090223;
    public static final int customPanel = 0x7f090224;
    public static final int customScrollView = 0x7f090225;
    public static final int decelerate = 0x7f09022c;
    public static final int decor_content_parent = 0x7f09022d;
    public static final int default_activity_button = 0x7f09022e;
    public static final int delete_package_delete = 0x7f09023b;
    public static final int delete_package_rv = 0x7f09023c;
    public static final int delete_package_select_all = 0x7f09023d;
    public static final int desc = 0x7f09023f;
    /**
     * The five design_ entries fill 0x7f090240 to 0x7f090244 without a gap. A name that is a
     * prefix of another, such as design_menu_item_action_area, takes the lower value of the pair.
     */
    public static final int design_bottom_sheet = 0x7f090240;
    public static final int design_menu_item_action_area = 0x7f090241;
    public static final int design_menu_item_action_area_stub = 0x7f090242;
    public static final int design_menu_item_text = 0x7f090243;
    public static final int design_navigation_view = 0x7f090244;
    public static final int dialog_button = 0x7f09024e;
    public static final int dialog_pixbe_ad_publish_close = 0x7f090250;
    public static final int dialog_pixbe_ad_publish_image = 0x7f090251;
    /**
     * The five dialog_subscribe_restore_ entries take 0x7f090252 to 0x7f090256 in alphabetical
     * order. They directly follow the two dialog_pixbe_ entries at 0x7f090250 and 0x7f090251,
     * while 0x7f09024f, just above dialog_button, is unnamed.
     */
    public static final int dialog_subscribe_restore_close = 0x7f090252;
    public static final int dialog_subscribe_restore_desc = 0x7f090253;
    public static final int dialog_subscribe_restore_help = 0x7f090254;
    public static final int dialog_subscribe_restore_inapp = 0x7f090255;
    public static final int dialog_subscribe_restore_subs = 0x7f090256;
    public static final int disableHome = 0x7f09025d;
    public static final int divider_view = 0x7f090267;
    public static final int dot = 0x7f090271;
    public static final int dot_new_resouce = 0x7f090272;
    public static final int dot_view = 0x7f090274;
    public static final int double_exposure = 0x7f090275;
    public static final int doutone_view = 0x7f090276;
    public static final int downArrow = 0x7f090277;
    public static final int edit_imagepicker_main_container = 0x7f090290;
    public static final int edit_imagepicker_main_ll = 0x7f090291;
    public static final int edit_query = 0x7f090294;
    public static final int edit_view = 0x7f090299;
    public static final int effect_info_name = 0x7f09029a;
    public static final int effect_is_selected = 0x7f09029b;
    public static final int effect_manage_frame = 0x7f09029c;
    public static final int effect_pack_name = 0x7f09029d;
    public static final int effect_pack_switch = 0x7f09029e;
    public static final int effect_progressbar = 0x7f09029f;
    public static final int empty_delete_package_button = 0x7f0902a3;
    public static final int empty_delete_package_content = 0x7f0902a4;
    public static final int end = 0x7f0902a7;
    public static final int error_content = 0x7f0902ac;
    public static final int exception_icon = 0x7f0902bb;
    public static final int exception_label = 0x7f0902bc;
    public static final int exception_layout = 0x7f0902bd;
    public static final int exception_refresh_btn = 0x7f0902be;
    public static final int expand_activities_button = 0x7f0902c0;
    public static final int expanded_menu = 0x7f0902c2;
    public static final int fastOutLinearIn = 0x7f0902c8;
    public static final int fastOutSlowIn = 0x7f0902c9;
    /**
     * Sorts between fastOutSlowIn and fill because ff is below fi. Its value 0x7f0902dc sits
     * directly under fill at 0x7f0902dd.
     */
    public static final int fff_test = 0x7f0902dc;
    /**
     * Listed before fill, filled and fixed, yet its value 0x7f0902e8 is above fill at 0x7f0902dd
     * and filled at 0x7f0902e0. This matches ASCII order, in which fil comes before fin. Listing
     * order is therefore not value order, and code that needs the constants sorted must sort by
     * value.
     */
    public static final int fin_menu_favorite_btn = 0x7f0902e8;
    public static final int fin_menu_save_btn = 0x7f0902e9;
    public static final int fin_menu_share_btn = 0x7f0902ea;
    public static final int fill = 0x7f0902dd;
    public static final int filled = 0x7f0902e0;
    public static final int fixed = 0x7f0902f2;
    public static final int flex_end = 0x7f0902fb;
    public static final int flex_start = 0x7f0902fc;
    /**
     * Listed after flex_start at 0x7f0902fc but holds the smaller value 0x7f0902f7. Underscore
     * (0x5f) sorts before e (0x65), so fl_ precedes fle in value order, though not in the listing.
     */
    public static final int fl_operation_content = 0x7f0902f7;
    public static final int fm_adview = 0x7f090307;
    public static final int footer_panel = 0x7f09030c;
    public static final int forever = 0x7f09030d;
    /**
     * Start of the fotor_ names, which run to fotor_zoom_imageview at 0x7f0904cb. Within this
     * prefix underscore still sorts before lowercase letters, so fotor_ad_body at 0x7f090313 comes
     * ahead of fotor_adchoice_container at 0x7f09031f. That entry in turn precedes
     * fotor_add_stickers at 0x7f090321.
     */
    public static final int fotor_actionbar_back = 0x7f090310;
    public static final int fotor_actionbar_image = 0x7f090311;
    public static final int fotor_actionbar_title = 0x7f090312;
    public static final int fotor_ad_body = 0x7f090313;
    public static final int fotor_ad_call_to_action = 0x7f090314;
    public static final int fotor_ad_content = 0x7f090315;
    public static final int fotor_ad_fb_media = 0x7f090316;
    public static final int fotor_ad_headline = 0x7f090317;
    public static final int fotor_ad_icon = 0x7f090318;
    public static final int fotor_ad_identify = 0x7f090319;
    public static final int fotor_ad_image = 0x7f09031a;
    public static final int fotor_ad_operater_pannel = 0x7f09031b;
    public static final int fotor_ad_video = 0x7f09031c;
    /**
     * fotor_ad_video, fotor_ad_video_play and fotor_ad_video_sound take 0x7f09031c, 0x7f09031d and
     * 0x7f09031e: the shortest name first, then the longer ones in letter order.
     */
    public static final int fotor_ad_video_play = 0x7f09031d;
    public static final int fotor_ad_video_sound = 0x7f09031e;
    public static final int fotor_adchoice_container = 0x7f09031f;
    public static final int fotor_add_stickers = 0x7f090321;
    public static final int fotor_adjust_brightness_control = 0x7f090322;
    /**
     * The four curve entries take 0x7f090323 to 0x7f090326 in the alphabetical order blue, green,
     * red, rgb. The red one is therefore the third value, 0x7f090325, not the first. Code that
     * indexes these by channel must map each name explicitly.
     */
    public static final int fotor_adjust_curve_blue = 0x7f090323;
    public static final int fotor_adjust_curve_green = 0x7f090324;
    public static final int fotor_adjust_curve_red = 0x7f090325;
    public static final int fotor_adjust_curve_rgb = 0x7f090326;
    public static final int fotor_adjust_curve_view = 0x7f090327;
    public static final int fotor_adjust_pan_container = 0x7f090328;
    /**
     * Same pattern for dark, light and middle: 0x7f090329, 0x7f09032a and 0x7f09032b follow the
     * spelling of the names, not any order the words might suggest.
     */
    public static final int fotor_adjust_rgb_dark = 0x7f090329;
    public static final int fotor_adjust_rgb_light = 0x7f09032a;
    public static final int fotor_adjust_rgb_middle = 0x7f09032b;
    public static final int fotor_adjust_rgb_type_chooser = 0x7f09032c;
    public static final int fotor_adjust_scroll_view = 0x7f09032d;
    public static final int fotor_adjust_slider_g = 0x7f09032e;
    public static final int fotor_adjust_slider_rgb_hue = 0x7f09032f;
    public static final int fotor_adjust_tools_container = 0x7f090330;
    public static final int fotor_adjust_tools_top = 0x7f090331;
    public static final int fotor_anim_edittext_tint_textview = 0x7f090332;
    public static final int fotor_anim_hint_edit_text_dummy = 0x7f090333;
    public static final int fotor_anim_hint_edit_text_error = 0x7f090334;
    public static final int fotor_anim_hint_edit_text_hint = 0x7f090335;
    public static final int fotor_anim_hint_edit_text_input = 0x7f090336;
    public static final int fotor_appwall_banner_action = 0x7f090337;
    public static final int fotor_appwall_banner_action_layout = 0x7f090338;
    public static final int fotor_appwall_banner_ad = 0x7f090339;
    public static final int fotor_appwall_banner_adchoice_container = 0x7f09033a;
    public static final int fotor_appwall_banner_body = 0x7f09033b;
    public static final int fotor_appwall_banner_container = 0x7f09033c;
    public static final int fotor_appwall_banner_headline = 0x7f09033d;
    public static final int fotor_appwall_banner_headline_layout = 0x7f09033e;
    public static final int fotor_appwall_banner_icon = 0x7f09033f;
    public static final int fotor_appwall_banner_image = 0x7f090340;
    public static final int fotor_appwall_banner_videoview = 0x7f090341;
    public static final int fotor_appwall_item_action = 0x7f090342;
    public static final int fotor_appwall_item_icon = 0x7f090343;
    public static final int fotor_appwall_item_ratings = 0x7f090344;
    public static final int fotor_appwall_item_star = 0x7f090345;
    public static final int fotor_appwall_item_title = 0x7f090346;
    public static final int fotor_appwall_loading = 0x7f090347;
    public static final int fotor_appwall_pager = 0x7f090348;
    public static final int fotor_appwall_recycler_view = 0x7f090349;
    public static final int fotor_appwall_swipe = 0x7f09034a;
    public static final int fotor_art_brush_size_displayer = 0x7f09034b;
    public static final int fotor_art_redo_button = 0x7f09034c;
    public static final int fotor_art_redoundo_ll = 0x7f09034d;
    public static final int fotor_art_undo_button = 0x7f09034e;
    /**
     * fotor_b_text, fotor_g_text and fotor_r_text are far apart, at 0x7f09034f, 0x7f0903ee and
     * 0x7f090442, a spread of 243. Many other fotor_ names sort between b, g and r.
     */
    public static final int fotor_b_text = 0x7f09034f;
    public static final int fotor_background_afi = 0x7f090350;
    public static final int fotor_background_button_layout = 0x7f090351;
    public static final int fotor_background_button_proportion = 0x7f090352;
    public static final int fotor_background_button_texture = 0x7f090353;
    public static final int fotor_background_canvas_view = 0x7f090354;
    public static final int fotor_background_footer_loading = 0x7f090355;
    public static final int fotor_background_footer_tool_panel = 0x7f090356;
    public static final int fotor_background_in_animation = 0x7f090357;
    public static final int fotor_background_ratio_button = 0x7f090358;
    public static final int fotor_background_scale_seek = 0x7f090359;
    public static final int fotor_background_scale_text = 0x7f09035a;
    public static final int fotor_background_switcher = 0x7f09035b;
    public static final int fotor_bottom_nav_btn = 0x7f09035c;
    public static final int fotor_bottom_nav_btn_icon = 0x7f09035d;
    public static final int fotor_bottom_nav_btn_name = 0x7f09035e;
    public static final int fotor_bottom_nav_btn_new_indicator = 0x7f09035f;
    public static final int fotor_card_container = 0x7f090361;
    public static final int fotor_card_view = 0x7f090362;
    /**
     * Preceded by fotor_card_view at 0x7f090362, so 72 values, 0x7f090363 through 0x7f0903aa, are
     * unnamed before 0x7f0903ab.
     */
    public static final int fotor_content_layer = 0x7f0903ab;
    public static final int fotor_crop_operation_container = 0x7f0903ac;
    public static final int fotor_crop_ratio_button = 0x7f0903ad;
    public static final int fotor_crop_reset = 0x7f0903ae;
    public static final int fotor_crop_scroll_view = 0x7f0903af;
    public static final int fotor_curve_close = 0x7f0903b0;
    public static final int fotor_curve_layout = 0x7f0903b1;
    public static final int fotor_curve_reset = 0x7f0903b2;
    public static final int fotor_dashboradScrollView = 0x7f0903b3;
    public static final int fotor_denoise_color_btn = 0x7f0903b4;
    public static final int fotor_denoise_luminance_btn = 0x7f0903b5;
    public static final int fotor_double_filter_seek = 0x7f0903b6;
    public static final int fotor_editor_value_displayer = 0x7f0903b7;
    public static final int fotor_editor_value_displayer_title = 0x7f0903b8;
    public static final int fotor_editor_value_displayer_value = 0x7f0903b9;
    public static final int fotor_enhance_fl = 0x7f0903ba;
    public static final int fotor_fake_elevation_divider = 0x7f0903bb;
    public static final int fotor_favorite_icon = 0x7f0903bc;
    public static final int fotor_feature_adjust_defogging_seek = 0x7f0903bd;
    public static final int fotor_feature_adjust_defogging_switch = 0x7f0903be;
    public static final int fotor_feature_adjust_defogging_title = 0x7f0903bf;
    /**
     * The double-seek entries are ordered seek_1, seek_2, title_1, title_2 at 0x7f0903c0 to
     * 0x7f0903c3. A seek entry and the title with the same digit are therefore two apart, not one.
     */
    public static final int fotor_feature_adjust_double_seek_seek_1 = 0x7f0903c0;
    public static final int fotor_feature_adjust_double_seek_seek_2 = 0x7f0903c1;
    public static final int fotor_feature_adjust_double_seek_title_1 = 0x7f0903c2;
    public static final int fotor_feature_adjust_double_seek_title_2 = 0x7f0903c3;
    public static final int fotor_feature_draw_panel_container = 0x7f0903c4;
    public static final int fotor_feature_hsl_view = 0x7f0903c5;
    public static final int fotor_feature_stickers_operation_fl = 0x7f0903c6;
    public static final int fotor_features_listview = 0x7f0903c7;
    public static final int fotor_fitscreen_imageview = 0x7f0903c8;
    /**
     * Consecutive, 0x7f0903c9 and 0x7f0903ca: h sorts directly before v among these names, so
     * nothing lies between them.
     */
    public static final int fotor_flip_h = 0x7f0903c9;
    public static final int fotor_flip_v = 0x7f0903ca;
    public static final int fotor_footer_container = 0x7f0903cb;
    public static final int fotor_fx_border_item_cover = 0x7f0903cc;
    public static final int fotor_fx_border_item_dot = 0x7f0903cd;
    public static final int fotor_fx_border_item_mask_view = 0x7f0903ce;
    public static final int fotor_fx_border_item_pro_mask = 0x7f0903cf;
    public static final int fotor_fx_border_item_textview = 0x7f0903d0;
    public static final int fotor_fx_border_recommend_cover = 0x7f0903d1;
    public static final int fotor_fx_border_recommend_name = 0x7f0903d2;
    public static final int fotor_fx_border_recommend_pro_mask = 0x7f0903d3;
    public static final int fotor_fx_effect_blend_slider = 0x7f0903d4;
    public static final int fotor_fx_effect_category_container = 0x7f0903d5;
    public static final int fotor_fx_effect_category_loading_container = 0x7f0903d6;
    public static final int fotor_fx_effect_category_loading_pb = 0x7f0903d7;
    public static final int fotor_fx_effect_dot = 0x7f0903d8;
    public static final int fotor_fx_effect_effects_listview_item_imageview = 0x7f0903d9;
    public static final int fotor_fx_effect_effects_listview_item_progressbar = 0x7f0903da;
    public static final int fotor_fx_effect_effects_listview_item_textview = 0x7f0903db;
    public static final int fotor_fx_effect_favorites = 0x7f0903dc;
    public static final int fotor_fx_effect_imageview = 0x7f0903dd;
    public static final int fotor_fx_effect_imageview_select = 0x7f0903de;
    public static final int fotor_fx_effect_item_container = 0x7f0903df;
    public static final int fotor_fx_effect_list_category = 0x7f0903e0;
    public static final int fotor_fx_effect_list_item_blend_mask = 0x7f0903e1;
    public static final int fotor_fx_effect_list_item_blend_value = 0x7f0903e2;
    public static final int fotor_fx_effect_menu_delete = 0x7f0903e3;
    public static final int fotor_fx_effect_pack_bord = 0x7f0903e4;
    public static final int fotor_fx_effect_pack_dot = 0x7f0903e5;
    public static final int fotor_fx_effect_pack_imageview = 0x7f0903e6;
    public static final int fotor_fx_effect_pack_recommend_imageview = 0x7f0903e7;
    public static final int fotor_fx_effect_pack_recommend_textview = 0x7f0903e8;
    public static final int fotor_fx_effect_pack_textview = 0x7f0903e9;
    public static final int fotor_fx_effect_progressbar = 0x7f0903ea;
    public static final int fotor_fx_effect_recycler_view = 0x7f0903eb;
    public static final int fotor_fx_effect_slider_container = 0x7f0903ec;
    public static final int fotor_fx_effect_textview = 0x7f0903ed;
    public static final int fotor_g_text = 0x7f0903ee;
    public static final int fotor_goart_dialog = 0x7f0903f0;
    public static final int fotor_goart_effect_name = 0x7f0903f1;
    public static final int fotor_guide_view_next_btn = 0x7f0903f2;
    public static final int fotor_guide_view_skip_btn = 0x7f0903f3;
    /**
     * Placed before fotor_image_top_layer because uppercase V sorts before underscore. The values
     * follow, 0x7f0903f4 then 0x7f0903f8, with 0x7f0903f5 to 0x7f0903f7 unnamed.
     */
    public static final int fotor_imageView = 0x7f0903f4;
    public static final int fotor_image_top_layer = 0x7f0903f8;
    public static final int fotor_imagepicker_ablum_recyclerview = 0x7f0903f9;
    public static final int fotor_imagepicker_album_container = 0x7f0903fa;
    public static final int fotor_imagepicker_album_viewsflipper = 0x7f0903fb;
    public static final int fotor_imagepicker_albums_item_icon = 0x7f0903fc;
    public static final int fotor_imagepicker_albums_item_subtitle = 0x7f0903fd;
    public static final int fotor_imagepicker_albums_item_title = 0x7f0903fe;
    public static final int fotor_imagepicker_exception = 0x7f0903ff;
    public static final int fotor_imagepicker_fb_grid_recyclerview = 0x7f090400;
    public static final int fotor_imagepicker_fb_list_recyclerview = 0x7f090401;
    public static final int fotor_imagepicker_grid_container = 0x7f090402;
    public static final int fotor_imagepicker_image = 0x7f090403;
    public static final int fotor_imagepicker_instagram_auth_webview = 0x7f090404;
    public static final int fotor_imagepicker_loading = 0x7f090405;
    public static final int fotor_imagepicker_no_photo_panel = 0x7f090406;
    public static final int fotor_imagepicker_photo_grid_recyclerview = 0x7f090407;
    public static final int fotor_imagepicker_retry_button = 0x7f090408;
    public static final int fotor_imagepicker_ripple_mask = 0x7f090409;
    public static final int fotor_imagepicker_sublist_container = 0x7f09040a;
    public static final int fotor_letter_spacing_add_button = 0x7f09040c;
    public static final int fotor_letter_spacing_minus_button = 0x7f09040d;
    public static final int fotor_line_spacing_add_button = 0x7f09040e;
    public static final int fotor_line_spacing_minus_button = 0x7f09040f;
    public static final int fotor_lock_event_view = 0x7f090410;
    public static final int fotor_main = 0x7f090411;
    public static final int fotor_main_apply = 0x7f090412;
    public static final int fotor_main_btn_back = 0x7f090413;
    public static final int fotor_main_btn_redo = 0x7f090414;
    public static final int fotor_main_btn_undo = 0x7f090415;
    public static final int fotor_main_container = 0x7f090416;
    public static final int fotor_main_expand_layer = 0x7f090417;
    public static final int fotor_main_header = 0x7f090418;
    public static final int fotor_main_header_open = 0x7f090419;
    public static final int fotor_main_loading_view = 0x7f09041a;
    public static final int fotor_material_edittext_view = 0x7f09041b;
    public static final int fotor_mosaic_brush_size_displayer = 0x7f09041c;
    public static final int fotor_mosaic_compared_button = 0x7f09041d;
    public static final int fotor_mosaic_eraser_button = 0x7f09041e;
    public static final int fotor_mosaic_footer_loading = 0x7f09041f;
    public static final int fotor_mosaic_painter_container = 0x7f090420;
    public static final int fotor_mosaic_redo_button = 0x7f090421;
    public static final int fotor_mosaic_undo_button = 0x7f090422;
    public static final int fotor_native_ad_body = 0x7f090423;
    public static final int fotor_native_ad_headline = 0x7f090424;
    public static final int fotor_native_ad_icon = 0x7f090425;
    public static final int fotor_native_ad_image = 0x7f090426;
    public static final int fotor_native_ad_media = 0x7f090427;
    /**
     * The eight fotor_navigation_ entries fill 0x7f090428 to 0x7f09042f without a gap, in the
     * alphabetical order apply, back, bar, button, cancel, container, help, title.
     */
    public static final int fotor_navigation_apply = 0x7f090428;
    public static final int fotor_navigation_back = 0x7f090429;
    public static final int fotor_navigation_bar = 0x7f09042a;
    public static final int fotor_navigation_button = 0x7f09042b;
    public static final int fotor_navigation_cancel = 0x7f09042c;
    public static final int fotor_navigation_container = 0x7f09042d;
    public static final int fotor_navigation_help = 0x7f09042e;
    public static final int fotor_navigation_title = 0x7f09042f;
    public static final int fotor_operation_container = 0x7f090430;
    public static final int fotor_operation_tool_layer = 0x7f090431;
    public static final int fotor_orientation_horizontal_button = 0x7f090432;
    public static final int fotor_orientation_vertical_button = 0x7f090433;
    public static final int fotor_pager_tabstrip = 0x7f090434;
    public static final int fotor_permission_desc_content = 0x7f090435;
    public static final int fotor_permission_desc_title = 0x7f090436;
    public static final int fotor_permission_forbidden_msg_view = 0x7f090437;
    public static final int fotor_person_seek = 0x7f090438;
    public static final int fotor_person_seek_container = 0x7f090439;
    public static final int fotor_picker_ok = 0x7f09043a;
    public static final int fotor_progress = 0x7f09043b;
    public static final int fotor_progress_bar = 0x7f09043c;
    /**
     * These three are listed as before, back, after, but their values run the other way:
     * 0x7f09043f, 0x7f09043e, 0x7f09043d. That is the ASCII order after, back, before, so sorting
     * them by value reverses the listing.
     */
    public static final int fotor_prompt_effect_before = 0x7f09043f;
    public static final int fotor_prompt_effect_back = 0x7f09043e;
    public static final int fotor_prompt_effect_after = 0x7f09043d;
    public static final int fotor_prompt_goart_title = 0x7f090440;
    /**
     * fotor_prompt_goart_title holds 0x7f090440 and this entry holds 0x7f090442, so 0x7f090441 is
     * unnamed.
     */
    public static final int fotor_r_text = 0x7f090442;
    public static final int fotor_recycler_view_load_more_panel = 0x7f090443;
    public static final int fotor_recycler_view_manual_load_btn = 0x7f090444;
    public static final int fotor_recycler_view_manual_load_panel = 0x7f090445;
    public static final int fotor_recycler_view_no_more_data_panel = 0x7f090446;
    public static final int fotor_resource_text_button = 0x7f090447;
    public static final int fotor_resource_text_button_icon = 0x7f090448;
    public static final int fotor_resource_text_button_text = 0x7f090449;
    public static final int fotor_rgb_text = 0x7f09044a;
    /**
     * The left and right entries are two apart, 0x7f09044b and 0x7f09044d, because
     * fotor_rotate_pan_container sorts between them at 0x7f09044c.
     */
    public static final int fotor_rotate_left = 0x7f09044b;
    public static final int fotor_rotate_pan_container = 0x7f09044c;
    public static final int fotor_rotate_right = 0x7f09044d;
    public static final int fotor_scenes_pan_container = 0x7f09044e;
    public static final int fotor_screen_top_layer = 0x7f09044f;
    public static final int fotor_scroll_linear_layout = 0x7f090450;
    public static final int fotor_scroll_view = 0x7f090451;
    public static final int fotor_secondaryProgress = 0x7f090452;
    public static final int fotor_shadow_add_button = 0x7f090453;
    public static final int fotor_shadow_minus_button = 0x7f090454;
    public static final int fotor_share_ad_container = 0x7f090455;
    public static final int fotor_share_card_avatar = 0x7f090456;
    public static final int fotor_share_card_url_des = 0x7f090457;
    public static final int fotor_share_platform_recycler_view = 0x7f090458;
    public static final int fotor_share_platform_title = 0x7f090459;
    public static final int fotor_share_upload_close_btn = 0x7f09045a;
    public static final int fotor_stickers_alpha_slider = 0x7f09045b;
    public static final int fotor_stickers_button = 0x7f09045c;
    public static final int fotor_stickers_button_layer = 0x7f09045d;
    public static final int fotor_stickers_category_container = 0x7f09045e;
    public static final int fotor_stickers_category_listview = 0x7f09045f;
    public static final int fotor_stickers_category_loading_container = 0x7f090460;
    public static final int fotor_stickers_color_picker = 0x7f090461;
    public static final int fotor_stickers_color_tv = 0x7f090462;
    public static final int fotor_stickers_stickers_container = 0x7f090463;
    public static final int fotor_stickers_stickers_listview = 0x7f090464;
    public static final int fotor_stickers_top_fl = 0x7f090465;
    /**
     * The fotor_store2_ names come before all fotor_store_ names because the digit 2 (0x32) sorts
     * below underscore (0x5f). This block ends at 0x7f09046d, and fotor_store_banner_imageview
     * takes 0x7f09046e.
     */
    public static final int fotor_store2_container = 0x7f090466;
    public static final int fotor_store2_error_layout = 0x7f090467;
    public static final int fotor_store2_error_retry = 0x7f090468;
    public static final int fotor_store2_list_list = 0x7f090469;
    public static final int fotor_store2_list_refresh = 0x7f09046a;
    public static final int fotor_store2_loading = 0x7f09046b;
    public static final int fotor_store2_tab = 0x7f09046c;
    public static final int fotor_store2_vp = 0x7f09046d;
    public static final int fotor_store_banner_imageview = 0x7f09046e;
    public static final int fotor_store_banner_viewpager = 0x7f09046f;
    public static final int fotor_store_bundle_detail_exception = 0x7f090470;
    public static final int fotor_store_bundle_detail_grid_view = 0x7f090471;
    public static final int fotor_store_bundle_detail_loading = 0x7f090472;
    public static final int fotor_store_button = 0x7f090473;
    public static final int fotor_store_collage_main_container = 0x7f090474;
    public static final int fotor_store_detail_divider = 0x7f090475;
    public static final int fotor_store_detail_exception = 0x7f090476;
    public static final int fotor_store_detail_webview_exception = 0x7f090477;
    public static final int fotor_store_detail_webview_loading = 0x7f090478;
    public static final int fotor_store_details_image_container = 0x7f090479;
    public static final int fotor_store_details_promotion_textview = 0x7f09047a;
    public static final int fotor_store_details_retry_button = 0x7f09047b;
    public static final int fotor_store_details_top_common_pkg_description = 0x7f09047c;
    public static final int fotor_store_details_top_common_pkg_name = 0x7f09047d;
    public static final int fotor_store_details_top_common_purchase = 0x7f09047e;
    public static final int fotor_store_download_mask_panel = 0x7f09047f;
    public static final int fotor_store_effect_border_details_preview_recycler_view = 0x7f090480;
    public static final int fotor_store_effect_detail_listview_item_imageview = 0x7f090481;
    public static final int fotor_store_effect_detail_listview_item_progressbar = 0x7f090482;
    public static final int fotor_store_effect_detail_listview_item_selector = 0x7f090483;
    public static final int fotor_store_effect_imageView = 0x7f090484;
    public static final int fotor_store_effect_loading_view = 0x7f090485;
    public static final int fotor_store_effect_trail_panel = 0x7f090486;
    public static final int fotor_store_effect_trail_panel_loading = 0x7f090487;
    public static final int fotor_store_exception_label = 0x7f090488;
    public static final int fotor_store_exception_panel = 0x7f090489;
    public static final int fotor_store_feature_recyclerView = 0x7f09048a;
    public static final int fotor_store_feature_swiperefresh = 0x7f09048b;
    public static final int fotor_store_header_container = 0x7f09048c;
    public static final int fotor_store_main_container = 0x7f09048d;
    public static final int fotor_store_main_progress = 0x7f09048e;
    public static final int fotor_store_manage = 0x7f09048f;
    public static final int fotor_store_module_loading = 0x7f090490;
    public static final int fotor_store_pkg_name = 0x7f090491;
    public static final int fotor_store_pkg_new = 0x7f090492;
    public static final int fotor_store_pkg_preview = 0x7f090493;
    public static final int fotor_store_promotion_layer = 0x7f090494;
    public static final int fotor_store_purchase_button = 0x7f090495;
    public static final int fotor_store_purchase_pro_mask = 0x7f090496;
    public static final int fotor_store_restore = 0x7f090497;
    public static final int fotor_store_retry_button = 0x7f090498;
    public static final int fotor_store_sticker_font_details_preview_webview = 0x7f090499;
    public static final int fotor_store_tabindicator = 0x7f09049a;
    public static final int fotor_store_unlock = 0x7f09049b;
    public static final int fotor_store_viewpager = 0x7f09049c;
    public static final int fotor_switch_status_text = 0x7f09049d;
    public static final int fotor_text_add_button = 0x7f09049e;
    public static final int fotor_text_align_center_button = 0x7f09049f;
    public static final int fotor_text_align_left_button = 0x7f0904a0;
    public static final int fotor_text_align_right_button = 0x7f0904a1;
    public static final int fotor_text_bold_button = 0x7f0904a2;
    public static final int fotor_text_color_button = 0x7f0904a3;
    public static final int fotor_text_color_item_mask = 0x7f0904a4;
    public static final int fotor_text_color_item_view = 0x7f0904a5;
    public static final int fotor_text_color_picker = 0x7f0904a6;
    public static final int fotor_text_colors_list = 0x7f0904a7;
    public static final int fotor_text_done_button = 0x7f0904a8;
    public static final int fotor_text_italic_button = 0x7f0904a9;
    public static final int fotor_text_keyboard_button = 0x7f0904aa;
    public static final int fotor_text_loading = 0x7f0904ab;
    public static final int fotor_text_operation_container = 0x7f0904ac;
    public static final int fotor_text_operation_panel = 0x7f0904ad;
    public static final int fotor_text_option_button = 0x7f0904ae;
    public static final int fotor_text_typeface_button = 0x7f0904af;
    public static final int fotor_text_typeface_category_btn = 0x7f0904b0;
    public static final int fotor_text_typeface_category_list = 0x7f0904b1;
    public static final int fotor_text_typeface_item = 0x7f0904b2;
    public static final int fotor_text_typeface_pack_name = 0x7f0904b3;
    public static final int fotor_text_typeface_pack_toggle = 0x7f0904b4;
    public static final int fotor_text_typeface_textview = 0x7f0904b5;
    public static final int fotor_text_view = 0x7f0904b6;
    /**
     * The fotor_tilt_shift_ names share ten consecutive values, 0x7f0904b7 to 0x7f0904c0: 0x4c0
     * minus 0x4b7 plus one is ten.
     */
    public static final int fotor_tilt_shift_aperture_displayer = 0x7f0904b7;
    public static final int fotor_tilt_shift_aperture_prompt_imageview = 0x7f0904b8;
    public static final int fotor_tilt_shift_aperture_textview = 0x7f0904b9;
    public static final int fotor_tilt_shift_circle = 0x7f0904ba;
    public static final int fotor_tilt_shift_container = 0x7f0904bb;
    public static final int fotor_tilt_shift_draw_view = 0x7f0904bc;
    public static final int fotor_tilt_shift_ellipse = 0x7f0904bd;
    public static final int fotor_tilt_shift_gl_surfaceview = 0x7f0904be;
    public static final int fotor_tilt_shift_linear = 0x7f0904bf;
    public static final int fotor_tilt_shift_slider_container = 0x7f0904c0;
    public static final int fotor_title_container = 0x7f0904c1;
    public static final int fotor_tony_enhance_fl = 0x7f0904c2;
    public static final int fotor_tools_container = 0x7f0904c3;
    public static final int fotor_tv_selected_count = 0x7f0904c4;
    /**
     * fotor_tv_selected_count is 0x7f0904c4, so 0x7f0904c5 is unnamed below this 0x7f0904c6.
     */
    public static final int fotor_typeface_des = 0x7f0904c6;
    public static final int fotor_typeface_disable = 0x7f0904c7;
    public static final int fotor_typeface_dot = 0x7f0904c8;
    public static final int fotor_typeface_recommend_des = 0x7f0904c9;
    public static final int fotor_typeface_title = 0x7f0904ca;
    public static final int fotor_zoom_imageview = 0x7f0904cb;
    public static final int fragment_container_view_tag = 0x7f0904ce;
    public static final int fx_effect_empty_tv = 0x7f0904de;
    public static final int fx_effect_favorite = 0x7f0904df;
    public static final int fx_effect_loading = 0x7f0904e0;
    public static final int fx_effect_manage = 0x7f0904e1;
    public static final int fx_effect_new_resouce_icon = 0x7f0904e2;
    public static final int fx_effect_pack_detail_info = 0x7f0904e3;
    public static final int fx_effect_pack_summary = 0x7f0904e4;
    public static final int fx_effect_recommend_state_pro = 0x7f0904e5;
    public static final int fx_effect_recycler = 0x7f0904e6;
    public static final int fx_effect_state_no_selected = 0x7f0904e7;
    public static final int fx_effect_state_pro = 0x7f0904e8;
    public static final int fx_effect_state_selected = 0x7f0904e9;
    public static final int fx_manage_store_icon = 0x7f0904ea;
    public static final int fx_manage_store_tv = 0x7f0904eb;
    public static final int fx_value_displayer = 0x7f0904ec;
    public static final int ghost_view = 0x7f0904ef;
    public static final int glide_custom_view_target_tag = 0x7f0904f1;
    public static final int go_rate = 0x7f0904f2;
    public static final int gone = 0x7f0904f3;
    public static final int group_divider = 0x7f0904f6;
    public static final int guid_view = 0x7f0904fc;
    public static final int home = 0x7f090514;
    public static final int homeAsUp = 0x7f090515;
    public static final int home_contest_pager_tabstrip = 0x7f09051f;
    public static final int horizontal = 0x7f090545;
    public static final int icon = 0x7f09054e;
    public static final int icon_group = 0x7f090551;
    public static final int icon_rotation = 0x7f090552;
    public static final int icon_select = 0x7f090553;
    public static final int ifRoom = 0x7f090559;
    public static final int image = 0x7f09055a;
    public static final int image_select = 0x7f09055c;
    public static final int imagepicker_title_container = 0x7f09055e;
    public static final int indicator_view = 0x7f090561;
    public static final int info = 0x7f090562;
    public static final int invalid_layout = 0x7f09056b;
    public static final int invisible = 0x7f09056c;
    public static final int italic = 0x7f09056d;
    public static final int item_art_cover = 0x7f09056e;
    public static final int item_art_selector = 0x7f09056f;
    public static final int item_delete_package_ckb = 0x7f090570;
    public static final int item_delete_package_res_img = 0x7f090571;
    public static final int item_delete_package_res_pro_mask = 0x7f090572;
    public static final int item_delete_package_res_title = 0x7f090573;
    public static final int item_delete_package_text_ckb = 0x7f090574;
    public static final int item_delete_package_text_fl = 0x7f090575;
    public static final int item_delete_package_text_title = 0x7f090576;
    public static final int item_delete_package_text_use = 0x7f090577;
    public static final int item_delete_package_tv_use = 0x7f090578;
    public static final int item_effect_category_dot = 0x7f090579;
    public static final int item_effect_category_title = 0x7f09057a;
    public static final int item_expand_recommend_cover = 0x7f09057b;
    public static final int item_expand_recommend_pro_mask = 0x7f09057c;
    public static final int item_hsl_view = 0x7f09057d;
    public static final int item_local_package_manage_cover = 0x7f090580;
    public static final int item_local_package_manage_title = 0x7f090581;
    public static final int item_mosaic_info_cover = 0x7f090586;
    public static final int item_mosaic_info_pro_mask = 0x7f090587;
    public static final int item_mosaic_info_selected = 0x7f090588;
    public static final int item_mosaic_package_cover = 0x7f090589;
    public static final int item_mosaic_package_dot = 0x7f09058a;
    public static final int item_mosaic_package_pro_mask = 0x7f09058b;
    public static final int item_mosaic_package_selected = 0x7f09058c;
    public static final int item_mosaic_package_title = 0x7f09058d;
    public static final int item_new_ckb_ckb = 0x7f09058e;
    public static final int item_new_ckb_icon = 0x7f09058f;
    public static final int item_new_ckb_title = 0x7f090590;
    /**
     * The item_store2_ block skips twice: 0x7f090594 between the poll and product entries, and
     * 0x7f09059c between product_title and res_img.
     */
    public static final int item_store2_poll_img = 0x7f090592;
    public static final int item_store2_poll_tv = 0x7f090593;
    public static final int item_store2_product_desc = 0x7f090595;
    public static final int item_store2_product_label = 0x7f090596;
    public static final int item_store2_product_ll = 0x7f090597;
    public static final int item_store2_product_original_price = 0x7f090598;
    public static final int item_store2_product_price = 0x7f090599;
    public static final int item_store2_product_tag = 0x7f09059a;
    public static final int item_store2_product_title = 0x7f09059b;
    public static final int item_store2_res_img = 0x7f09059d;
    public static final int item_store2_res_installed = 0x7f09059e;
    public static final int item_store2_res_pro_mask = 0x7f09059f;
    public static final int item_store2_res_title = 0x7f0905a0;
    public static final int item_subscribe_rb = 0x7f0905a1;
    public static final int item_subscribe_title = 0x7f0905a2;
    public static final int item_touch_helper_previous_elevation = 0x7f0905a3;
    public static final int ivHorizontal = 0x7f0905a7;
    public static final int ivIcon = 0x7f0905a8;
    public static final int ivLeft = 0x7f0905a9;
    public static final int ivLens = 0x7f0905aa;
    public static final int ivRight = 0x7f0905ac;
    public static final int ivVertical = 0x7f0905ad;
    public static final int labeled = 0x7f0905bb;
    public static final int largeLabel = 0x7f0905cb;
    public static final int layout_top_ad = 0x7f0905dc;
    public static final int left = 0x7f0905df;
    /**
     * line1 and line3 hold the adjacent values 0x7f0905f9 and 0x7f0905fa. Digits in these names
     * carry no numeric distance.
     */
    public static final int line1 = 0x7f0905f9;
    public static final int line3 = 0x7f0905fa;
    public static final int linear = 0x7f0905fc;
    public static final int linearOutSlowIn = 0x7f0905fd;
    public static final int listMode = 0x7f0905ff;
    public static final int list_item = 0x7f090600;
    public static final int ll_erase = 0x7f090608;
    public static final int ll_paint = 0x7f09060c;
    public static final int ll_rateUsDialog = 0x7f09060e;
    public static final int ll_restore = 0x7f09060f;
    public static final int ll_strength = 0x7f090610;
    public static final int ll_tfl_panel = 0x7f090611;
    public static final int load_more_load_end_view = 0x7f090612;
    public static final int load_more_load_fail_view = 0x7f090613;
    public static final int load_more_loading_view = 0x7f090614;
    public static final int loading_progress = 0x7f090617;
    public static final int loading_text = 0x7f090618;
    public static final int loading_view = 0x7f090619;
    public static final int local_package_manage_rv = 0x7f09061a;
    public static final int look_works_btn = 0x7f090621;
    public static final int lottie = 0x7f090622;
    public static final int lottie_layer_name = 0x7f090623;
    public static final int lottieview = 0x7f090624;
    public static final int mainLayout = 0x7f090627;
    public static final int masked = 0x7f09063c;
    public static final int message = 0x7f09064e;
    public static final int middle = 0x7f090651;
    public static final int mini = 0x7f090652;
    public static final int mirror = 0x7f090653;
    public static final int mosaic_pack_list = 0x7f09065d;
    public static final int mosaic_paint_size_seekbar = 0x7f09065e;
    public static final int mtrl_child_content_container = 0x7f09066f;
    public static final int mtrl_internal_children_alpha_tag = 0x7f090670;
    public static final int multi_mode_footer = 0x7f09067b;
    public static final int multiply = 0x7f09067d;
    public static final int my_works_container = 0x7f09068b;
    public static final int nativeAdPannel = 0x7f090691;
    public static final int native_ad_container = 0x7f090692;
    public static final int native_ad_media_view = 0x7f090693;
    public static final int navigation_header_container = 0x7f090694;
    public static final int neuButton = 0x7f090697;
    public static final int never = 0x7f090698;
    public static final int new_resouce_icon = 0x7f09069b;
    public static final int no_photo_icon = 0x7f0906a6;
    public static final int no_photo_label = 0x7f0906a7;
    public static final int no_photo_layout = 0x7f0906a8;
    public static final int no_selection_layout = 0x7f0906ad;
    public static final int none = 0x7f0906b0;
    public static final int normal = 0x7f0906b1;
    public static final int notification_background = 0x7f0906b4;
    public static final int notification_main_column = 0x7f0906b8;
    public static final int notification_main_column_container = 0x7f0906b9;
    public static final int nowrap = 0x7f0906bb;
    public static final int off = 0x7f0906c1;
    public static final int okButton = 0x7f0906c2;
    public static final int on = 0x7f0906c3;
    public static final int original_img = 0x7f0906cb;
    public static final int outline = 0x7f0906ce;
    public static final int overshoot = 0x7f0906d0;
    public static final int packName = 0x7f0906d1;
    public static final int packed = 0x7f0906d2;
    public static final int panel_container = 0x7f0906d5;
    public static final int parallax = 0x7f0906d6;
    public static final int parent = 0x7f0906d7;
    public static final int parentPanel = 0x7f0906d8;
    public static final int parent_matrix = 0x7f0906d9;
    public static final int path_img = 0x7f0906de;
    public static final int percent = 0x7f0906e5;
    public static final int person_img = 0x7f0906e6;
    public static final int person_painter = 0x7f0906e7;
    /**
     * The previous value is 0x7f0906e7 and this one is 0x7f090732, so 74 values, 0x7f0906e8
     * through 0x7f090731, have no name here.
     */
    public static final int pin = 0x7f090732;
    public static final int plugin_download_progress = 0x7f090735;
    public static final int pns_nav_return = 0x7f090736;
    public static final int pns_nav_title = 0x7f090737;
    public static final int pns_optional_layer_container = 0x7f090738;
    public static final int pns_protocol_checkbox = 0x7f090739;
    public static final int pns_protocol_textview = 0x7f09073a;
    public static final int popcolor_view = 0x7f09073b;
    public static final int pre_image_view = 0x7f090748;
    public static final int preview_content = 0x7f090749;
    public static final int priceView = 0x7f090750;
    public static final int progress_circular = 0x7f090751;
    public static final int progress_horizontal = 0x7f090752;
    public static final int pxbee_icon = 0x7f09075e;
    public static final int radio = 0x7f090762;
    public static final int rateUsBg = 0x7f090765;
    public static final int rateUsDialog = 0x7f090766;
    public static final int rateUsFeedback = 0x7f090767;
    public static final int rateUsLater = 0x7f090768;
    public static final int rateUsNow = 0x7f090769;
    public static final int recycler_res = 0x7f090788;
    public static final int repeat = 0x7f0907a2;
    public static final int reset_select_pic = 0x7f0907a5;
    public static final int restart = 0x7f0907a6;
    public static final int restore = 0x7f0907a7;
    public static final int retry_btn = 0x7f0907a9;
    public static final int reverse = 0x7f0907ac;
    public static final int rf1 = 0x7f0907af;
    public static final int right = 0x7f0907b0;
    public static final int right_icon = 0x7f0907b3;
    public static final int right_side = 0x7f0907b8;
    public static final int row = 0x7f0907cd;
    public static final int row_reverse = 0x7f0907ce;
    public static final int save_ad_btn = 0x7f0907d1;
    public static final int save_ad_container = 0x7f0907d2;
    public static final int save_ad_image = 0x7f0907d3;
    public static final int save_ad_pre = 0x7f0907d4;
    public static final int save_ad_state_icon = 0x7f0907d5;
    public static final int save_ad_state_text = 0x7f0907d6;
    public static final int save_error_container = 0x7f0907d9;
    public static final int save_non_transition_alpha = 0x7f0907db;
    public static final int save_success_container = 0x7f0907ec;
    public static final int save_success_state_image = 0x7f0907ed;
    public static final int save_success_state_text = 0x7f0907ee;
    public static final int sbValue = 0x7f0907ef;
    public static final int scalable_image_view = 0x7f0907f0;
    public static final int screen = 0x7f0907f2;
    public static final int scrollIndicatorDown = 0x7f0907f4;
    public static final int scrollIndicatorUp = 0x7f0907f5;
    public static final int scrollView = 0x7f0907f6;
    public static final int scrollable = 0x7f0907f9;
    public static final int search_badge = 0x7f0907fa;
    public static final int search_bar = 0x7f0907fb;
    public static final int search_button = 0x7f0907fc;
    public static final int search_close_btn = 0x7f0907fd;
    public static final int search_edit_frame = 0x7f0907fe;
    public static final int search_go_btn = 0x7f0907ff;
    public static final int search_mag_icon = 0x7f090801;
    public static final int search_plate = 0x7f090806;
    public static final int search_src_text = 0x7f09080b;
    public static final int search_voice_btn = 0x7f090810;
    public static final int select_dialog_listview = 0x7f090813;
    public static final int selected = 0x7f090814;
    public static final int selected_layout = 0x7f090815;
    public static final int server_web_loading = 0x7f090838;
    public static final int server_web_toolbar = 0x7f090839;
    public static final int server_web_webview = 0x7f09083a;
    public static final int share_activity_bottom_sheet = 0x7f090845;
    public static final int share_activity_touch_outside = 0x7f090846;
    public static final int share_b_ll = 0x7f090847;
    public static final int share_card_type = 0x7f090848;
    public static final int share_content = 0x7f090849;
    public static final int share_recycler_container = 0x7f09084c;
    public static final int share_upload_container = 0x7f09084d;
    public static final int share_viewpager = 0x7f09084e;
    public static final int shortcut = 0x7f09084f;
    public static final int showCustom = 0x7f090850;
    public static final int showHome = 0x7f090851;
    public static final int showTitle = 0x7f090852;
    public static final int skipBtn = 0x7f090857;
    public static final int slidersLayout = 0x7f09085b;
    public static final int smallLabel = 0x7f09085c;
    public static final int snackbar_action = 0x7f09085d;
    public static final int snackbar_text = 0x7f09085e;
    public static final int space = 0x7f090867;
    public static final int space_around = 0x7f090868;
    public static final int space_between = 0x7f090869;
    public static final int spacer = 0x7f09086a;
    public static final int special_effects_controller_view_tag = 0x7f09086b;
    public static final int split_action_bar = 0x7f090876;
    public static final int sponsoredIcon = 0x7f090877;
    public static final int spread = 0x7f090878;
    public static final int spread_inside = 0x7f090879;
    public static final int src_atop = 0x7f09087a;
    public static final int src_in = 0x7f09087c;
    public static final int src_over = 0x7f09087d;
    public static final int start = 0x7f09087f;
    public static final int stickerBottomToolPanelView = 0x7f090888;
    public static final int stickerCanvasView = 0x7f090889;
    public static final int sticker_bottom_tool_button_palette = 0x7f09088a;
    public static final int sticker_bottom_tool_button_sticker = 0x7f09088b;
    public static final int sticker_bottom_tool_button_store = 0x7f09088c;
    public static final int sticker_bottom_tool_sticker_category = 0x7f09088d;
    public static final int sticker_bottom_tool_sticker_item = 0x7f09088e;
    public static final int sticker_category_cover = 0x7f09088f;
    public static final int sticker_category_dot = 0x7f090890;
    public static final int sticker_category_name = 0x7f090891;
    public static final int sticker_category_pro = 0x7f090892;
    public static final int sticker_category_select = 0x7f090893;
    public static final int sticker_category_update = 0x7f090894;
    public static final int sticker_recommend_cover = 0x7f090895;
    public static final int sticker_recommend_pro = 0x7f090896;
    public static final int stickersCountView = 0x7f090897;
    /**
     * Adjacent, 0x7f090898 and 0x7f090899. They are followed by store2_detail_button_layout at
     * 0x7f09089a, because the digits sort below l.
     */
    public static final int store2_detail_button_1 = 0x7f090898;
    public static final int store2_detail_button_2 = 0x7f090899;
    public static final int store2_detail_button_layout = 0x7f09089a;
    public static final int store2_detail_v1 = 0x7f09089b;
    public static final int store2_detail_web = 0x7f09089c;
    public static final int store2_privacy_policy = 0x7f09089d;
    public static final int store2_pro_button_back = 0x7f09089e;
    public static final int store2_pro_button_go = 0x7f09089f;
    public static final int store2_pro_fl = 0x7f0908a0;
    public static final int store2_pro_pay_mode_list = 0x7f0908a1;
    public static final int store2_pro_poll_list = 0x7f0908a2;
    public static final int store2_pro_product_banner_desc = 0x7f0908a3;
    public static final int store2_pro_product_banner_img = 0x7f0908a4;
    public static final int store2_pro_product_banner_layout = 0x7f0908a5;
    public static final int store2_pro_product_banner_title = 0x7f0908a6;
    public static final int store2_pro_product_btn = 0x7f0908a7;
    public static final int store2_pro_product_desc = 0x7f0908a8;
    public static final int store2_pro_product_list = 0x7f0908a9;
    public static final int store2_pro_time = 0x7f0908aa;
    public static final int store2_pro_title = 0x7f0908ab;
    public static final int store2_pro_v1 = 0x7f0908ac;
    public static final int store2_subscribe_fl = 0x7f0908ad;
    public static final int store2_user_service = 0x7f0908ae;
    public static final int store_new_icon = 0x7f0908af;
    public static final int store_view = 0x7f0908b0;
    public static final int strength = 0x7f0908b1;
    public static final int stretch = 0x7f0908b2;
    public static final int submenuarrow = 0x7f0908b5;
    public static final int submit_area = 0x7f0908b6;
    public static final int subscribe_guide_edit_problem = 0x7f0908b7;
    public static final int subscribe_guide_edit_title = 0x7f0908b8;
    public static final int tabMode = 0x7f0908c5;
    public static final int tag_accessibility_actions = 0x7f0908c8;
    public static final int tag_accessibility_clickable_spans = 0x7f0908c9;
    public static final int tag_accessibility_heading = 0x7f0908ca;
    public static final int tag_accessibility_pane_title = 0x7f0908cb;
    public static final int tag_on_apply_window_listener = 0x7f0908cd;
    public static final int tag_on_receive_content_listener = 0x7f0908ce;
    public static final int tag_on_receive_content_mime_types = 0x7f0908cf;
    public static final int tag_screen_reader_focusable = 0x7f0908d0;
    public static final int tag_state_description = 0x7f0908d2;
    public static final int tag_transition_group = 0x7f0908d3;
    public static final int tag_unhandled_key_event_manager = 0x7f0908d4;
    public static final int tag_unhandled_key_listeners = 0x7f0908d5;
    public static final int tag_window_insets_animation_callback = 0x7f0908d7;
    /**
     * text and text2 take 0x7f0908e2 and 0x7f0908e3. The next entry, textSpacerNoButtons, jumps to
     * 0x7f0908f9, leaving 21 values unnamed.
     */
    public static final int text = 0x7f0908e2;
    public static final int text2 = 0x7f0908e3;
    public static final int textSpacerNoButtons = 0x7f0908f9;
    public static final int textSpacerNoTitle = 0x7f0908fa;
    /**
     * Comes after textSpacerNoTitle at 0x7f0908fa because uppercase S sorts before underscore.
     * This entry holds 0x7f090903, and 0x7f090904 is skipped before text_input_et.
     */
    public static final int text_input_done = 0x7f090903;
    public static final int text_input_et = 0x7f090905;
    public static final int text_new_resouce = 0x7f090908;
    public static final int text_title = 0x7f090909;
    public static final int textinput_counter = 0x7f09090b;
    public static final int textinput_error = 0x7f09090c;
    public static final int textinput_helper_text = 0x7f09090d;
    public static final int tfl_erase = 0x7f09090e;
    public static final int tfl_paint = 0x7f09090f;
    public static final int thumb_image_view = 0x7f090913;
    public static final int time = 0x7f090915;
    public static final int title = 0x7f09091d;
    public static final int titleDividerNoCustom = 0x7f09091e;
    public static final int title_template = 0x7f090921;
    public static final int tony_content = 0x7f090924;
    public static final int toolBar = 0x7f090925;
    public static final int tools_panel = 0x7f090930;
    public static final int top = 0x7f090931;
    public static final int topPanel = 0x7f090932;
    public static final int top_ad_close = 0x7f090933;
    public static final int top_ad_iv = 0x7f090934;
    public static final int top_ad_tv = 0x7f090935;
    public static final int top_btn = 0x7f090936;
    public static final int touch_outside = 0x7f090939;
    public static final int trail_compare_btn = 0x7f09093a;
    public static final int trail_effect_blend_seekbar = 0x7f09093b;
    public static final int trail_header_panel = 0x7f09093c;
    public static final int trail_operation_panel = 0x7f09093d;
    public static final int trail_preview_container = 0x7f09093e;
    public static final int trail_reselect_image_btn = 0x7f09093f;
    public static final int transition_current_scene = 0x7f090940;
    public static final int transition_layout_save = 0x7f090941;
    public static final int transition_position = 0x7f090942;
    public static final int transition_scene_layoutid_cache = 0x7f090943;
    public static final int transition_transform = 0x7f090944;
    /**
     * tvName precedes every tv_ entry because uppercase N sorts before underscore. Its value
     * 0x7f09094a is below tv_erase at 0x7f09095d.
     */
    public static final int tvName = 0x7f09094a;
    public static final int tv_erase = 0x7f09095d;
    public static final int tv_hue_progress = 0x7f090963;
    public static final int tv_paint = 0x7f09097a;
    public static final int tv_progress = 0x7f09097e;
    public static final int tv_prompt = 0x7f09097f;
    public static final int tv_restore = 0x7f090984;
    public static final int tv_rgb_progress = 0x7f090985;
    public static final int typeface_name = 0x7f090999;
    public static final int typeface_title = 0x7f09099a;
    public static final int unchecked = 0x7f09099b;
    public static final int uniform = 0x7f09099d;
    public static final int unlabeled = 0x7f09099e;
    public static final int up = 0x7f09099f;
    public static final int upload_container = 0x7f0909a8;
    public static final int upload_pic_limit = 0x7f0909b6;
    public static final int upload_pic_pre_des = 0x7f0909b7;
    public static final int upload_pic_publish_btn = 0x7f0909b8;
    public static final int upload_pre_preview = 0x7f0909ba;
    public static final int upload_success_container = 0x7f0909bc;
    public static final int useLogo = 0x7f0909c0;
    public static final int useThisEffect = 0x7f0909c1;
    public static final int use_now = 0x7f0909c2;
    public static final int value_display_slide = 0x7f0909d4;
    public static final int value_display_tv = 0x7f0909d5;
    public static final int vb = 0x7f0909d6;
    public static final int vertical = 0x7f0909dc;
    /**
     * The six view_hsl_ entries fill 0x7f0909de to 0x7f0909e3, all seek entries first and then all
     * tv entries. view_hsl_seek_hue and view_hsl_tv_hue are therefore three apart, at 0x7f0909de
     * and 0x7f0909e1.
     */
    public static final int view_hsl_seek_hue = 0x7f0909de;
    public static final int view_hsl_seek_lig = 0x7f0909df;
    public static final int view_hsl_seek_sat = 0x7f0909e0;
    public static final int view_hsl_tv_hue = 0x7f0909e1;
    public static final int view_hsl_tv_lig = 0x7f0909e2;
    public static final int view_hsl_tv_sat = 0x7f0909e3;
    public static final int view_offset_helper = 0x7f0909e4;
    public static final int view_tree_lifecycle_owner = 0x7f0909e8;
    public static final int view_tree_saved_state_registry_owner = 0x7f0909e9;
    public static final int view_tree_view_model_store_owner = 0x7f0909ea;
    /**
     * Preceded by view_tree_view_model_store_owner at 0x7f0909ea, so 27 values are skipped before
     * 0x7f090a06.
     */
    public static final int visible = 0x7f090a06;
    public static final int visible_removing_fragment_view_tag = 0x7f090a07;
    public static final int withText = 0x7f090a1a;
    public static final int wrap = 0x7f090a2d;
    public static final int wrap_content = 0x7f090a2e;
    /**
     * Largest value in the table. From the smallest, 0x7f090003, to this one the difference is
     * 0xa2c, or 2604, so the range holds 2605 numbers, of which 979 are named. Differences between
     * any two constants fit easily in an int, and no value reaches the sign bit.
     */
    public static final int wrap_reverse = 0x7f090a2f;

    /**
     * Private, so no instance can be created, even from another class in the same package. The
     * static fields above are reachable without one.
     */
    private R$id()
    {
    }
}
