/*
 * Groups message types for the message screen. Each constant bundles a group's title text, its
 * empty-state text, its icon and a group id from 1 to 8, and the static lookup turns a raw message
 * type into one of those ids. The static method with the int parameter shares its name with the
 * instance getter: the getter returns a constant's own id, while the static one maps a message
 * type to a group id.
 */
package com.caldebex.fotor.message.type;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.caldebex.designmobilecn.R;

public enum MsgGroupType {
    /**
     * Arguments run title text, empty-state text, icon, group id, which differs from the order in
     * which the constructor assigns the fields. Ids 1 to 7 are the only values besides -1 that the
     * static lookup returns.
     */
    TYPE_COMMUNITY(R.string.msg_group_type_community, R.string.msg_group_type_no_community_text, R.drawable.msg_group_type_community_icon, 1),
    TYPE_FANS(R.string.msg_group_type_fans, R.string.msg_group_type_no_fans_text, R.drawable.msg_group_type_fans_icon, 2),
    TYPE_COLLECTION(R.string.user_photo_be_likes, R.string.msg_group_type_no_collection_text, R.drawable.msg_group_type_collection_icon, 3),
    TYPE_INCOME(R.string.msg_group_type_income, R.string.msg_group_type_no_income_text, R.drawable.msg_group_type_income_icon, 4),
    TYPE_PHOTO_SELL_STATUS(R.string.msg_group_type_photo_sell_status, R.string.msg_group_type_no_photo_sell_status_text, R.drawable.msg_group_type_photo_sell_status_icon, 5),
    TYPE_PORTRAIT_STATUS(R.string.msg_group_type_portrait_status, R.string.msg_group_type_no_portrait_status_text, R.drawable.msg_group_type_portrait_status_icon, 6),
    TYPE_PHOTO_COMMENT(R.string.msg_group_type_photo_comment, R.string.msg_group_type_photo_no_comment_text, R.drawable.msg_group_type_photo_comment_icon, 7),
    /**
     * This group has 0 in place of an empty-state text resource, and no message type maps to its
     * id 8.
     */
    TYPE_JOIN_PXBEE(R.string.msg_group_type_join_pxbee_text, 0, R.drawable.messages_item_pxbee_icon, 8);

    @StringRes
    private int textResId;
    @DrawableRes
    private int iconResId;
    @StringRes
    private int noMesResId;
    /**
     * Each constant holds a distinct value from 1 to 8.
     */
    private int msgGroupId;

    MsgGroupType(@StringRes int textResId, @StringRes int noMesResId, @DrawableRes int iconResId, int msgGroupId) {
        this.textResId = textResId;
        this.iconResId = iconResId;
        this.noMesResId = noMesResId;
        this.msgGroupId = msgGroupId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getMsgGroupId() {
        return msgGroupId;
    }

    public int getNoMesResId() {
        return noMesResId;
    }

    public int getTextResId() {
        return textResId;
    }

    // Maps a message type to the id of the group it is shown in, or -1 if it belongs to none.
    public static int getMsgGroupId(int messageType) {
        // The checks run in order and the first match wins; types 0 to 9, 20 and 22 form the
        // community group, so type 22 yields 1.
        if (messageType == 0 ||
                messageType == 1 ||
                messageType == 2 ||
                messageType == 3 ||
                messageType == 4 ||
                messageType == 5 ||
                messageType == 6 ||
                messageType == 7 ||
                messageType == 22 ||
                messageType == 8 ||
                messageType == 9 ||
                messageType == 20) {
            return TYPE_COMMUNITY.getMsgGroupId();
        } else if (messageType == 23) {
            return TYPE_FANS.getMsgGroupId();
        } else if (messageType == 24 || messageType == 34) {
            return TYPE_COLLECTION.getMsgGroupId();
        } else if (messageType == 25 ||
                messageType == 26 ||
                messageType == 27 ||
                messageType == 28) {
            return TYPE_INCOME.getMsgGroupId();
        } else if (messageType == 12 ||
                messageType == 13 ||
                messageType == 29 ||
                messageType == 30 ||
                messageType == 31) {
            return TYPE_PHOTO_SELL_STATUS.getMsgGroupId();
        } else if (messageType == 16 ||
                messageType == 17 ||
                messageType == 10 ||
                messageType == 11 ||
                messageType == 21 ||
                messageType == 18 ||
                messageType == 14 ||
                messageType == 15 ||
                messageType == 19) {
            return TYPE_PORTRAIT_STATUS.getMsgGroupId();
        } else if (messageType == 32 ||
                messageType == 33) {
            return TYPE_PHOTO_COMMENT.getMsgGroupId();
        } else {
            // Any type not listed, such as 35 or a negative number, yields -1, which is not the id
            // of any constant.
            return -1;
        }
    }
}
