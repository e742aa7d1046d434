/*
 * Robolectric tests of the feed screens, seeded through `FeedTestSupport.asOtherUser`, which sends
 * backend requests as another signed-in account before the account under test signs in. They cover
 * following a recommended user, the load-more footer, repeated follow-state syncing in
 * `FeedAdapter`, reading a forward entry back from a `Parcel`, and a follow-feed request that
 * reaches `FeedInfoLoader` as a local broadcast.
 */
package com.caldebex.fotor.post;

import static com.caldebex.fotorsdk.SvcTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.App;
import com.caldebex.fotor.post.entities.feed.FeedFollowEntity;
import com.caldebex.fotor.post.entities.feed.FeedForwardEntity;
import com.caldebex.fotor.post.entities.recommend.RecommendUserDecorator;
import com.caldebex.fotor.post.entities.recommend.RecommendUsersEntity;
import com.caldebex.fotor.post.loader.FeedInfoLoader;
import com.caldebex.fotor.post.loader.FeedResult;
import com.caldebex.fotorsdk.SvcTestSupport;
import com.caldebex.fotorsdk.account.pojo.AccessToken;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The feed's screens: recommended users; forward entries.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    @Test
    public void aRecommendedUserIsFollowedFromTheList() {
        App app = FeedTestSupport.start();
        AccessToken photographer = SvcTestSupport.signIn("13900000301");
        // The photographer's upload gives the recommendation list someone to show before the
        // second account signs in.
        FeedTestSupport.asOtherUser(photographer, "/res/upload-photo-callback", "url=/sea.jpg&width=400&height=300&title=Sea");
        FeedTestSupport.signIn("13900000302");

        RecommendUsersActivity activity = Robolectric.buildActivity(RecommendUsersActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        // Rows are bound asynchronously, so the test waits until position 0 has a holder.
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        TextView follow = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recommend_user_follow_btn);
        assertEquals(app.getString(R.string.accounts_follow), follow.getText().toString());

        follow.performClick();
        // The holder is looked up again on every poll, because the row can be rebound after the
        // follow request and the first view would then be stale.
        waitUntil(() -> app.getString(R.string.accounts_followed).equals(
                ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recommend_user_follow_btn)).getText().toString()));
    }

    @Test
    public void moreRecommendedUsersThanAPageLeaveTheListWaitingForTheNext() {
        FeedTestSupport.start();
        // Twenty-one accounts each upload one photo, and the suffix 1000 + i keeps every number
        // distinct and of equal length.
        for (int i = 0; i < 21; i++) {
            FeedTestSupport.asOtherUser(SvcTestSupport.signIn("1390007" + (1000 + i)), "/res/upload-photo-callback",
                    "url=/more" + i + ".jpg&width=400&height=300&title=More");
        }
        FeedTestSupport.signIn("13900071100");

        RecommendUsersActivity activity = Robolectric.buildActivity(RecommendUsersActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        // The last adapter position holds the footer row that carries the load-more and
        // no-more-data panels.
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(last);
        waitUntil(() -> list.findViewHolderForAdapterPosition(last) != null);
        View footer = list.findViewHolderForAdapterPosition(last).itemView;
        // A visible load-more panel and an invisible no-more-data panel mean the list still
        // expects another page.
        assertEquals(View.VISIBLE, footer.findViewById(R.id.fotor_recycler_view_load_more_panel).getVisibility());
        assertEquals(View.INVISIBLE, footer.findViewById(R.id.fotor_recycler_view_no_more_data_panel).getVisibility());
    }

    @Test
    public void followStatesSyncedAgainWithoutAChangeKeepTheFanCount() {
        App app = FeedTestSupport.start();
        // One recommended user with a fan count of 10 is parsed straight from JSON, so no request
        // is made.
        RecommendUsersEntity users = new Gson().fromJson(
                "{\"recommend\":{\"user_list\":[{\"user\":{\"uid\":\"9000301\",\"fansCount\":10}}]}}", RecommendUsersEntity.class);
        RecommendUserDecorator recommend = new RecommendUserDecorator(users);
        FeedResult result = new FeedResult();
        result.items = new ArrayList<>();
        result.items.add(recommend);
        FeedAdapter adapter = new FeedAdapter(app, new LinearLayoutManager(app));
        adapter.setData(result);

        // Syncing twice with no follow change in between must leave the count at 10 rather than
        // moving it on each call.
        adapter.syncRecommendFollowState();
        adapter.syncRecommendFollowState();
        assertEquals(10, recommend.getWrappers().get(0).user.fansCount);
    }

    @Test
    public void aForwardEntryReadBackFromAParcelKeepsItsShowType() {
        // A `FeedForwardEntity` is written and then read back with the `FeedFollowEntity` class
        // loader, and it must still report show type 18.
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(new FeedForwardEntity(), 0);
        // The position is rewound to 0 so that reading starts where the write began.
        parcel.setDataPosition(0);
        FeedFollowEntity read = parcel.readParcelable(FeedFollowEntity.class.getClassLoader());
        parcel.recycle();
        assertEquals(18, read.getShowType());
    }

    @Test
    public void aFeedRequestToAStartedInfoLoaderDeliversTheFollowedUsersPost() {
        App app = FeedTestSupport.start();
        AccessToken photographer = SvcTestSupport.signIn("13900000303");
        FeedTestSupport.asOtherUser(photographer, "/res/upload-photo-callback", "url=/bay.jpg&width=400&height=300&title=Bay");
        AccessToken mine = SvcTestSupport.signIn("13900000304");
        // The follower account sends a follow of the photographer with type=1, then signs in again
        // so that the session under test belongs to the follower.
        FeedTestSupport.asOtherUser(mine, "/res/follow", "uid=" + photographer.getUID() + "&type=1");
        FeedTestSupport.signIn("13900000304");

        FeedInfoLoader loader = new FeedInfoLoader(app) {
        };
        FeedResult[] delivered = new FeedResult[1];
        // Listener id 0 stores whatever the loader delivers in a one-element array, which the
        // lambda can write to.
        loader.registerListener(0, (l, data) -> delivered[0] = data);
        // Loading starts before the broadcast is sent, so the request reaches a loader that is
        // already started.
        loader.startLoading();
        // The broadcast asks for the follow feed by the ordinal of `FEED_TYPE_FOLLOW`, with
        // load_type 0.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.caldebex.fotor.feed.TYPE_FOLLOW")
                .putExtra("feed_type", FeedType.FEED_TYPE_FOLLOW.ordinal()).putExtra("load_type", 0));
        waitUntil(() -> delivered[0] != null);
        // The code "000" and a single item mean the delivery holds the followed photographer's one
        // upload.
        assertEquals("000", delivered[0].code);
        assertEquals(1, delivered[0].items.size());
    }
}
