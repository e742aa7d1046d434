/*
 * Drives the comment screens under Robolectric against a running backend and checks each visible
 * step against what the server returns. Helpers build the fixture: one account posts a photo and a
 * second account is signed in to comment. The answer helper turns each callback-style request into
 * a plain return value, so the tests can poll the server inside their wait conditions. Each test
 * starts the app and the image loader before any sign-in or screen.
 */
package com.caldebex.fotor.comment;

import static com.caldebex.fotorsdk.SvcTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.App;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.comment.favorite.entity.CommentLikeInfo;
import com.caldebex.fotor.comment.favorite.entity.CommentLikesResp;
import com.caldebex.fotor.contest.photo.ConPhotoDetailActivity;
import com.caldebex.fotor.jump.PhotoDetailJumper;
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
import com.caldebex.fotorsdk.comment.entity.CommentReplyResp;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.Consumer;

/**
 * Comments on a photo: the comment and reply screens list, post and answer comments, a comment
 * row likes and unlikes, and the photo detail shows a photo's comment count and newest comments.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    /**
     * Runs a callback request and blocks until either callback fires, then returns what it
     * delivered. A one-slot array holds the result because the anonymous callback can only write
     * through a final reference. On failure the error code String lands in the same slot and is
     * returned as T, so a caller that reads it as its response type stops with a
     * ClassCastException. A success that delivers null keeps the wait condition false.
     */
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
        // The slot is typed Object, so this cast is unchecked; the real type check happens where
        // the caller assigns the result.
        @SuppressWarnings("unchecked")
        T t = (T) result[0];
        return t;
    }

    /** A photo of another user, and the signed-in commenter with the profile the login keeps. */
    private static int photoAndCommenter(String photographerMobile, String mobile) {
        // The photographer signs in and posts first and the commenter signs in last, so the
        // commenter is the active session the tests then read.
        int photoId = photo(SvcTestSupport.signIn(photographerMobile));
        Session me = FeedTestSupport.signIn(mobile);
        // Fetches the commenter's profile with the new access token through answer, which passes
        // the LoginCallback's success and failure on to Callback2.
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
        return photoId;
    }

    /** The id of a photo the photographer posts. */
    private static int photo(AccessToken photographer) {
        // Posts the photo as the photographer to the upload callback endpoint, with a fixed url, a
        // 400 by 300 size and a title; the reply comes back as JSON text.
        String photo = FeedTestSupport.asOtherUser(photographer, "/res/upload-photo-callback",
                "url=/sea.jpg&width=400&height=300&title=Sea");
        // Reads data.id from the reply, so a reply shaped like {"data":{"id":7}} yields 7; a reply
        // without data or id throws here.
        return JsonParser.parseString(photo).getAsJsonObject().getAsJsonObject("data").get("id").getAsInt();
    }

    /**
     * A row's view holder exists only once the RecyclerView has laid that row out, so the helper
     * scrolls to the row and waits before the lookup.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Focuses the input first, as a user's tap would, then sets the text, and clicks send last so
     * the send sees the text.
     */
    private static void send(BaseCommentActivity screen, String text) {
        EditText input = screen.findViewById(R.id.comment_input_view);
        input.requestFocus();
        input.setText(text);
        screen.findViewById(R.id.comment_send_btn).performClick();
    }

    private static CommentListData comments(App app, int photoId) {
        // Reads page 0 of the photo's comments; the lambda's parameter type is written out so that
        // answer's T is CommentListResp.
        return answer((ApiCenter.Callback2<CommentListResp> cb) -> ApiRequest.fetchCommentList(app, photoId, 0, cb)).getData();
    }

    @Test
    public void aCommentAndAReplyArePostedOnTheCommentScreensAndListed() {
        App app = FeedTestSupport.start();
        SvcTestSupport.startImageLoader(app);
        // The commenter's uid is read after sign-in so it can be compared with the author of the
        // posted comment.
        int photoId = photoAndCommenter("13900000401", "13900000402");
        String uid = Session.getActiveSession().getUID();

        // The photo detail opens the comments of its photo.
        CommentActivity screen = Robolectric.buildActivity(CommentActivity.class, CommentActivity.createIntent(app, photoId)).setup().get();
        RecyclerView list = screen.findViewById(R.id.comment_recycler);
        // More than one row means the list has loaded past its first row, whose view type is
        // checked to be 0.
        waitUntil(() -> list.getAdapter().getItemCount() > 1);
        assertEquals(0, list.getAdapter().getItemViewType(0));

        // A comment on the photo shows at once and reaches the server.
        send(screen, "Lovely light");
        // Waits on both sides: the list grows past two rows and the server reports a total of
        // exactly one comment for the photo.
        waitUntil(() -> list.getAdapter().getItemCount() > 2 && comments(app, photoId).getComment().getTotal() == 1);
        // The first entry's first comment is the only top-level comment, so it is the one just
        // sent.
        CommentInfo comment = comments(app, photoId).getComment().getData().get(0).getFirstComment();
        assertEquals("Lovely light", comment.getContent());
        assertEquals(uid, comment.getFromUid());

        // Tapping the comment's row answers it.
        row(list, 1).itemView.performClick();
        // The tap on row 1 picked the comment, so this text goes out as a reply; the wait below
        // finds it in the comment's second-level total.
        send(screen, "Thanks");
        waitUntil(() -> comments(app, photoId).getComment().getData().get(0).getSecondComment().getTotal() == 1);

        // The reply thread, as its link opens it: the comment, then its reply; a reply there stays
        // in the same thread.
        CommentReplyActivity thread = Robolectric.buildActivity(CommentReplyActivity.class,
                CommentReplyActivity.createIntent(app, photoId, comment.getId())).setup().get();
        // The thread was opened from the photo id and the comment's id.
        RecyclerView replies = thread.findViewById(R.id.comment_recycler);
        // Waits for at least four rows; the first row here has view type 1, unlike the list
        // screen's 0.
        waitUntil(() -> replies.getAdapter().getItemCount() > 3);
        assertEquals(1, replies.getAdapter().getItemViewType(0));
        // Row 2 holds the reply Thanks: the checks below find that the new reply's reply id is the
        // id of Thanks.
        row(replies, 2).itemView.performClick();
        send(thread, "Welcome");
        // Polls page 0 of the reply list until the comment has two replies, then reads it once
        // more to check their order and links.
        waitUntil(() -> answer((ApiCenter.Callback2<CommentReplyResp> cb) ->
                ApiRequest.fetchReplyList(app, photoId, comment.getId(), 0, cb)).getData().getSecondComment().getTotal() == 2);
        List<CommentInfo> all = answer((ApiCenter.Callback2<CommentReplyResp> cb) ->
                ApiRequest.fetchReplyList(app, photoId, comment.getId(), 0, cb)).getData().getSecondComment().getData();
        assertEquals("Thanks", all.get(0).getContent());
        assertEquals("Welcome", all.get(1).getContent());
        // Both replies keep the top comment as their parent, while the reply id points at the
        // reply that was tapped, here Thanks.
        assertEquals(comment.getId(), all.get(1).getParentId());
        assertEquals(all.get(0).getId(), all.get(1).getReplyId());
    }

    /**
     * Asks the server for the signed-in user's comment likes and scans them for the comment id; an
     * empty list gives false.
     */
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
    public void aCommentIsLikedFromItsRowAndUnlikedAgain() {
        App app = FeedTestSupport.start();
        SvcTestSupport.startImageLoader(app);
        AccessToken photographer = SvcTestSupport.signIn("13900000411");
        int photoId = photo(photographer);
        // The comment is posted straight to the server as the photographer, so the screen opens
        // with one comment already there.
        FeedTestSupport.asOtherUser(photographer, "/res/comment/" + photoId, "content=First&commentUnique=u1&commentType=0");
        // The liker is a second account, signed in after the comment exists.
        FeedTestSupport.signIn("13900000412");
        // Reads that comment's id from page 0, so each like and unlike can be checked at the
        // server.
        int commentId = comments(app, photoId).getComment().getData().get(0).getFirstComment().getId();

        CommentActivity screen = Robolectric.buildActivity(CommentActivity.class, CommentActivity.createIntent(app, photoId)).setup().get();
        RecyclerView list = screen.findViewById(R.id.comment_recycler);
        waitUntil(() -> list.getAdapter().getItemCount() > 2);
        // The same like button in row 1 is clicked twice, once to like and once to unlike, and the
        // server confirms each state before the next click.
        View like = row(list, 1).itemView.findViewById(R.id.comment_favorite_btn);
        like.performClick();
        waitUntil(() -> likedAtServer(app, commentId));
        like.performClick();
        waitUntil(() -> !likedAtServer(app, commentId));
    }

    @Test
    public void photoDetailShowsThePhotosCommentCountAndNewestComments() {
        App app = FeedTestSupport.start();
        SvcTestSupport.startImageLoader(app);
        AccessToken photographer = SvcTestSupport.signIn("13900000421");
        int photoId = photo(photographer);
        // Four comments are posted in order, each using its own text as the commentUnique value,
        // so the last one posted is Four.
        for (String text : new String[]{"One", "Two", "Three", "Four"}) {
            FeedTestSupport.asOtherUser(photographer, "/res/comment/" + photoId, "content=" + text + "&commentUnique=" + text
                    + "&commentType=0");
        }
        FeedTestSupport.signIn("13900000422");

        // Opens the photo detail through a deep link whose ids list and selected id both name the
        // one photo.
        ConPhotoDetailActivity detail = Robolectric.buildActivity(ConPhotoDetailActivity.class, new PhotoDetailJumper(
                "fotordesign://photo?ids=" + photoId + "&selectedid=" + photoId, null).generateIntent(app)).setup().get();
        // The comment lines view may not exist or be shown until the detail has loaded, so the
        // wait checks both.
        waitUntil(() -> detail.findViewById(R.id.comment_list_view) != null && detail.findViewById(R.id.comment_list_view).isShown());
        TextView count = detail.findViewById(R.id.photo_comment_count);
        // The count text only has to contain 4, so any label around the number passes; the text
        // itself is the failure message.
        assertTrue(count.getText().toString(), count.getText().toString().contains("4"));
        ViewGroup lines = detail.findViewById(R.id.comment_list_view);
        // Four comments exist but three lines show, and the first line ends with Four, the last
        // one posted, so the newest comments come first.
        assertEquals(3, lines.getChildCount());
        assertTrue(((TextView) lines.getChildAt(0)).getText().toString().endsWith("Four"));
    }
}
