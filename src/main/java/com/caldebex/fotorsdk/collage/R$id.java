/*
 * Gives each name in a fixed set of view and tag names its own int id, and holds nothing else: no
 * state, no methods and no instances. Every value has the same upper half, 0x7f09, and only the
 * low 16 bits differ. The names are sorted by character code, and the values rise strictly in that
 * same order, so no two names share a value. The values follow the sort order but leave gaps, so
 * an id says nothing about the name's meaning, and a neighbour's id cannot be reached by
 * arithmetic.
 */
package com.caldebex.fotorsdk.collage;

/**
 * The class is final and its only constructor is private, so it cannot be subclassed and no
 * instance can be made outside it. Every member is a static constant, read through the class name.
 */
public final class R$id {
  /**
   * Each field is static final with a literal initializer, which makes it a compile-time constant.
   * Java copies the value into every class that reads it, so a caller compiled against an old
   * value keeps that value until it is recompiled. Changing a number here therefore only affects
   * code that is rebuilt with this class.
   */
  public static final int BaseQuickAdapter_databinding_support = 0x7f090003;

  /**
   * Every value lies between 0x7f090003 and 0x7f090a2f, well under 0x80000000, so each is positive
   * as a signed int and none is zero. A zero or negative int can therefore be used as a "no id"
   * marker without colliding with any constant here.
   */
  public static final int BaseQuickAdapter_dragging_support = 0x7f090004;

  /**
   * Because these are distinct constant expressions, any of them can serve as a case label in a
   * switch. Two labels taken from this class can never clash, since no value repeats.
   */
  public static final int BaseQuickAdapter_swiping_support = 0x7f090005;

  public static final int BaseQuickAdapter_viewholder_support = 0x7f090006;

  /**
   * Names that start with an uppercase letter sort ahead of all lowercase names, because the order
   * follows character codes and 'A' to 'Z' come before 'a' to 'z'. This is why this run of
   * capitalized names fills the lowest values.
   */
  public static final int ChasingDots = 0x7f09000a;

  public static final int Circle = 0x7f09000b;

  public static final int CubeGrid = 0x7f09000c;

  public static final int DoubleBounce = 0x7f09000d;

  public static final int FadingCircle = 0x7f09000f;

  public static final int FoldingCube = 0x7f090010;

  public static final int MultiplePulse = 0x7f090012;

  public static final int MultiplePulseRing = 0x7f090013;

  public static final int Pulse = 0x7f090014;

  public static final int PulseRing = 0x7f090015;

  public static final int RotatingCircle = 0x7f090016;

  public static final int RotatingPlane = 0x7f090017;

  public static final int ThreeBounce = 0x7f09001c;

  public static final int WanderingCubes = 0x7f09001d;

  /**
   * Wave, at 0x7f09001e, is the last capitalized name. The next name, accelerate, takes the next
   * value, 0x7f09001f, so capitalized and lowercase names share one sequence rather than two.
   */
  public static final int Wave = 0x7f09001e;

  public static final int accelerate = 0x7f09001f;

  public static final int accelerateDecelerate = 0x7f090020;

  /**
   * Between this value (0x7f090021) and accessibility_custom_action_0 (0x7f090023) one value goes
   * unused, because the sequence is not contiguous. A value one above a known id may belong to no
   * name in this class.
   */
  public static final int accessibility_action_clickable_span = 0x7f090021;

  public static final int accessibility_custom_action_0 = 0x7f090023;

  public static final int accessibility_custom_action_1 = 0x7f090024;

  /**
   * Numeric suffixes sort as text, not as numbers. _1 is 0x7f090024, then _10 is 0x7f090025, and
   * _11 through _19 follow before _2 appears at 0x7f09002f. The suffix number and the id are
   * unrelated.
   */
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
   * The id of custom action n cannot be computed from action 0. For example, 0x7f090023 + 2 =
   * 0x7f090025, which is _10, not _2, and _2 sits nine places further on at 0x7f09002f. Any
   * per-index lookup must list each constant by name.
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
   * _3 (0x7f09003a) comes after _29 and before _30, again because '3' compared as a character is
   * all that decides between "29", "3" and "30" after the shared prefix.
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
   * _9 ends the accessibility run at 0x7f090042. The next value used, action_bar at 0x7f090074, is
   * 0x32 higher, so the size of a gap between neighbours carries no meaning either.
   */
  public static final int accessibility_custom_action_9 = 0x7f090042;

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

