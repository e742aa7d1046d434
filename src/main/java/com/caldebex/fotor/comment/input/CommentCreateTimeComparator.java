/*
 * Orders comments newest first: a larger create time sorts earlier, and equal times return 0, so a
 * stable sort keeps their order.
 */
package com.caldebex.fotor.comment.input;

import com.caldebex.fotorsdk.comment.entity.CommentInfo;

import java.util.Comparator;

public class CommentCreateTimeComparator implements Comparator<CommentInfo> {
    @Override
    public int compare(CommentInfo lhs, CommentInfo rhs) {
        if (lhs.getCreateTime() > rhs.getCreateTime()) {
            return -1;
        } else if (lhs.getCreateTime() < rhs.getCreateTime()) {
            return 1;
        } else {
            return 0;
        }
    }
}
