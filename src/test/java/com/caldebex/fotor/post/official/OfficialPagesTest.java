/*
 * Robolectric tests of the official pages, with content seeded through uploads that are bound to
 * the monthly contest's id. One test opens an inspiration from the latest-inspirations list.
 * Another opens the official home on the tab that its "type" extra selects, opens a topic, and
 * loads the other tab when it is chosen. The last recreates the home and counts the fragments that
 * remain. The two helpers read row text and pull the contest id out of a raw backend response.
 */
package com.caldebex.fotor.post.official;

import static com.caldebex.fotorsdk.SvcTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.App;
import com.caldebex.fotor.contest.topic.TopicActivity;
import com.caldebex.fotor.inspire.InspirationActivity;
import com.caldebex.fotor.post.FeedTestSupport;
import com.caldebex.fotorsdk.SvcTestSupport;
import com.caldebex.fotorsdk.account.pojo.AccessToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Official (PGC) pages: the latest inspirations of discover's "more", and the official home's
 * tabs of inspirations and topics, each loading when first shown.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficialPagesTest {

    /**
     * The holder at this position must already exist, so callers wait for it before reading.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** The monthly contest's id. */
    private static String contestId(AccessToken user) {
        // The contest list response is reduced to the digits of its first "id" field. `(?s)` lets
        // `.` cross line breaks, and the lazy `.*?` stops at the first match, so
        // `{"data":[{"id":7,...` gives "7". A response with no id comes back unchanged.
        return FeedTestSupport.asOtherUser(user, "/contest/list", "contestType=0").replaceAll("(?s)^.*?\"id\":(\\d+).*$", "$1");
    }

    @Test
    public void theLatestInspirationsOpenTheirSection() {
        App app = FeedTestSupport.start();
        AccessToken photographer = SvcTestSupport.signIn("13900000501");
        // The upload is sent to `/res/uploadcallback` with the contest id, which ties the photo to
        // that contest.
        FeedTestSupport.asOtherUser(photographer, "/res/uploadcallback", "id=" + contestId(photographer) + "&url=/dune.jpg&width=400&height=300&title=Dune");

        FotorLatestOfficialActivity activity = Robolectric.buildActivity(FotorLatestOfficialActivity.class,
                FotorLatestOfficialActivity.createInspireIntent(app)).setup().get();
        RecyclerView list = activity.findViewById(R.id.latest_official_recycler);
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        // The first row's description must end with the issue text "第1期".
        assertTrue(text(list, 0, R.id.fotor_item_des).endsWith("第1期"));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // `getNextStartedActivity` removes the intent it returns, so each check sees only what the
        // last click started.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(InspirationActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void theOfficialHomeOpensOnTheAskedTypeAndATopicOpensItsPage() {
        App app = FeedTestSupport.start();
        AccessToken photographer = SvcTestSupport.signIn("13900000502");
        FeedTestSupport.asOtherUser(photographer, "/res/uploadcallback", "id=" + contestId(photographer) + "&url=/pine.jpg&width=400&height=300&title=Pine&tags=pinewood");

        FotorOfficialHomeActivity activity = Robolectric.buildActivity(FotorOfficialHomeActivity.class,
                new Intent(app, FotorOfficialHomeActivity.class).putExtra("type", 202)).setup().get();
        ViewPager pager = activity.findViewById(R.id.pgc_view_pager);
        // The pager's adapter is filled asynchronously, so the test waits until both pages exist.
        waitUntil(() -> pager.getAdapter().getCount() == 2);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("专题", pager.getAdapter().getPageTitle(1));

        FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) pager.getAdapter();
        // The topic page's view is created only after its fragment is attached, so the test waits
        // before looking up its recycler.
        waitUntil(() -> pages.getItem(1).getView() != null);
        RecyclerView topics = pages.getItem(1).getView().findViewById(R.id.recycler);
        waitUntil(() -> topics.findViewHolderForAdapterPosition(0) != null);
        int position = 0;
        // Rows are scanned from the top until one shows the uploaded tag, since other topics on
        // the backend can come first.
        while (!"pinewood".equals(text(topics, position, R.id.feed_item_title))) {
            position++;
        }
        topics.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicActivity.class.getName(), opened.getComponent().getClassName());
        // The tag text doubles as the topic id passed in the "topic_id" extra.
        assertEquals("pinewood", opened.getStringExtra("topic_id"));

        // The other tab, still empty, loads its page when chosen.
        pager.setCurrentItem(0);
        // Tab 0 has not been shown yet, and choosing it must start its own load, which the data
        // count proves.
        RecyclerView inspirations = pages.getItem(0).getView().findViewById(R.id.recycler);
        waitUntil(() -> ((PgcAdapter) inspirations.getAdapter()).getDataCount() > 0);
    }

    @Test
    public void theOfficialHomeTurnedKeepsOnlyItsOwnPages() {
        App app = FeedTestSupport.start();
        ActivityController<FotorOfficialHomeActivity> controller = Robolectric.buildActivity(FotorOfficialHomeActivity.class,
                new Intent(app, FotorOfficialHomeActivity.class).putExtra("type", 202)).setup();
        ViewPager pager = controller.get().findViewById(R.id.pgc_view_pager);
        waitUntil(() -> pager.getAdapter().getCount() == 2);

        // `recreate` rebuilds the activity as a configuration change would, and the fragment
        // manager restores the pages it held.
        controller.recreate();
        FotorOfficialHomeActivity turned = controller.get();
        ViewPager turnedPager = turned.findViewById(R.id.pgc_view_pager);
        waitUntil(() -> turnedPager.getAdapter().getCount() == 2);
        // Pending fragment transactions run on the main looper and must finish before the
        // fragments are counted.
        shadowOf(Looper.getMainLooper()).idle();
        // Two fragments, one for each page, means the restored pages were not joined by a second
        // set from the new adapter.
        assertEquals(2, turned.getSupportFragmentManager().getFragments().size());
    }
}
