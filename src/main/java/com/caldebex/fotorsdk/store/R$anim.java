/*
 * Holds int identifiers for animation resources as static final constants, which callers pass to
 * resource-loading calls in place of the animations themselves. The class has no state and no
 * methods. Because every field is a static final primitive set from a literal, Java inlines these
 * values into any code that reads them. A changed value here therefore reaches callers that were
 * already compiled only after those callers are rebuilt.
 */
package com.caldebex.fotorsdk.store;

public final class R$anim {
   /**
    * Within a run of related entries the values rise by one: abc_fade_in is 2130771968, and
    * abc_fade_out is 2130771969.
    */
   public static final int abc_fade_in = 2130771968;
   public static final int abc_fade_out = 2130771969;
   public static final int abc_grow_fade_in_from_bottom = 2130771970;
   public static final int abc_popup_enter = 2130771971;
   public static final int abc_popup_exit = 2130771972;
   public static final int abc_shrink_fade_out_from_bottom = 2130771973;
   public static final int abc_slide_in_bottom = 2130771974;
   public static final int abc_slide_in_top = 2130771975;
   public static final int abc_slide_out_bottom = 2130771976;
   public static final int abc_slide_out_top = 2130771977;
   public static final int abc_tooltip_enter = 2130771978;
   public static final int abc_tooltip_exit = 2130771979;
   public static final int authsdk_anim_loading = 2130771980;
   public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771981;
   public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771982;
   public static final int btn_checkbox_to_checked_icon_null_animation = 2130771983;
   public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771984;
   public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771985;
   public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771986;
   public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771987;
   public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771988;
   public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771989;
   public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771990;
   public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771991;
   public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771992;
   /**
    * The numbering jumps here from 2130771992 to 2130772000. You can't work out an identifier by
    * counting entries in this class, so refer to each one by its field name.
    */
   public static final int design_bottom_sheet_slide_in = 2130772000;
   public static final int design_bottom_sheet_slide_out = 2130772001;
   public static final int design_snackbar_in = 2130772002;
   public static final int design_snackbar_out = 2130772003;
   public static final int fotor_fit_view_fadein_animation = 2130772010;
   public static final int fotor_fit_view_fadeout_animation = 2130772011;
   public static final int fotor_footer_bar_in_animation = 2130772012;
   public static final int fotor_footer_bar_out_animation = 2130772013;
   /**
    * Another jump, from 2130772013 to 2130772024. The values stay in ascending order but are not
    * contiguous.
    */
   public static final int fotor_native_ad_fade_in = 2130772024;
   public static final int fotor_native_ad_fade_out = 2130772025;
   public static final int fotor_ptr_slide_in_from_bottom = 2130772026;
   public static final int fotor_ptr_slide_in_from_top = 2130772027;
   public static final int fotor_ptr_slide_out_to_bottom = 2130772028;
   public static final int fotor_ptr_slide_out_to_top = 2130772029;
   /**
    * The numbering also skips from 2130772029 to 2130772032 at this entry.
    */
   public static final int fotor_view_move_left_in_animation = 2130772032;
   public static final int fotor_view_move_left_out_animation = 2130772033;
   public static final int fotor_view_move_right_in_animation = 2130772034;
   public static final int fotor_view_move_right_out_animation = 2130772035;
   public static final int fragment_fast_out_extra_slow_in = 2130772036;

   /**
    * The private constructor stops anyone from creating an instance, so the constants can only be
    * read statically.
    */
   private R$anim() {}
}
