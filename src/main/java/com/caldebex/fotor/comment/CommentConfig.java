/*
 * Plain mutable holder for a reply type, an input-visibility flag that defaults to true, a comment
 * item and its position; toString prints every field except showInput.
 */
package com.caldebex.fotor.comment;

import com.caldebex.fotorsdk.comment.CommentShowType;

public class CommentConfig {
    public int replyType;
    public boolean showInput = true;
    public CommentShowType comment;
    public int commentItemPosition;

    public CommentConfig() {
    }

    @Override
    public String toString() {
        return "CommentConfig{" +
                "replyType=" + replyType +
                ", commtentData=" + comment +
                ", commentItemPosition=" + commentItemPosition +
                '}';
    }
}