  public static final int action_image = 0x7f090080;

  public static final int action_menu_divider = 0x7f090082;

  public static final int action_menu_presenter = 0x7f090083;

  public static final int action_mode_bar = 0x7f090084;

  public static final int action_mode_bar_stub = 0x7f090085;

  public static final int action_mode_close_button = 0x7f090086;

  public static final int action_text = 0x7f090089;

  /**
   * actions (0x7f09008d) follows action_text (0x7f090089) because after "action" the character '_'
   * (0x5f) sorts before 's' (0x73). Every action_ name therefore precedes actions.
   */
  public static final int actions = 0x7f09008d;

  public static final int activity_chooser_view_content = 0x7f09008e;

  /**
   * adContainer comes first among the ad names because 'C' (0x43) sorts before '_' (0x5f). The
   * order is adContainer 0x7f09008f, then the ad_ names from 0x7f090090 to 0x7f090095, then add at
   * 0x7f090096, since 'd' sorts after '_'.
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

  public static final int async = 0x7f0900be;

  /**
   * The fourteen authsdk_ names use every value from 0x7f0900cc to 0x7f0900d9 with no gap. Reading
   * such a run in order yields consecutive ints, but the rule holds only inside this run.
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
   * Digits sort before uppercase letters, so button1 (0x7f090125) and button2 (0x7f090126) come
   * ahead of buttonPanel (0x7f090127).
   */
  public static final int button1 = 0x7f090125;

  public static final int button2 = 0x7f090126;

  public static final int buttonPanel = 0x7f090127;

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

  public static final int column = 0x7f09017e;

  public static final int column_reverse = 0x7f09017f;

  /**
   * container (0x7f090198) precedes content (0x7f090199) because at the first differing character
   * 'a' sorts before 'e'. The shared prefix has no effect on the order.
   */
  public static final int container = 0x7f090198;

  public static final int content = 0x7f090199;

  public static final int contentPanel = 0x7f09019c;

  /**
   * coordinator jumps from contentPanel's 0x7f09019c to 0x7f090219, a difference of 0x7d. Distance
   * between values is not a measure of how close two names are.
   */
  public static final int coordinator = 0x7f090219;

  public static final int custom = 0x7f090223;

  public static final int customPanel = 0x7f090224;

  public static final int customScrollView = 0x7f090225;

  public static final int decelerate = 0x7f09022c;

  public static final int decor_content_parent = 0x7f09022d;

  public static final int default_activity_button = 0x7f09022e;

  public static final int delete_package_delete = 0x7f09023b;

  public static final int delete_package_rv = 0x7f09023c;

  public static final int delete_package_select_all = 0x7f09023d;

  public static final int design_bottom_sheet = 0x7f090240;

  public static final int design_menu_item_action_area = 0x7f090241;

  public static final int design_menu_item_action_area_stub = 0x7f090242;

  public static final int design_menu_item_text = 0x7f090243;

  public static final int design_navigation_view = 0x7f090244;

  public static final int dialog_button = 0x7f09024e;

  public static final int dialog_pixbe_ad_publish_close = 0x7f090250;

  public static final int dialog_pixbe_ad_publish_image = 0x7f090251;

  public static final int dialog_subscribe_restore_close = 0x7f090252;

  public static final int dialog_subscribe_restore_desc = 0x7f090253;

  public static final int dialog_subscribe_restore_help = 0x7f090254;

  public static final int dialog_subscribe_restore_inapp = 0x7f090255;

  public static final int dialog_subscribe_restore_subs = 0x7f090256;

  public static final int disableHome = 0x7f09025d;

  public static final int divider_view = 0x7f090267;

  public static final int dot = 0x7f090271;

  public static final int dot_store_new_resouce = 0x7f090273;

  public static final int edit_query = 0x7f090294;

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

  public static final int fill = 0x7f0902dd;

  public static final int filled = 0x7f0902e0;

  public static final int fixed = 0x7f0902f2;

  public static final int flex_end = 0x7f0902fb;

