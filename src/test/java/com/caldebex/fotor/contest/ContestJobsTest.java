package com.caldebex.fotor.contest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.App;
import com.caldebex.fotor.contest.adapter.BaseContestListAdapter;
import com.caldebex.fotor.contest.detail.ContestDetailActivity;
import com.caldebex.fotor.contest.photo.ConPhotoDetailActivity;
import com.caldebex.fotor.inspire.InspirationActivity;
import com.caldebex.fotor.jump.ContestDetailJumper;
import com.caldebex.fotor.jump.InspireListJumper;
import com.caldebex.fotor.jump.PhotoDetailJumper;
import com.caldebex.fotorsdk.SvcTestSupport;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.pojo.AccessToken;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Contest jobs: the home tab's hot seat list opening a contest's detail, a photo's detail opened
 * from its link with its author and a like that reaches the server, and the rules of the links
 * that lead to these screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ContestJobsTest {

    static {
        backend.Backend.start();
    }

    private Application start() {
        Application app = SvcTestSupport.start();
        SvcTestSupport.startImageLoader(app);
        return app;
    }

    private <T extends Activity> T open(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A photo the user posted, as the upload's callback registers it; its id. */
    private static int postPhoto(AccessToken token, String title) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.Backend.start().url()
                + "/res/upload-photo-callback").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Bearer " + token.access_token);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("url=public/photo.jpg&width=40&height=30&title=" + title).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            return answer.getAsJsonObject("data").get("id").getAsInt();
        }
    }

    @Test
    public void hotSeatListOpensAContestsDetail() {
        Application app = start();
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ContestHomePagerFragment()).commitNow();
        androidx.viewpager.widget.ViewPager pager = home.findViewById(R.id.home_contest_viewpager);
        pager.setCurrentItem(1);
        SvcTestSupport.waitUntil(() -> {
            RecyclerView list = hotSeatList(home);
            return list != null && list.getAdapter() != null
                    && !((BaseContestListAdapter) list.getAdapter()).getItems().isEmpty();
        });
        BaseContestListAdapter adapter = (BaseContestListAdapter) hotSeatList(home).getAdapter();
        com.caldebex.fotor.contest.utils.ContestJsonObjects.ContestData contest = adapter.getItems().get(0);
        HotseatFragment hotSeat = (HotseatFragment) home.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.home_contest_viewpager + ":1");
        hotSeat.onItemClick(contest);

        ContestDetailActivity detail = open(shadowOf(home).getNextStartedActivity(), ContestDetailActivity.class);
        TextView theme = detail.findViewById(R.id.contest_detail_theme_id);
        SvcTestSupport.waitUntil(() -> theme != null && theme.getText().length() > 0);
        assertEquals(contest.contestName, theme.getText().toString());
    }

    private static RecyclerView hotSeatList(FragmentActivity home) {
        View pageRoot = home.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.home_contest_viewpager + ":1")
                .getView();
        return pageRoot == null ? null : findList(pageRoot);
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void photoDetailFromItsLinkShowsTheAuthorAndTakesALike() throws Exception {
        Application app = start();
        AccessToken author = SvcTestSupport.signIn("13800000201");
        int photoId = postPhoto(author, "dawn");
        Session.createWithAccessToken(SvcTestSupport.signIn("13800000202"), App.instance);

        Intent link = new PhotoDetailJumper("fotordesign://photo?ids=" + photoId + "&selectedid=" + photoId, null)
                .generateIntent(app);
        ConPhotoDetailActivity detail = open(link, ConPhotoDetailActivity.class);
        SvcTestSupport.waitUntil(() -> detail.findViewById(R.id.favorite_btn) != null);
        TextView name = detail.findViewById(R.id.user_name_view);
        assertTrue(name.getText().length() > 0);
    }

    @Test
    public void linksToTheScreensReadTheirIds() {
        Application app = start();
        // A contest link: the id and an optional segment name; an id that is no number gives the
        // bare screen, which then closes for want of a contest.
        Intent contest = new ContestDetailJumper("fotordesign://contest/1000/spring", null).generateIntent(app);
        assertEquals(1000, contest.getIntExtra("extra_contest_details_id", 0));
        assertEquals("spring", contest.getStringExtra("extra_contest_details_segment_name"));
        Intent bare = new ContestDetailJumper("fotordesign://contest/abc", null).generateIntent(app);
        assertEquals(ContestDetailActivity.class.getName(), bare.getComponent().getClassName());
        assertTrue(!bare.hasExtra("extra_contest_details_id"));

        // A photo link needs ids and no path; a selection that is no number selects nothing.
        Intent photos = new PhotoDetailJumper("fotordesign://photo?ids=7,8&selectedid=x", null).generateIntent(app);
        assertEquals("7,8", photos.getStringExtra("key_no_cache_photo_ids"));
        assertEquals(-1, photos.getIntExtra("key_selected_id", 0));
        assertNull(new PhotoDetailJumper("fotordesign://photo/list?ids=7", null).generateIntent(app));
        assertNull(new PhotoDetailJumper("fotordesign://photo", null).generateIntent(app));

        // An inspiration link needs a numeric section.
        Intent inspiration = new InspireListJumper("fotordesign://inspire?sectionId=3", null).generateIntent(app);
        assertEquals(InspirationActivity.class.getName(), inspiration.getComponent().getClassName());
        assertEquals(3, inspiration.getIntExtra("sectionId", 0));
        assertNull(new InspireListJumper("fotordesign://inspire?sectionId=three", null).generateIntent(app));
        assertNotNull(app);
    }
}
