package com.caldebex.fotorsdk;

public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static final int BaseQuickAdapter_databinding_support = 2131296259;

        public static final int BaseQuickAdapter_dragging_support = 2131296260;

        public static final int BaseQuickAdapter_swiping_support = 2131296261;

        public static final int BaseQuickAdapter_viewholder_support = 2131296262;

        public static final int ChasingDots = 2131296266;

        public static final int Circle = 2131296267;

        public static final int CubeGrid = 2131296268;

        public static final int DoubleBounce = 2131296269;

        public static final int FadingCircle = 2131296271;

        public static final int FoldingCube = 2131296272;

        public static final int MultiplePulse = 2131296274;

        public static final int MultiplePulseRing = 2131296275;

        public static final int Pulse = 2131296276;

        public static final int PulseRing = 2131296277;

        public static final int RotatingCircle = 2131296278;

        public static final int RotatingPlane = 2131296279;

        public static final int ThreeBounce = 2131296284;

        public static final int WanderingCubes = 2131296285;

        public static final int Wave = 2131296286;

        public static final int accelerate = 2131296287;

        public static final int accelerateDecelerate = 2131296288;

        public static final int accessibility_action_clickable_span = 2131296289;

        public static final int accessibility_custom_action_0 = 2131296291;

        public static final int accessibility_custom_action_1 = 2131296292;

        public static final int accessibility_custom_action_10 = 2131296293;

        public static final int accessibility_custom_action_11 = 2131296294;

        public static final int accessibility_custom_action_12 = 2131296295;

        public static final int accessibility_custom_action_13 = 2131296296;

        public static final int accessibility_custom_action_14 = 2131296297;

        public static final int accessibility_custom_action_15 = 2131296298;

        public static final int accessibility_custom_action_16 = 2131296299;

        public static final int accessibility_custom_action_17 = 2131296300;

        public static final int accessibility_custom_action_18 = 2131296301;

        public static final int accessibility_custom_action_19 = 2131296302;

        public static final int accessibility_custom_action_2 = 2131296303;

        public static final int accessibility_custom_action_20 = 2131296304;

        public static final int accessibility_custom_action_21 = 2131296305;

        public static final int accessibility_custom_action_22 = 2131296306;

        public static final int accessibility_custom_action_23 = 2131296307;

        public static final int accessibility_custom_action_24 = 2131296308;

        public static final int accessibility_custom_action_25 = 2131296309;

        public static final int accessibility_custom_action_26 = 2131296310;

        public static final int accessibility_custom_action_27 = 2131296311;

        public static final int accessibility_custom_action_28 = 2131296312;

        public static final int accessibility_custom_action_29 = 2131296313;

        public static final int accessibility_custom_action_3 = 2131296314;

        public static final int accessibility_custom_action_30 = 2131296315;

        public static final int accessibility_custom_action_31 = 2131296316;

        public static final int accessibility_custom_action_4 = 2131296317;

        public static final int accessibility_custom_action_5 = 2131296318;

        public static final int accessibility_custom_action_6 = 2131296319;

        public static final int accessibility_custom_action_7 = 2131296320;

        public static final int accessibility_custom_action_8 = 2131296321;

        public static final int accessibility_custom_action_9 = 2131296322;

        public static final int action_bar = 2131296372;

        public static final int action_bar_activity_content = 2131296373;

        public static final int action_bar_container = 2131296374;

        public static final int action_bar_root = 2131296375;

        public static final int action_bar_spinner = 2131296376;

        public static final int action_bar_subtitle = 2131296377;

        public static final int action_bar_title = 2131296378;

        public static final int action_container = 2131296379;

        public static final int action_context_bar = 2131296380;

        public static final int action_divider = 2131296381;

        public static final int action_image = 2131296384;

        public static final int action_menu_divider = 2131296386;

        public static final int action_menu_presenter = 2131296387;

        public static final int action_mode_bar = 2131296388;

        public static final int action_mode_bar_stub = 2131296389;

        public static final int action_mode_close_button = 2131296390;

        public static final int action_text = 2131296393;

        public static final int actions = 2131296397;

        public static final int activity_chooser_view_content = 2131296398;

        public static final int adContainer = 2131296399;

        public static final int ad_btn_placeholder = 2131296400;

        public static final int ad_image;

        public static final int ad_panel = 2131296403;

        public static final int ad_placeholder_bar = 2131296404;

        public static final int ad_refresh_btn = 2131296405;

        public static final int add = 2131296406;

        public static final int after;

        public static final int alertTitle = 2131296414;

        public static final int always = 2131296420;

        public static final int anim_view = 2131296423;

        public static final int anticipate = 2131296424;

        public static final int anticipateOvershoot = 2131296425;

        public static final int async = 2131296446;

        public static final int authsdk_back_btn = 2131296460;

        public static final int authsdk_checkbox_view = 2131296461;

        public static final int authsdk_iv_loading = 2131296462;

        public static final int authsdk_login_view = 2131296463;

        public static final int authsdk_logorl_view = 2131296464;

        public static final int authsdk_nologobg_view = 2131296465;

        public static final int authsdk_number_view = 2131296466;

        public static final int authsdk_progressBar = 2131296467;

        public static final int authsdk_protocol_view = 2131296468;

        public static final int authsdk_switch_view = 2131296469;

        public static final int authsdk_title_rl = 2131296470;

        public static final int authsdk_title_tv = 2131296471;

        public static final int authsdk_title_view = 2131296472;

        public static final int authsdk_webview = 2131296473;

        public static final int auto = 2131296474;

        public static final int avatar_container = 2131296479;

        public static final int background_view;

        public static final int baseline = 2131296495;

        public static final int beginning = 2131296507;

        public static final int blocking = 2131296520;

        public static final int body;

        public static final int bottom = 2131296523;

        public static final int bounce = 2131296528;

        public static final int business_card_change_btn;

        public static final int buttonPanel = 2131296551;

        public static final int center = 2131296595;

        public static final int change_btn_container = 2131296603;

        public static final int checkbox = 2131296608;

        public static final int checked = 2131296612;

        public static final int chronometer = 2131296616;

        public static final int circular = 2131296619;

        public static final int clamp = 2131296621;

        public static final int closeDialog;

        public static final int close_btn;

        public static final int close_share_card_view;

        public static final int collapseActionView = 2131296633;

        public static final int colorFilterView = 2131296636;

        public static final int column = 2131296638;

        public static final int column_reverse = 2131296639;

        public static final int container = 2131296664;

        public static final int content = 2131296665;

        public static final int contentPanel = 2131296668;

        public static final int coordinator = 2131296793;

        public static final int custom = 2131296803;

        public static final int customPanel = 2131296804;

        public static final int customScrollView = 2131296805;

        public static final int decelerate = 2131296812;

        public static final int decor_content_parent = 2131296813;

        public static final int default_activity_button = 2131296814;

        public static final int design_bottom_sheet = 2131296832;

        public static final int design_menu_item_action_area = 2131296833;

        public static final int design_menu_item_action_area_stub = 2131296834;

        public static final int design_menu_item_text = 2131296835;

        public static final int design_navigation_view = 2131296836;

        public static final int dialog_button = 2131296846;

        public static final int dialog_pixbe_ad_publish_close;

        public static final int dialog_pixbe_ad_publish_image;

        public static final int dialog_subscribe_restore_close;

        public static final int dialog_subscribe_restore_desc;

        public static final int dialog_subscribe_restore_help;

        public static final int dialog_subscribe_restore_inapp;

        public static final int dialog_subscribe_restore_subs;

        public static final int disableHome = 2131296861;

        public static final int divider_view;

        public static final int edit_query = 2131296916;

        public static final int end = 2131296935;

        public static final int error_content;

        public static final int exception_icon = 2131296955;

        public static final int exception_label = 2131296956;

        public static final int exception_layout = 2131296957;

        public static final int exception_refresh_btn = 2131296958;

        public static final int expand_activities_button = 2131296960;

        public static final int expanded_menu = 2131296962;

        public static final int fastOutLinearIn = 2131296968;

        public static final int fastOutSlowIn = 2131296969;

        public static final int fill = 2131296989;

        public static final int filled = 2131296992;

        public static final int fixed = 2131297010;

        public static final int flex_end = 2131297019;

        public static final int flex_start = 2131297020;

        public static final int forever = 2131297037;

        public static final int fotor_actionbar_back;

        public static final int fotor_actionbar_title;

        public static final int fotor_ad_body = 2131297043;

        public static final int fotor_ad_call_to_action;

        public static final int fotor_ad_content = 2131297045;

        public static final int fotor_ad_fb_media = 2131297046;

        public static final int fotor_ad_headline = 2131297047;

        public static final int fotor_ad_icon = 2131297048;

        public static final int fotor_ad_identify = 2131297049;

        public static final int fotor_ad_image = 2131297050;

        public static final int fotor_ad_operater_pannel = 2131297051;

        public static final int fotor_ad_video = 2131297052;

        public static final int fotor_ad_video_play = 2131297053;

        public static final int fotor_ad_video_sound = 2131297054;

        public static final int fotor_adchoice_container = 2131297055;

        public static final int fotor_adjust_slider_g = 2131297070;

        public static final int fotor_anim_edittext_tint_textview = 2131297074;

        public static final int fotor_anim_hint_edit_text_dummy = 2131297075;

        public static final int fotor_anim_hint_edit_text_error = 2131297076;

        public static final int fotor_anim_hint_edit_text_hint;

        public static final int fotor_anim_hint_edit_text_input;

        public static final int fotor_appwall_banner_action = 2131297079;

        public static final int fotor_appwall_banner_action_layout = 2131297080;

        public static final int fotor_appwall_banner_ad = 2131297081;

        public static final int fotor_appwall_banner_adchoice_container = 2131297082;

        public static final int fotor_appwall_banner_body = 2131297083;

        public static final int fotor_appwall_banner_container = 2131297084;

        public static final int fotor_appwall_banner_headline = 2131297085;

        public static final int fotor_appwall_banner_headline_layout = 2131297086;

        public static final int fotor_appwall_banner_icon = 2131297087;

        public static final int fotor_appwall_banner_image = 2131297088;

        public static final int fotor_appwall_banner_videoview = 2131297089;

        public static final int fotor_appwall_item_action = 2131297090;

        public static final int fotor_appwall_item_icon = 2131297091;

        public static final int fotor_appwall_item_ratings = 2131297092;

        public static final int fotor_appwall_item_star = 2131297093;

        public static final int fotor_appwall_item_title = 2131297094;

        public static final int fotor_appwall_loading = 2131297095;

        public static final int fotor_appwall_pager = 2131297096;

        public static final int fotor_appwall_recycler_view = 2131297097;

        public static final int fotor_appwall_swipe = 2131297098;

        public static final int fotor_bottom_nav_btn = 2131297116;

        public static final int fotor_bottom_nav_btn_icon;

        public static final int fotor_bottom_nav_btn_name;

        public static final int fotor_bottom_nav_btn_new_indicator;

        public static final int fotor_card_container;

        public static final int fotor_card_view;

        public static final int fotor_dashboradScrollView = 2131297203;

        public static final int fotor_fake_elevation_divider = 2131297211;

        public static final int fotor_features_listview = 2131297223;

        public static final int fotor_fx_effect_category_loading_pb = 2131297239;

        public static final int fotor_guide_view_next_btn;

        public static final int fotor_guide_view_skip_btn;

        public static final int fotor_material_edittext_view = 2131297307;

        public static final int fotor_native_ad_body;

        public static final int fotor_native_ad_headline;

        public static final int fotor_native_ad_icon;

        public static final int fotor_native_ad_image;

        public static final int fotor_native_ad_media = 2131297319;

        public static final int fotor_navigation_button = 2131297323;

        public static final int fotor_pager_tabstrip = 2131297332;

        public static final int fotor_permission_desc_content;

        public static final int fotor_permission_desc_title;

        public static final int fotor_permission_forbidden_msg_view = 2131297335;

        public static final int fotor_progress = 2131297339;

        public static final int fotor_progress_bar = 2131297340;

        public static final int fotor_recycler_view_load_more_panel;

        public static final int fotor_recycler_view_manual_load_btn;

        public static final int fotor_recycler_view_manual_load_panel;

        public static final int fotor_recycler_view_no_more_data_panel;

        public static final int fotor_resource_text_button_icon;

        public static final int fotor_resource_text_button_text;

        public static final int fotor_secondaryProgress = 2131297362;

        public static final int fotor_share_ad_container;

        public static final int fotor_share_card_avatar;

        public static final int fotor_share_card_url_des;

        public static final int fotor_share_platform_recycler_view;

        public static final int fotor_share_platform_title = 2131297369;

        public static final int fotor_share_upload_close_btn;

        public static final int fotor_store_button = 2131297395;

        public static final int fragment_container_view_tag = 2131297486;

        public static final int ghost_view = 2131297519;

        public static final int glide_custom_view_target_tag = 2131297521;

        public static final int go_rate;

        public static final int gone = 2131297523;

        public static final int group_divider = 2131297526;

        public static final int home = 2131297556;

        public static final int homeAsUp = 2131297557;

        public static final int home_contest_pager_tabstrip = 2131297567;

        public static final int horizontal = 2131297605;

        public static final int icon = 2131297614;

        public static final int icon_group = 2131297617;

        public static final int ifRoom = 2131297625;

        public static final int image = 2131297626;

        public static final int info = 2131297634;

        public static final int invisible = 2131297644;

        public static final int italic = 2131297645;

        public static final int item_new_ckb_ckb;

        public static final int item_new_ckb_icon;

        public static final int item_new_ckb_title;

        public static final int item_subscribe_rb = 2131297697;

        public static final int item_subscribe_title = 2131297698;

        public static final int item_touch_helper_previous_elevation = 2131297699;

        public static final int ivIcon;

        public static final int labeled = 2131297723;

        public static final int largeLabel = 2131297739;

        public static final int left = 2131297759;

        public static final int line1 = 2131297785;

        public static final int line3 = 2131297786;

        public static final int linear = 2131297788;

        public static final int linearOutSlowIn = 2131297789;

        public static final int listMode = 2131297791;

        public static final int list_item = 2131297792;

        public static final int ll_rateUsDialog;

        public static final int load_more_load_end_view = 2131297810;

        public static final int load_more_load_fail_view = 2131297811;

        public static final int load_more_loading_view = 2131297812;

        public static final int loading_progress = 2131297815;

        public static final int loading_text = 2131297816;

        public static final int loading_view;

        public static final int look_works_btn;

        public static final int lottie;

        public static final int lottie_layer_name = 2131297827;

        public static final int mainLayout = 2131297831;

        public static final int masked = 2131297852;

        public static final int message;

        public static final int middle = 2131297873;

        public static final int mini = 2131297874;

        public static final int mirror = 2131297875;

        public static final int mtrl_child_content_container = 2131297903;

        public static final int mtrl_internal_children_alpha_tag = 2131297904;

        public static final int multiply = 2131297917;

        public static final int nativeAdPannel = 2131297937;

        public static final int native_ad_container = 2131297938;

        public static final int native_ad_media_view = 2131297939;

        public static final int navigation_header_container = 2131297940;

        public static final int never = 2131297944;

        public static final int no_photo_icon = 2131297958;

        public static final int no_photo_label = 2131297959;

        public static final int no_photo_layout = 2131297960;

        public static final int none = 2131297968;

        public static final int normal = 2131297969;

        public static final int notification_background = 2131297972;

        public static final int notification_main_column = 2131297976;

        public static final int notification_main_column_container = 2131297977;

        public static final int nowrap = 2131297979;

        public static final int off = 2131297985;

        public static final int on = 2131297987;

        public static final int outline = 2131297998;

        public static final int overshoot = 2131298000;

        public static final int packed = 2131298002;

        public static final int parallax = 2131298006;

        public static final int parent = 2131298007;

        public static final int parentPanel = 2131298008;

        public static final int parent_matrix = 2131298009;

        public static final int percent = 2131298021;

        public static final int pin = 2131298098;

        public static final int pns_nav_return = 2131298102;

        public static final int pns_nav_title = 2131298103;

        public static final int pns_optional_layer_container = 2131298104;

        public static final int pns_protocol_checkbox = 2131298105;

        public static final int pns_protocol_textview = 2131298106;

        public static final int pre_image_view;

        public static final int preview_content;

        public static final int progress_circular = 2131298129;

        public static final int progress_horizontal = 2131298130;

        public static final int pxbee_icon;

        public static final int radio = 2131298146;

        public static final int rateUsBg;

        public static final int rateUsDialog;

        public static final int rateUsFeedback;

        public static final int rateUsLater;

        public static final int rateUsNow;

        public static final int repeat = 2131298210;

        public static final int restart = 2131298214;

        public static final int retry_btn;

        public static final int reverse = 2131298220;

        public static final int rf1 = 2131298223;

        public static final int right = 2131298224;

        public static final int right_icon = 2131298227;

        public static final int right_side = 2131298232;

        public static final int row = 2131298253;

        public static final int row_reverse = 2131298254;

        public static final int save_ad_btn;

        public static final int save_ad_container;

        public static final int save_ad_image;

        public static final int save_ad_pre;

        public static final int save_ad_state_icon;

        public static final int save_ad_state_text;

        public static final int save_error_container;

        public static final int save_non_transition_alpha = 2131298267;

        public static final int save_success_container;

        public static final int save_success_state_image;

        public static final int save_success_state_text;

        public static final int scalable_image_view;

        public static final int screen = 2131298290;

        public static final int scrollIndicatorDown = 2131298292;

        public static final int scrollIndicatorUp = 2131298293;

        public static final int scrollView = 2131298294;

        public static final int scrollable = 2131298297;

        public static final int search_badge = 2131298298;

        public static final int search_bar = 2131298299;

        public static final int search_button = 2131298300;

        public static final int search_close_btn = 2131298301;

        public static final int search_edit_frame = 2131298302;

        public static final int search_go_btn = 2131298303;

        public static final int search_mag_icon = 2131298305;

        public static final int search_plate = 2131298310;

        public static final int search_src_text = 2131298315;

        public static final int search_voice_btn = 2131298320;

        public static final int select_dialog_listview = 2131298323;

        public static final int selected = 2131298324;

        public static final int server_web_loading;

        public static final int server_web_toolbar;

        public static final int server_web_webview;

        public static final int share_activity_bottom_sheet;

        public static final int share_activity_touch_outside;

        public static final int share_b_ll;

        public static final int share_card_type;

        public static final int share_content;

        public static final int share_recycler_container = 2131298380;

        public static final int share_upload_container;

        public static final int share_viewpager;

        public static final int shortcut = 2131298383;

        public static final int showCustom = 2131298384;

        public static final int showHome = 2131298385;

        public static final int showTitle = 2131298386;

        public static final int skipBtn = 2131298391;

        public static final int smallLabel = 2131298396;

        public static final int snackbar_action = 2131298397;

        public static final int snackbar_text = 2131298398;

        public static final int space = 2131298407;

        public static final int space_around = 2131298408;

        public static final int space_between = 2131298409;

        public static final int spacer = 2131298410;

        public static final int special_effects_controller_view_tag = 2131298411;

        public static final int split_action_bar = 2131298422;

        public static final int sponsoredIcon = 2131298423;

        public static final int spread = 2131298424;

        public static final int spread_inside = 2131298425;

        public static final int src_atop = 2131298426;

        public static final int src_in = 2131298428;

        public static final int src_over = 2131298429;

        public static final int start = 2131298431;

        public static final int stretch = 2131298482;

        public static final int submenuarrow = 2131298485;

        public static final int submit_area = 2131298486;

        public static final int subscribe_guide_edit_problem;

        public static final int subscribe_guide_edit_title;

        public static final int tabMode = 2131298501;

        public static final int tag_accessibility_actions = 2131298504;

        public static final int tag_accessibility_clickable_spans = 2131298505;

        public static final int tag_accessibility_heading = 2131298506;

        public static final int tag_accessibility_pane_title = 2131298507;

        public static final int tag_on_apply_window_listener = 2131298509;

        public static final int tag_on_receive_content_listener = 2131298510;

        public static final int tag_on_receive_content_mime_types = 2131298511;

        public static final int tag_screen_reader_focusable = 2131298512;

        public static final int tag_state_description = 2131298514;

        public static final int tag_transition_group = 2131298515;

        public static final int tag_unhandled_key_event_manager = 2131298516;

        public static final int tag_unhandled_key_listeners = 2131298517;

        public static final int tag_window_insets_animation_callback = 2131298519;

        public static final int text = 2131298530;

        public static final int text2 = 2131298531;

        public static final int textSpacerNoButtons = 2131298553;

        public static final int textSpacerNoTitle = 2131298554;

        public static final int textinput_counter = 2131298571;

        public static final int textinput_error = 2131298572;

        public static final int textinput_helper_text = 2131298573;

        public static final int time = 2131298581;

        public static final int title = 2131298589;

        public static final int titleDividerNoCustom = 2131298590;

        public static final int title_template = 2131298593;

        public static final int top = 2131298609;

        public static final int topPanel = 2131298610;

        public static final int touch_outside = 2131298617;

        public static final int transition_current_scene = 2131298624;

        public static final int transition_layout_save = 2131298625;

        public static final int transition_position = 2131298626;

        public static final int transition_scene_layoutid_cache = 2131298627;

        public static final int transition_transform = 2131298628;

        public static final int tvName;

        public static final int tv_prompt = 2131298687;

        public static final int unchecked = 2131298715;

        public static final int uniform = 2131298717;

        public static final int unlabeled = 2131298718;

        public static final int up = 2131298719;

        public static final int upload_container;

        public static final int upload_pic_limit;

        public static final int upload_pic_pre_des;

        public static final int upload_pic_publish_btn;

        public static final int upload_pre_preview;

        public static final int upload_success_container;

        public static final int useLogo = 2131298752;

        public static final int value_display_slide = 2131298772;

        public static final int value_display_tv = 2131298773;

        public static final int vertical = 2131298780;

        public static final int view_offset_helper = 2131298788;

        public static final int view_tree_lifecycle_owner = 2131298792;

        public static final int view_tree_saved_state_registry_owner = 2131298793;

        public static final int view_tree_view_model_store_owner = 2131298794;

        public static final int visible = 2131298822;

        public static final int visible_removing_fragment_view_tag = 2131298823;

        public static final int withText = 2131298842;

        public static final int wrap = 2131298861;

        public static final int wrap_content = 2131298862;

        public static final int wrap_reverse = 2131298863;

        static {
            ad_image = 2131296402;
            after = 2131296411;
            background_view = 2131296486;
            body = 2131296521;
            business_card_change_btn = 2131296548;
            closeDialog = 2131296627;
            close_btn = 2131296628;
            close_share_card_view = 2131296630;
            dialog_pixbe_ad_publish_close = 2131296848;
            dialog_pixbe_ad_publish_image = 2131296849;
            dialog_subscribe_restore_close = 2131296850;
            dialog_subscribe_restore_desc = 2131296851;
            dialog_subscribe_restore_help = 2131296852;
            dialog_subscribe_restore_inapp = 2131296853;
            dialog_subscribe_restore_subs = 2131296854;
            divider_view = 2131296871;
            error_content = 2131296940;
            fotor_actionbar_back = 2131297040;
            fotor_actionbar_title = 2131297042;
            fotor_ad_call_to_action = 2131297044;
            fotor_anim_hint_edit_text_hint = 2131297077;
            fotor_anim_hint_edit_text_input = 2131297078;
            fotor_bottom_nav_btn_icon = 2131297117;
            fotor_bottom_nav_btn_name = 2131297118;
            fotor_bottom_nav_btn_new_indicator = 2131297119;
            fotor_card_container = 2131297121;
            fotor_card_view = 2131297122;
            fotor_guide_view_next_btn = 2131297266;
            fotor_guide_view_skip_btn = 2131297267;
            fotor_native_ad_body = 2131297315;
            fotor_native_ad_headline = 2131297316;
            fotor_native_ad_icon = 2131297317;
            fotor_native_ad_image = 2131297318;
            fotor_permission_desc_content = 2131297333;
            fotor_permission_desc_title = 2131297334;
            fotor_recycler_view_load_more_panel = 2131297347;
            fotor_recycler_view_manual_load_btn = 2131297348;
            fotor_recycler_view_manual_load_panel = 2131297349;
            fotor_recycler_view_no_more_data_panel = 2131297350;
            fotor_resource_text_button_icon = 2131297352;
            fotor_resource_text_button_text = 2131297353;
            fotor_share_ad_container = 2131297365;
            fotor_share_card_avatar = 2131297366;
            fotor_share_card_url_des = 2131297367;
            fotor_share_platform_recycler_view = 2131297368;
            fotor_share_upload_close_btn = 2131297370;
            go_rate = 2131297522;
            item_new_ckb_ckb = 2131297678;
            item_new_ckb_icon = 2131297679;
            item_new_ckb_title = 2131297680;
            ivIcon = 2131297704;
            ll_rateUsDialog = 2131297806;
            loading_view = 2131297817;
            look_works_btn = 2131297825;
            lottie = 2131297826;
            message = 2131297870;
            pre_image_view = 2131298120;
            preview_content = 2131298121;
            pxbee_icon = 2131298142;
            rateUsBg = 2131298149;
            rateUsDialog = 2131298150;
            rateUsFeedback = 2131298151;
            rateUsLater = 2131298152;
            rateUsNow = 2131298153;
            retry_btn = 2131298217;
            save_ad_btn = 2131298257;
            save_ad_container = 2131298258;
            save_ad_image = 2131298259;
            save_ad_pre = 2131298260;
            save_ad_state_icon = 2131298261;
            save_ad_state_text = 2131298262;
            save_error_container = 2131298265;
            save_success_container = 2131298284;
            save_success_state_image = 2131298285;
            save_success_state_text = 2131298286;
            scalable_image_view = 2131298288;
            server_web_loading = 2131298360;
            server_web_toolbar = 2131298361;
            server_web_webview = 2131298362;
            share_activity_bottom_sheet = 2131298373;
            share_activity_touch_outside = 2131298374;
            share_b_ll = 2131298375;
            share_card_type = 2131298376;
            share_content = 2131298377;
            share_upload_container = 2131298381;
            share_viewpager = 2131298382;
            subscribe_guide_edit_problem = 2131298487;
            subscribe_guide_edit_title = 2131298488;
            tvName = 2131298634;
            upload_container = 2131298728;
            upload_pic_limit = 2131298742;
            upload_pic_pre_des = 2131298743;
            upload_pic_publish_btn = 2131298744;
            upload_pre_preview = 2131298746;
            upload_success_container = 2131298748;
        }
    }
}
