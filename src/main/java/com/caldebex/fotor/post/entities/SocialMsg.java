/*
 * A feed list entry carrying only a message title. It reports fixed item id -2 and show type 9.
 */
package com.caldebex.fotor.post.entities;

import com.caldebex.fotorsdk.utils.INonProguard;

public class SocialMsg implements ShowTypedItem,INonProguard{
    /**
     * Every instance returns this same id.
     */
    private static final int ITEM_ID = -2;
    private String msgTitle;

    public String getMsgTitle() {
        return msgTitle;
    }

    public SocialMsg(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    @Override
    public int getItemId() {
        return ITEM_ID;
    }

    @Override
    public int getShowType() {
        return 9;
    }


}
