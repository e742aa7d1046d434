/*
 * A list entry with no fields whose only behaviour is reporting show type 4. It is not Parcelable.
 */
package com.caldebex.fotorsdk.comment.entity;

import com.caldebex.fotorsdk.comment.CommentShowType;
import com.caldebex.fotorsdk.utils.INonProguard;

public class ComViewDetailData implements CommentShowType, INonProguard {

    @Override
    public int commentShowType() {
        return 4;
    }
}
