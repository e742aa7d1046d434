/*
 * Callbacks that comment list holders raise to their host: replies and "more replies", like and
 * delete changes, menu actions, an emptied list, a reply permission check and profile opening.
 */
package com.caldebex.fotor.comment.holder;

import com.caldebex.fotorsdk.comment.entity.ComReplyMoreData;
import com.caldebex.fotorsdk.comment.entity.CommentInfo;

public interface CommentReplyListener {

    void onReplyMoreClick(ComReplyMoreData replyMoreData);

    void onReplyClick(CommentInfo commentInfo, int position);

    void onLikeStateChanged(CommentInfo commentInfo, boolean liked);

    void onCommentAction(CommentInfo commentInfo, int actionId);

    void onListEmpty();

    boolean canReply(CommentInfo commentInfo);

    void onCommentDelete(CommentInfo commentInfo);

    void openUserProfile(String uid, String nickName, String headerUrl);
}
