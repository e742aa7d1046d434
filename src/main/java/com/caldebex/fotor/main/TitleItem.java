/*
 * List entry exposing a title string under the title view type.
 */
package com.caldebex.fotor.main;

public class TitleItem extends MainItem {
    private String title;

    public String getTitle() {
        return title;
    }

    @Override
    int getItemType() {
        return TYPE_TITLE;
    }
}
