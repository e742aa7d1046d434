/*
 * List entry holding one title string resource under the text view type.
 */
package com.caldebex.fotor.main;

import androidx.annotation.StringRes;

public class TextItem extends MainItem {
    public @StringRes int titleRes;

    @Override
    int getItemType() {
        return TYPE_TEXT;
    }
}