  public static final int flex_start = 0x7f0902fc;

  public static final int fm_adview = 0x7f090307;

  public static final int fm_store = 0x7f090308;

  public static final int forever = 0x7f09030d;

  /**
   * Because names with a common prefix sort together, every fotor_ name falls between
   * fotor_actionbar_back at 0x7f090310 and fotor_tv_selected_count at 0x7f0904c4. No name outside
   * that prefix takes a value in between.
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

  public static final int fotor_ad_video_play = 0x7f09031d;

  public static final int fotor_ad_video_sound = 0x7f09031e;

  public static final int fotor_adchoice_container = 0x7f09031f;

  public static final int fotor_adjust_slider_g = 0x7f09032e;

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

  public static final int fotor_bottom_nav_btn = 0x7f09035c;

  public static final int fotor_bottom_nav_btn_icon = 0x7f09035d;

  public static final int fotor_bottom_nav_btn_name = 0x7f09035e;

  public static final int fotor_bottom_nav_btn_new_indicator = 0x7f09035f;

  public static final int fotor_card_container = 0x7f090361;

  public static final int fotor_card_view = 0x7f090362;

  public static final int fotor_category_text = 0x7f090363;

  /**
   * The 71 fotor_collage_ names take every value from 0x7f090364 to 0x7f0903aa with no gap. The
   * range holds 0x3aa - 0x364 + 1 = 71 values, which equals the number of names. An added or
   * removed name in this run would shift the values of all later entries if the numbering were
   * regenerated.
   */
  public static final int fotor_collage_apply = 0x7f090364;

  public static final int fotor_collage_background_grid = 0x7f090365;

  public static final int fotor_collage_background_item_flag = 0x7f090366;

  public static final int fotor_collage_background_item_image = 0x7f090367;

  public static final int fotor_collage_bp_background_listview = 0x7f090368;

  public static final int fotor_collage_bp_event_lock_view = 0x7f090369;

  public static final int fotor_collage_bp_loading_container = 0x7f09036a;

  public static final int fotor_collage_bp_packs_listview = 0x7f09036b;

  public static final int fotor_collage_bp_store = 0x7f09036c;

  public static final int fotor_collage_bp_tool = 0x7f09036d;

  public static final int fotor_collage_bp_viewpager = 0x7f09036e;

  public static final int fotor_collage_category_cover = 0x7f09036f;

  public static final int fotor_collage_category_dot = 0x7f090370;

  public static final int fotor_collage_category_name = 0x7f090371;

  public static final int fotor_collage_category_pro_mask = 0x7f090372;

  public static final int fotor_collage_category_recommend_cover = 0x7f090373;

  public static final int fotor_collage_category_recommend_name = 0x7f090374;

  public static final int fotor_collage_category_recommend_pro_mask = 0x7f090375;

  public static final int fotor_collage_category_select_bord = 0x7f090376;

  public static final int fotor_collage_edit_area_container = 0x7f090377;

  public static final int fotor_collage_fx_listview_item_progressbar = 0x7f090378;

  public static final int fotor_collage_fx_name_textview = 0x7f090379;

  public static final int fotor_collage_fx_recyclerview = 0x7f09037a;

  public static final int fotor_collage_fx_thumb_imageview = 0x7f09037b;

  public static final int fotor_collage_image_picker_download_failed_mask = 0x7f09037c;

  public static final int fotor_collage_image_picker_main_bottom_apply = 0x7f09037d;

  public static final int fotor_collage_image_picker_main_bottom_apply_progress = 0x7f09037e;

  public static final int fotor_collage_image_picker_main_bottom_desc = 0x7f09037f;

  public static final int fotor_collage_image_picker_main_bottom_slots = 0x7f090380;

  public static final int fotor_collage_image_picker_main_container = 0x7f090381;

  public static final int fotor_collage_image_picker_main_fl = 0x7f090382;

  public static final int fotor_collage_image_picker_mask_view = 0x7f090383;

  public static final int fotor_collage_magzine_footer_list = 0x7f090384;

  public static final int fotor_collage_magzine_footer_list_item_checked_mask = 0x7f090385;

  public static final int fotor_collage_magzine_footer_list_item_image = 0x7f090386;

  public static final int fotor_collage_magzine_footer_list_item_pro_mask = 0x7f090387;

