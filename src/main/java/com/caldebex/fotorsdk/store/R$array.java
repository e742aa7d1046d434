/*
 * Holds one int identifier for an array resource, and the private constructor stops anyone from
 * creating an instance.
 */
package com.caldebex.fotorsdk.store;

public final class R$array {
   public static final int fotor_feature_text_colors = 2130903042;

   private R$array() {}
}
