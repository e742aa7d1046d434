/*
 * Holds int identifiers for animator resources as static final constants that are read by name
 * wherever an animator resource is loaded. Like the other identifier classes in this package, it
 * keeps no state and has no behavior.
 */
package com.caldebex.fotorsdk.store;

public final class R$animator {
   public static final int design_appbar_state_list_animator = 2130837513;
   public static final int design_fab_hide_motion_spec = 2130837514;
   public static final int design_fab_show_motion_spec = 2130837515;
   public static final int fotor_raised_btn_state_list = 2130837516;
   public static final int fragment_close_enter = 2130837517;
   public static final int fragment_close_exit = 2130837518;
   public static final int fragment_fade_enter = 2130837519;
   public static final int fragment_fade_exit = 2130837520;
   public static final int fragment_open_enter = 2130837521;
   public static final int fragment_open_exit = 2130837522;
   public static final int mtrl_btn_state_list_anim = 2130837523;
   public static final int mtrl_btn_unelevated_state_list_anim = 2130837524;
   /**
    * Here the numbering skips 2130837525, which falls between mtrl_btn_unelevated_state_list_anim
    * and this entry. It skips again before mtrl_fab_hide_motion_spec, so these identifiers are not
    * contiguous either.
    */
   public static final int mtrl_chip_state_list_anim = 2130837526;
   public static final int mtrl_fab_hide_motion_spec = 2130837531;
   public static final int mtrl_fab_show_motion_spec = 2130837532;
   public static final int mtrl_fab_transformation_sheet_collapse_spec = 2130837533;
   public static final int mtrl_fab_transformation_sheet_expand_spec = 2130837534;

   /**
    * The private constructor stops anyone from creating an instance.
    */
   private R$animator() {}
}