  public static final int fotor_collage_main_layer = 0x7f090388;

  public static final int fotor_collage_main_progress_bar = 0x7f090389;

  public static final int fotor_collage_main_progress_layer = 0x7f09038a;

  public static final int fotor_collage_normal_footer_container = 0x7f09038b;

  public static final int fotor_collage_operation_container = 0x7f09038c;

  public static final int fotor_collage_operation_tool_margin = 0x7f09038d;

  public static final int fotor_collage_operation_tool_roundness = 0x7f09038e;

  public static final int fotor_collage_operation_tool_shadow = 0x7f09038f;

  public static final int fotor_collage_operation_tool_spacing = 0x7f090390;

  public static final int fotor_collage_operation_top_layer = 0x7f090391;

  /**
   * The ratio names order by their digits as characters: 1_1, then 3_4, then 4_3, at 0x7f090392,
   * 0x7f090393 and 0x7f090394. The digits in a name give no hint of its value.
   */
  public static final int fotor_collage_ratio_1_1 = 0x7f090392;

  public static final int fotor_collage_ratio_3_4 = 0x7f090393;

  public static final int fotor_collage_ratio_4_3 = 0x7f090394;

  public static final int fotor_collage_ratio_status_btn = 0x7f090395;

  public static final int fotor_collage_rotate_fliph_btn = 0x7f090396;

  public static final int fotor_collage_rotate_flipv_btn = 0x7f090397;

  public static final int fotor_collage_rotate_left_btn = 0x7f090398;

  public static final int fotor_collage_rotate_right_btn = 0x7f090399;

  public static final int fotor_collage_store = 0x7f09039a;

  public static final int fotor_collage_switch_mask_view = 0x7f09039b;

  public static final int fotor_collage_template_category_loading_container = 0x7f09039c;

  public static final int fotor_collage_template_category_recyclerview = 0x7f09039d;

  public static final int fotor_collage_template_category_viewpager = 0x7f09039e;

  public static final int fotor_collage_template_classic_gridview = 0x7f09039f;

  public static final int fotor_collage_template_event_lock_view = 0x7f0903a0;

  public static final int fotor_collage_template_icon_view = 0x7f0903a1;

  public static final int fotor_collage_template_icon_view_layout = 0x7f0903a2;

  public static final int fotor_collage_template_icon_view_mask = 0x7f0903a3;

  public static final int fotor_collage_template_picker_category_fl = 0x7f0903a4;

  public static final int fotor_collage_template_picker_category_viewpager = 0x7f0903a5;

  public static final int fotor_collage_template_picker_viewpager = 0x7f0903a6;

  public static final int fotor_collage_template_poster_gridview = 0x7f0903a7;

  public static final int fotor_collage_template_viewpager_loading_container = 0x7f0903a8;

  public static final int fotor_collage_tools_container = 0x7f0903a9;

  public static final int fotor_collage_top_layer = 0x7f0903aa;

  /**
   * fotor_dashboradScrollView follows the whole fotor_collage_ run because 'd' sorts after 'c'. It
   * lands at 0x7f0903b3, nine above the run's last value.
   */
  public static final int fotor_dashboradScrollView = 0x7f0903b3;

  public static final int fotor_fake_elevation_divider = 0x7f0903bb;

  public static final int fotor_features_listview = 0x7f0903c7;

  public static final int fotor_fx_effect_category_loading_pb = 0x7f0903d7;

  public static final int fotor_guide_view_next_btn = 0x7f0903f2;

  public static final int fotor_guide_view_skip_btn = 0x7f0903f3;

  public static final int fotor_image_picker_main_bottom_hlist_item_delete = 0x7f0903f5;

  public static final int fotor_image_picker_main_bottom_hlist_item_image = 0x7f0903f6;

  public static final int fotor_image_picker_main_bottom_hlist_item_mask = 0x7f0903f7;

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

  public static final int fotor_material_edittext_view = 0x7f09041b;

  public static final int fotor_native_ad_body = 0x7f090423;

  public static final int fotor_native_ad_headline = 0x7f090424;

  public static final int fotor_native_ad_icon = 0x7f090425;

  public static final int fotor_native_ad_image = 0x7f090426;

