/*
 * Orders comments by liked count, most liked first; equal counts return 0, so a stable sort keeps
 * their relative order.
 */
package com.caldebex.fotor.comment.input;

import com.caldebex.fotorsdk.comment.entity.CommentInfo;

import java.util.Comparator;

public class CommentLikedCountComparator implements Comparator<CommentInfo> {

    @Override
    public int compare(CommentInfo lhs, CommentInfo rhs) {
        if (lhs.getLikedCount() > rhs.getLikedCount()) {
            return -1;
        } else if (lhs.getLikedCount() < rhs.getLikedCount()) {
            return 1;
        } else {
            return 0;
        }
    }
}
