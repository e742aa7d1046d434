/*
 * Robolectric tests of search: the static `SearchHistoryManager`, which reports its list through
 * listeners and saves it to preferences; user search by nickname in `SearchUserMainFragment`; tag
 * search on `SearchMainActivity`, leading to the photo results of a tag; hot tags cached in
 * `SearchRecommendCache` and shown on the default tags page; and how the tag result adapter
 * reports an appended page. The history state is static, so `setUp` resets it before each test,
 * and `shownList` finds whichever recycler is showing a given adapter.
 */
package com.caldebex.fotor.search;

import static com.caldebex.fotorsdk.SvcTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.post.FeedTestSupport;
import com.caldebex.fotor.search.adapter.SearchTagsDefaultAdapter;
import com.caldebex.fotor.search.adapter.SearchTagsResultAdapter;
import com.caldebex.fotor.search.entity.SearchHotTagsResp;
import com.caldebex.fotor.search.entity.SearchTagInfo;
import com.caldebex.fotorsdk.SvcTestSupport;
import com.caldebex.fotorsdk.account.pojo.AccessToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Search: tags and their photos, users by nickname, and the keyword history the default pages
 * show.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * This holds a copy of the latest list the manager pushed, because the listener clears it and
     * refills it on every call.
     */
    private final List<String> shown = new ArrayList<>();
    private final SearchHistoryManager.HistoryListener listener = histories -> {
        shown.clear();
        shown.addAll(histories);
    };

    @Before
    public void setUp() {
        // The listener is removed before the clear and added after it, so it is registered once
        // and the clear is not reported into `shown`.
        SearchHistoryManager.removeListener(listener);
        SearchHistoryManager.clearHistory();
        SearchHistoryManager.addListener(listener);
    }

    @Test
    public void historyKeepsTenNewestFirstWithoutRepeats() {
        // Eleven adds against a limit of ten drop the oldest, so tag11 is first, tag2 is tenth and
        // tag1 is gone.
        for (int i = 1; i <= 11; i++) {
            SearchHistoryManager.addHistory("tag" + i);
        }
        assertEquals(10, shown.size());
        assertEquals("tag11", shown.get(0));
        assertEquals("tag2", shown.get(9));

        // A repeat, spaces and all, moves to the front instead of standing twice.
        SearchHistoryManager.addHistory("  tag5 ");
        assertEquals(10, shown.size());
        assertEquals("tag5", shown.get(0));
        // Only one "tag5" is present, so the spaces are trimmed before the new entry is compared
        // with the stored one.
        assertEquals(1, shown.stream().filter("tag5"::equals).count());

        // An empty keyword adds nothing: removing tag11 then leaves 10 - 1 = 9 entries with tag5
        // still first.
        SearchHistoryManager.addHistory("");
        SearchHistoryManager.removeHistory("tag11");
        assertEquals(9, shown.size());
        assertEquals("tag5", shown.get(0));
    }

    @Test
    public void savedHistoryComesBackFromPreferences() {
        Context context = RuntimeEnvironment.getApplication();
        SearchHistoryManager.addHistory("sea");
        SearchHistoryManager.addHistory("sky");
        // Saving writes the history to preferences, and reading it back gives the newest first:
        // "sky", then "sea".
        SearchHistoryManager.saveHistory(context);
        assertEquals(Arrays.asList("sky", "sea"),
                com.caldebex.fotor.preference.AppPreferences.getSearchUserKeyWords(context));
    }

    @Test
    public void aUserFoundByNicknameOpensTheirPageAndJoinsTheHistory() {
        FeedTestSupport.start();
        AccessToken other = SvcTestSupport.signIn("13900000501");
        // The other account's nickname is set on the backend, so it can be found by the prefix
        // "seag".
        FeedTestSupport.asOtherUser(other, "/api/user/nikename/update", "nickName=Seagull");
        FeedTestSupport.signIn("13900000502");

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SearchUserMainFragment page = SearchUserMainFragment.newInstance("seag");
        // `commitNow` attaches the fragment at once, so `getView` is not null on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView list = page.getView().findViewById(R.id.search_recycler);
        // The lowercase prefix finds the capitalised nickname, and exactly one user matches.
        waitUntil(() -> page.adapter.getDataCount() > 0 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, page.adapter.getDataCount());
        assertEquals("Seagull", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_name)).getText().toString());

        // Another user's guest page, and the name is kept as a recent search.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.caldebex.fotor.account.GuestHomePageActivity", opened.getComponent().getClassName());
        // The guest page is opened for the found account's uid, not for the searching account.
        assertEquals(other.getUID(), opened.getStringExtra("uid"));
        // The listener shows the clicked nickname as the newest history entry.
        assertEquals("Seagull", shown.get(0));

        // A keyword that finds no one clears the list and says so.
        page.search("nobody-at-all");
        // A keyword with no match must empty the adapter and show the no-data view.
        waitUntil(() -> page.adapter.getDataCount() == 0
                && page.getView().findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
    }

    /**
     * Searches the view tree depth-first and returns the first `RecyclerView` that is shown and
     * whose adapter is of the given class, or null. `isShown` checks the visibility of every
     * ancestor, so lists on hidden pages are skipped.
     */
    private static <T extends RecyclerView.Adapter<?>> RecyclerView shownList(View view, Class<T> adapter) {
        if (view instanceof RecyclerView && view.isShown() && adapter.isInstance(((RecyclerView) view).getAdapter())) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = shownList(((ViewGroup) view).getChildAt(i), adapter);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aTagFoundOnTheSearchScreenOpensItsPhotos() {
        FeedTestSupport.start();
        AccessToken photographer = SvcTestSupport.signIn("13900000511");
        FeedTestSupport.asOtherUser(photographer, "/res/upload-photo-callback",
                "url=/sea.jpg&width=400&height=300&title=Shore&tags=seaside,beach");
        FeedTestSupport.signIn("13900000512");

        SearchMainActivity screen = Robolectric.buildActivity(SearchMainActivity.class).setup().get();
        ((SearchView) screen.findViewById(R.id.search_view)).setQuery("seas", true);
        RecyclerView[] tags = new RecyclerView[1];
        // The lookup is repeated on each poll, since the results page appears after the screen is
        // set up, and the array keeps the found list for the lines below.
        waitUntil(() -> (tags[0] = shownList(screen.getWindow().getDecorView(), SearchTagsResultAdapter.class)) != null
                && tags[0].findViewHolderForAdapterPosition(0) != null);
        tags[0].findViewHolderForAdapterPosition(0).itemView.performClick();
        // The first row is "seaside", the uploaded tag that starts with "seas", and tapping it
        // records it as the newest history entry.
        assertEquals("seaside", shown.get(0));

        Intent opened = shadowOf(screen).getNextStartedActivity();
        // The started intent is only recorded, so the test builds the photo screen from it by
        // hand.
        SearchPhotoResultActivity photos = Robolectric.buildActivity(SearchPhotoResultActivity.class, opened).setup().get();
        RecyclerView[] list = new RecyclerView[1];
        waitUntil(() -> (list[0] = shownList(photos.getWindow().getDecorView(), SearchPhotoAdapter.class)) != null
                && ((SearchPhotoAdapter) list[0].getAdapter()).getPhotos().size() == 1);
    }

    @Test
    public void theTagsPageShowsTheHotTagsThatTheSearchScreenAskedFor() {
        FeedTestSupport.start();
        AccessToken photographer = SvcTestSupport.signIn("13900000521");
        FeedTestSupport.asOtherUser(photographer, "/res/upload-photo-callback",
                "url=/dune.jpg&width=400&height=300&title=Dunes&tags=desert");
        FeedTestSupport.signIn("13900000522");

        // Building the first screen starts the hot-tags request, and the wait polls the cache
        // until it holds "desert".
        Robolectric.buildActivity(SearchMainActivity.class).setup();
        List<String> hot = new ArrayList<>();
        waitUntil(() -> {
            hot.clear();
            for (SearchHotTagsResp.SearchHotTagsRespData tag : SearchRecommendCache.getHotTags()) {
                hot.add(tag.value);
            }
            return hot.contains("desert");
        });

        // A second screen built after the cache is filled must show the hot-tags header on its
        // default page.
        SearchMainActivity screen = Robolectric.buildActivity(SearchMainActivity.class).setup().get();
        RecyclerView[] page = new RecyclerView[1];
        waitUntil(() -> (page[0] = shownList(screen.getWindow().getDecorView(), SearchTagsDefaultAdapter.class)) != null
                && page[0].findViewHolderForAdapterPosition(0) != null);
        View header = page[0].findViewHolderForAdapterPosition(0).itemView;
        assertTrue(header.findViewById(R.id.recommend_tag_view).isShown());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.search_hot_tag_text),
                ((TextView) header.findViewById(R.id.tv_recommend_title)).getText().toString());
    }

    @Test
    public void theNextPageOfTagsIsInsertedAfterTheTagsShown() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        SearchTagsResultAdapter adapter = new SearchTagsResultAdapter(host, new LinearLayoutManager(host));
        List<int[]> inserted = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(new int[]{positionStart, itemCount});
            }
        });
        adapter.setResults("sea", Arrays.asList(new SearchTagInfo(), new SearchTagInfo(), new SearchTagInfo()));
        adapter.appendTags(Arrays.asList(new SearchTagInfo(), new SearchTagInfo()));
        // Appending two tags to three produces one insert event at position 3 covering 2 rows.
        assertEquals(1, inserted.size());
        assertArrayEquals(new int[]{3, 2}, inserted.get(0));
    }
}
