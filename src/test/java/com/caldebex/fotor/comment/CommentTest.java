package com.caldebex.fotor.comment;

import static com.caldebex.fotorsdk.SvcTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.caldebex.fotor.App;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.comment.cache.CommentCache;
import com.caldebex.fotor.comment.favorite.CommentLikesManager;
import com.caldebex.fotor.comment.favorite.entity.CommentLikeInfo;
import com.caldebex.fotor.comment.favorite.entity.CommentLikesResp;
import com.caldebex.fotor.comment.input.CommentHelper;
import com.caldebex.fotor.post.FeedTestSupport;
import com.caldebex.fotorsdk.SvcTestSupport;
import com.caldebex.fotorsdk.account.LoginHelper;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.pojo.AccessToken;
import com.caldebex.fotorsdk.account.pojo.UserInfoResp;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.comment.entity.CommentInfo;
import com.caldebex.fotorsdk.comment.entity.CommentListData;
import com.caldebex.fotorsdk.comment.entity.CommentListResp;
import com.caldebex.fotorsdk.comment.entity.CommentReplyListData;
import com.caldebex.fotorsdk.comment.entity.CommentReplyResp;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.Consumer;

/**
 * Comments on a photo: the screen's list request, a comment and a reply posted through the comment
 * cache as the input panel sends them, and likes.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    private static <T> T answer(Consumer<ApiCenter.Callback2<T>> request) {
        Object[] result = new Object[1];
        request.accept(new ApiCenter.Callback2<T>() {
            @Override
            public void onSuccessed(T t) {
                result[0] = t;
            }

            @Override
            public void onFailure(String code) {
                result[0] = code;
            }
        });
        waitUntil(() -> result[0] != null);
        @SuppressWarnings("unchecked")
        T t = (T) result[0];
        return t;
    }

    /** A photo of another user, and the signed-in commenter with the profile the login keeps. */
    private static int photoAndCommenter(String photographerMobile, String mobile) {
        AccessToken photographer = SvcTestSupport.signIn(photographerMobile);
        String photo = FeedTestSupport.asOtherUser(photographer, "/res/upload-photo-callback",
                "url=/sea.jpg&width=400&height=300&title=Sea");
        Session me = FeedTestSupport.signIn(mobile);
        UserInfoResp info = answer(cb -> LoginHelper.fetchUserInfo(App.instance, me.getAccessToken().access_token,
                new LoginHelper.LoginCallback() {
                    @Override
                    public void onSuccess(UserInfoResp resp) {
                        cb.onSuccessed(resp);
                    }

                    @Override
                    public void onFailure(String code) {
                        cb.onFailure(code);
                    }
                }));
        me.setUserInfo(App.instance, info.data);
        return JsonParser.parseString(photo).getAsJsonObject().getAsJsonObject("data").get("id").getAsInt();
    }

    private static CommentInfo send(CommentConfig config, String text) {
        CommentInfo comment = CommentHelper.createComment(config, text);
        CommentCache cache = CommentCache.getInstance(App.instance);
        cache.addComment(comment);
        // Until the server has it, it can't be replied to.
        assertNull(cache.getSyncedComment(comment));
        waitUntil(() -> cache.getSyncedComment(comment) != null);
        return comment;
    }

    @Test
    public void aCommentAndAReplyArePostedAndComeBackInTheLists() {
        App app = FeedTestSupport.start();
        int photoId = photoAndCommenter("13900000401", "13900000402");
        String uid = Session.getActiveSession().getUID();

        CommentListResp empty = answer(cb -> ApiRequest.fetchCommentList(app, photoId, 0, cb));
        assertEquals(0, empty.getData().getComment().getTotal());

        // A comment on the photo, as the screen's input sends it with the photo as the target.
        CommentConfig onPhoto = new CommentConfig();
        onPhoto.comment = empty.getData().getPhotoInfo();
        CommentInfo comment = send(onPhoto, "Lovely light");
        assertTrue(comment.getId() > 0);
        assertEquals(1, CommentCache.getInstance(app).getPhotoComments(photoId).size());

        // A reply to it, and a reply to that reply, which stays in the same thread.
        CommentConfig onComment = new CommentConfig();
        onComment.replyType = 1;
        onComment.comment = comment;
        CommentInfo reply = send(onComment, "Thanks");
        CommentConfig onReply = new CommentConfig();
        onReply.replyType = 2;
        onReply.comment = reply;
        send(onReply, "Welcome");

        CommentListData list = answer((ApiCenter.Callback2<CommentListResp> cb) ->
                ApiRequest.fetchCommentList(app, photoId, 0, cb)).getData();
        assertEquals(1, list.getComment().getTotal());
        CommentInfo listed = list.getComment().getData().get(0).getFirstComment();
        assertEquals("Lovely light", listed.getContent());
        assertEquals(uid, listed.getFromUid());
        assertEquals(2, list.getComment().getData().get(0).getSecondComment().getTotal());

        CommentReplyListData thread = answer((ApiCenter.Callback2<CommentReplyResp> cb) ->
                ApiRequest.fetchReplyList(app, photoId, comment.getId(), 0, cb)).getData();
        assertEquals(comment.getId(), thread.getFirstComment().getId());
        List<CommentInfo> replies = thread.getSecondComment().getData();
        assertEquals("Thanks", replies.get(0).getContent());
        assertEquals("Welcome", replies.get(1).getContent());
        assertEquals(comment.getId(), replies.get(1).getParentId());
        assertEquals(reply.getId(), replies.get(1).getReplyId());
    }

    private static boolean likedAtServer(App app, int commentId) {
        CommentLikesResp likes = answer(cb -> ApiRequest.fetchUserCommentLikesList(app,
                Session.getActiveSession().getAccessToken().access_token, cb));
        for (CommentLikeInfo like : likes.getData()) {
            if (like.getCommentId() == commentId) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aLikeIsKeptAndReachesTheServerAndAnUnlikeTakesItBack() {
        App app = FeedTestSupport.start();
        int photoId = photoAndCommenter("13900000411", "13900000412");
        CommentConfig onPhoto = new CommentConfig();
        onPhoto.comment = answer((ApiCenter.Callback2<CommentListResp> cb) ->
                ApiRequest.fetchCommentList(app, photoId, 0, cb)).getData().getPhotoInfo();
        CommentInfo comment = send(onPhoto, "Nice");
        String uid = Session.getActiveSession().getUID();

        CommentLikesManager likes = CommentLikesManager.getInstance(app);
        likes.setLike(comment, true, uid);
        assertTrue(likes.isLiked(comment));
        waitUntil(() -> likedAtServer(app, comment.getId()));

        likes.setLike(comment, false, uid);
        assertFalse(likes.isLiked(comment));
        waitUntil(() -> !likedAtServer(app, comment.getId()));
    }
}
