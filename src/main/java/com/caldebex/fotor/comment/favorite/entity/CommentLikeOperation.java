/*
 * Pairs a comment id with an operation string and only stores and returns the two values, with no
 * checks on either.
 */
package com.caldebex.fotor.comment.favorite.entity;

import com.caldebex.fotorsdk.utils.INonProguard;

public class CommentLikeOperation implements INonProguard {
    /**
     * commentId : int
     */

    private int commentId;
    private String operation;

    /**
     * Stores both arguments exactly as given, so operation may be null.
     */
    public CommentLikeOperation(int commentId, String operation) {
        this.commentId = commentId;
        this.operation = operation;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

}
