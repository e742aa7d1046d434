/*
 * Single-method callback that receives a boolean flagged state.
 */
package com.caldebex.fotor;

public interface FlagListener {
    void onFlagChanged(boolean flagged);
}