  public static final int fotor_native_ad_media = 0x7f090427;

  public static final int fotor_navigation_button = 0x7f09042b;

  public static final int fotor_pager_tabstrip = 0x7f090434;

  public static final int fotor_permission_desc_content = 0x7f090435;

  public static final int fotor_permission_desc_title = 0x7f090436;

  public static final int fotor_permission_forbidden_msg_view = 0x7f090437;

  public static final int fotor_progress = 0x7f09043b;

  public static final int fotor_progress_bar = 0x7f09043c;

  public static final int fotor_recycler_view_load_more_panel = 0x7f090443;

  public static final int fotor_recycler_view_manual_load_btn = 0x7f090444;

  public static final int fotor_recycler_view_manual_load_panel = 0x7f090445;

  public static final int fotor_recycler_view_no_more_data_panel = 0x7f090446;

  public static final int fotor_resource_text_button_icon = 0x7f090448;

  public static final int fotor_resource_text_button_text = 0x7f090449;

  public static final int fotor_secondaryProgress = 0x7f090452;

  public static final int fotor_share_ad_container = 0x7f090455;

  public static final int fotor_share_card_avatar = 0x7f090456;

  public static final int fotor_share_card_url_des = 0x7f090457;

  public static final int fotor_share_platform_recycler_view = 0x7f090458;

  public static final int fotor_share_platform_title = 0x7f090459;

  public static final int fotor_share_upload_close_btn = 0x7f09045a;

  /**
   * fotor_store2_ names come before fotor_store_ names because '2' (0x32) sorts before '_' (0x5f).
   * So fotor_store2_vp is 0x7f09046d and fotor_store_banner_imageview is the next value,
   * 0x7f09046e.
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

  /**
   * fotor_store_button (0x7f090473) sits between fotor_store_bundle_detail_loading and
   * fotor_store_collage_main_container. "but" sorts after "bun" because 't' follows 'n', and
   * before "col" because 'b' precedes 'c'.
   */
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

  /**
   * fotor_tv_selected_count, at 0x7f0904c4, is the last and highest fotor_ value. The next name,
   * fragment_container_view_tag, jumps to 0x7f0904ce.
   */
  public static final int fotor_tv_selected_count = 0x7f0904c4;

  public static final int fragment_container_view_tag = 0x7f0904ce;

  public static final int ghost_view = 0x7f0904ef;

  public static final int glide_custom_view_target_tag = 0x7f0904f1;

  public static final int go_rate = 0x7f0904f2;

  public static final int gone = 0x7f0904f3;

  public static final int group_divider = 0x7f0904f6;

  public static final int home = 0x7f090514;

  public static final int homeAsUp = 0x7f090515;

  public static final int home_contest_pager_tabstrip = 0x7f09051f;

  public static final int horizontal = 0x7f090545;

  public static final int icon = 0x7f09054e;

  public static final int icon_group = 0x7f090551;

  public static final int ifRoom = 0x7f090559;

  public static final int image = 0x7f09055a;

  public static final int imagepicker_title_container = 0x7f09055e;

  public static final int info = 0x7f090562;

  public static final int invalid_layout = 0x7f09056b;

  public static final int invisible = 0x7f09056c;

  public static final int italic = 0x7f09056d;

  /**
   * The nine item_delete_package_ names use every value from 0x7f090570 to 0x7f090578. _ckb sorts
   * first and _tv_use last by character order of their suffixes.
   */
  public static final int item_delete_package_ckb = 0x7f090570;

  public static final int item_delete_package_res_img = 0x7f090571;

  public static final int item_delete_package_res_pro_mask = 0x7f090572;

  public static final int item_delete_package_res_title = 0x7f090573;

  public static final int item_delete_package_text_ckb = 0x7f090574;

  public static final int item_delete_package_text_fl = 0x7f090575;

  public static final int item_delete_package_text_title = 0x7f090576;

  public static final int item_delete_package_text_use = 0x7f090577;

  public static final int item_delete_package_tv_use = 0x7f090578;

  public static final int item_local_package_manage_cover = 0x7f090580;

  public static final int item_local_package_manage_title = 0x7f090581;

  public static final int item_new_ckb_ckb = 0x7f09058e;

