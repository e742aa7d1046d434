/*
 * Holds integer identifiers for animation resources as public compile-time constants, which
 * callers pass to resource-loading APIs instead of literal numbers. Each value follows the Android
 * resource ID layout 0xPPTTEEEE: the top byte 0x7f is the package, the next byte 0x01 is the type
 * shared by every field here, and the low 16 bits index the entry.
 */
package com.caldebex.fotorsdk;

/**
 * Final with only static members, so it acts as a namespace and cannot be subclassed.
 */
public final class R$anim
{

    /**
     * Each field is static final with a constant initializer, so the Java compiler copies the
     * number into every class that reads it; changing a value here without recompiling those
     * readers leaves them using the old number.
     */
    public static final int abc_fade_in = 0x7f010000;
    public static final int abc_fade_out = 0x7f010001;
    public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
    public static final int abc_popup_enter = 0x7f010003;
    public static final int abc_popup_exit = 0x7f010004;
    public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
    public static final int abc_slide_in_bottom = 0x7f010006;
    public static final int abc_slide_in_top = 0x7f010007;
    public static final int abc_slide_out_bottom = 0x7f010008;
    public static final int abc_slide_out_top = 0x7f010009;
    public static final int abc_tooltip_enter = 0x7f01000a;
    public static final int abc_tooltip_exit = 0x7f01000b;
    public static final int authsdk_anim_loading = 0x7f01000c;
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f01000d;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f01000e;
    public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f01000f;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010010;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010011;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010012;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010013;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010014;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010015;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010016;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010017;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010018;
    /**
     * Entry indexes go from 0x0018 straight to 0x0020, so the values are not contiguous; look
     * resources up by field name and never derive one ID from another by arithmetic.
     */
    public static final int design_bottom_sheet_slide_in = 0x7f010020;
    public static final int design_bottom_sheet_slide_out = 0x7f010021;
    public static final int design_snackbar_in = 0x7f010022;
    public static final int design_snackbar_out = 0x7f010023;
    public static final int fotor_fit_view_fadein_animation = 0x7f01002a;
    public static final int fotor_fit_view_fadeout_animation = 0x7f01002b;
    public static final int fotor_footer_bar_in_animation = 0x7f01002c;
    public static final int fotor_footer_bar_out_animation = 0x7f01002d;
    public static final int fotor_native_ad_fade_in = 0x7f010038;
    public static final int fotor_native_ad_fade_out = 0x7f010039;
    public static final int fotor_ptr_slide_in_from_bottom = 0x7f01003a;
    public static final int fotor_ptr_slide_in_from_top = 0x7f01003b;
    public static final int fotor_ptr_slide_out_to_bottom = 0x7f01003c;
    public static final int fotor_ptr_slide_out_to_top = 0x7f01003d;
    public static final int fotor_view_move_left_in_animation = 0x7f010040;
    public static final int fotor_view_move_left_out_animation = 0x7f010041;
    public static final int fotor_view_move_right_in_animation = 0x7f010042;
    public static final int fotor_view_move_right_out_animation = 0x7f010043;
    public static final int fragment_fast_out_extra_slow_in = 0x7f010044;

    /**
     * The private constructor stops instantiation, since only the constants are meant for use.
     */
    private R$anim()
    {
    }
}
