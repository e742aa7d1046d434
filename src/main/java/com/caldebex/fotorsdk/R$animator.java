/*
 * Holds animator resource identifiers as int constants in the same 0xPPTTEEEE layout, with type
 * byte 0x02 on every entry, which separates them from the 0x01 animation IDs.
 */
package com.caldebex.fotorsdk;

public final class R$animator
{

    public static final int design_appbar_state_list_animator = 0x7f020009;
    public static final int design_fab_hide_motion_spec = 0x7f02000a;
    public static final int design_fab_show_motion_spec = 0x7f02000b;
    public static final int fotor_raised_btn_state_list = 0x7f02000c;
    public static final int fragment_close_enter = 0x7f02000d;
    public static final int fragment_close_exit = 0x7f02000e;
    public static final int fragment_fade_enter = 0x7f02000f;
    public static final int fragment_fade_exit = 0x7f020010;
    public static final int fragment_open_enter = 0x7f020011;
    public static final int fragment_open_exit = 0x7f020012;
    public static final int mtrl_btn_state_list_anim = 0x7f020013;
    public static final int mtrl_btn_unelevated_state_list_anim = 0x7f020014;
    /**
     * Indexes skip from 0x0014 to 0x0016, so these IDs must be used by name only.
     */
    public static final int mtrl_chip_state_list_anim = 0x7f020016;
    public static final int mtrl_fab_hide_motion_spec = 0x7f02001b;
    public static final int mtrl_fab_show_motion_spec = 0x7f02001c;
    public static final int mtrl_fab_transformation_sheet_collapse_spec = 0x7f02001d;
    public static final int mtrl_fab_transformation_sheet_expand_spec = 0x7f02001e;

    /**
     * The private constructor keeps this constants-only class from being instantiated.
     */
    private R$animator()
    {
    }
}