  public static final int item_new_ckb_icon = 0x7f09058f;

  public static final int item_new_ckb_title = 0x7f090590;

  /**
   * item_store2_poll_tv (0x7f090593) and item_store2_product_desc (0x7f090595) leave one value
   * unused between them, even though their names are adjacent in sort order.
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

  public static final int ivIcon = 0x7f0905a8;

  public static final int labeled = 0x7f0905bb;

  public static final int largeLabel = 0x7f0905cb;

  public static final int left = 0x7f0905df;

  /**
   * line1 and line3 take adjacent values, 0x7f0905f9 and 0x7f0905fa. The digit in a name is not
   * encoded in its id.
   */
  public static final int line1 = 0x7f0905f9;

  public static final int line3 = 0x7f0905fa;

  public static final int linear = 0x7f0905fc;

  public static final int linearOutSlowIn = 0x7f0905fd;

  public static final int listMode = 0x7f0905ff;

  public static final int list_item = 0x7f090600;

  public static final int ll_rateUsDialog = 0x7f09060e;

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

  public static final int mainLayout = 0x7f090627;

  public static final int masked = 0x7f09063c;

  public static final int message = 0x7f09064e;

  public static final int middle = 0x7f090651;

  public static final int mini = 0x7f090652;

  public static final int mirror = 0x7f090653;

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

  public static final int outline = 0x7f0906ce;

  public static final int overshoot = 0x7f0906d0;

  public static final int packed = 0x7f0906d2;

  public static final int parallax = 0x7f0906d6;

  /**
   * parent, parentPanel and parent_matrix run 0x7f0906d7 to 0x7f0906d9. The bare name comes first
   * because a prefix sorts before any longer name, then 'P' before '_'.
   */
  public static final int parent = 0x7f0906d7;

  public static final int parentPanel = 0x7f0906d8;

  public static final int parent_matrix = 0x7f0906d9;

  public static final int percent = 0x7f0906e5;

  public static final int pin = 0x7f090732;

  public static final int plugin_download_progress = 0x7f090735;

  public static final int pns_nav_return = 0x7f090736;

  public static final int pns_nav_title = 0x7f090737;

  public static final int pns_optional_layer_container = 0x7f090738;

  public static final int pns_protocol_checkbox = 0x7f090739;

  public static final int pns_protocol_textview = 0x7f09073a;

  public static final int pre_image_view = 0x7f090748;

  public static final int preview_content = 0x7f090749;

  public static final int progress_circular = 0x7f090751;

  public static final int progress_horizontal = 0x7f090752;

  public static final int pxbee_icon = 0x7f09075e;

  public static final int radio = 0x7f090762;

  public static final int rateUsBg = 0x7f090765;

  public static final int rateUsDialog = 0x7f090766;

  public static final int rateUsFeedback = 0x7f090767;

  public static final int rateUsLater = 0x7f090768;

  public static final int rateUsNow = 0x7f090769;

  public static final int repeat = 0x7f0907a2;

  public static final int restart = 0x7f0907a6;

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

  /**
   * sbValue (0x7f0907ef) precedes scalable_image_view (0x7f0907f0) because 'b' sorts before 'c' at
   * the second character. The uppercase 'V' plays no part in this order.
   */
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

  public static final int slider_container = 0x7f09085a;

  public static final int smallLabel = 0x7f09085c;

  public static final int snackbar_action = 0x7f09085d;

  public static final int snackbar_text = 0x7f09085e;

  /**
   * space, space_around, space_between and spacer take 0x7f090867 to 0x7f09086a. The shorter name
   * sorts first, and '_' sorts before 'r', which is why spacer comes last.
   */
  public static final int space = 0x7f090867;

  public static final int space_around = 0x7f090868;

  public static final int space_between = 0x7f090869;

  public static final int spacer = 0x7f09086a;

  public static final int special_effects_controller_view_tag = 0x7f09086b;

  public static final int split_action_bar = 0x7f090876;

  public static final int sponsoredIcon = 0x7f090877;

  public static final int spread = 0x7f090878;

  public static final int spread_inside = 0x7f090879;

  /**
   * The four src_ names hold 0x7f09087a, 0x7f09087b, 0x7f09087c and 0x7f09087d in the order atop,
   * content_layout, in, over. That is plain character order, not any grouping by meaning.
   */
  public static final int src_atop = 0x7f09087a;

