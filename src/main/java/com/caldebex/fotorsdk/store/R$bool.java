/*
 * Holds int identifiers for boolean resources. They are only identifiers, not the true or false
 * values themselves, which must be looked up through the resources.
 */
package com.caldebex.fotorsdk.store;

public final class R$bool {
   public static final int abc_action_bar_embed_tabs = 2131034112;
   public static final int abc_config_actionMenuItemAllCaps = 2131034113;
   public static final int mtrl_btn_textappearance_all_caps = 2131034117;

   private R$bool() {}
}