  public static final int src_content_layout = 0x7f09087b;

  public static final int src_in = 0x7f09087c;

  public static final int src_over = 0x7f09087d;

  public static final int start = 0x7f09087f;

  /**
   * The 23 store2_ names fill every value from 0x7f090898 to 0x7f0908ae, since 0x8ae - 0x898 + 1 =
   * 23. store2_detail_ names precede store2_privacy_policy, which precedes store2_pro_, by
   * character order.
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

  public static final int stretch = 0x7f0908b2;

  public static final int submenuarrow = 0x7f0908b5;

  public static final int submit_area = 0x7f0908b6;

  public static final int subscribe_guide_edit_problem = 0x7f0908b7;

  public static final int subscribe_guide_edit_title = 0x7f0908b8;

  public static final int tabMode = 0x7f0908c5;

  /**
   * The tag_ names span 0x7f0908c8 to 0x7f0908d7, sixteen values, but only thirteen names use
   * them. Stepping through that range by one would reach values that no name here holds.
   */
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

  public static final int template_content = 0x7f0908de;

  public static final int text = 0x7f0908e2;

  public static final int text2 = 0x7f0908e3;

  public static final int textSpacerNoButtons = 0x7f0908f9;

  public static final int textSpacerNoTitle = 0x7f0908fa;

  public static final int text_title = 0x7f090909;

  public static final int textinput_counter = 0x7f09090b;

  public static final int textinput_error = 0x7f09090c;

  public static final int textinput_helper_text = 0x7f09090d;

  public static final int time = 0x7f090915;

  /**
   * title (0x7f09091d) comes right before titleDividerNoCustom (0x7f09091e), and title_template
   * follows at 0x7f090921. Uppercase 'D' sorts before '_', so the camel-case name sits between
   * them.
   */
  public static final int title = 0x7f09091d;

  public static final int titleDividerNoCustom = 0x7f09091e;

  public static final int title_template = 0x7f090921;

  public static final int top = 0x7f090931;

  public static final int topPanel = 0x7f090932;

  public static final int touch_outside = 0x7f090939;

  public static final int transition_current_scene = 0x7f090940;

  public static final int transition_layout_save = 0x7f090941;

  public static final int transition_position = 0x7f090942;

  public static final int transition_scene_layoutid_cache = 0x7f090943;

  public static final int transition_transform = 0x7f090944;

  /**
   * tvName (0x7f09094a) sorts before tv_prompt (0x7f09097f) because 'N' (0x4e) comes before '_'
   * (0x5f). The gap of 0x35 between them carries no meaning.
   */
  public static final int tvName = 0x7f09094a;

  public static final int tv_prompt = 0x7f09097f;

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

  public static final int value_display_slide = 0x7f0909d4;

  public static final int value_display_tv = 0x7f0909d5;

  public static final int vb = 0x7f0909d6;

  public static final int vertical = 0x7f0909dc;

  /**
   * The three view_tree_ names take consecutive values 0x7f0909e8 to 0x7f0909ea.
   * view_offset_helper at 0x7f0909e4 precedes them because 'o' sorts before 't'.
   */
  public static final int view_offset_helper = 0x7f0909e4;

  public static final int view_tree_lifecycle_owner = 0x7f0909e8;

  public static final int view_tree_saved_state_registry_owner = 0x7f0909e9;

  public static final int view_tree_view_model_store_owner = 0x7f0909ea;

  public static final int visible = 0x7f090a06;

  public static final int visible_removing_fragment_view_tag = 0x7f090a07;

  public static final int withText = 0x7f090a1a;

  public static final int wrap = 0x7f090a2d;

  public static final int wrap_content = 0x7f090a2e;

  /**
   * wrap_reverse, at 0x7f090a2f, is the largest value in the class. With it, every id lies in the
   * closed range 0x7f090003 to 0x7f090a2f.
   */
  public static final int wrap_reverse = 0x7f090a2f;

  /**
   * This empty private constructor is the only constructor. Nothing in the class calls it, so no
   * instance is ever created, and declaring it stops Java from adding the default public one.
   */
  private R$id() {}
}
