package com.caldebex.fotor.search;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Search: the keyword history the default pages show.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private final List<String> shown = new ArrayList<>();
    private final SearchHistoryManager.HistoryListener listener = histories -> {
        shown.clear();
        shown.addAll(histories);
    };

    @Before
    public void setUp() {
        SearchHistoryManager.removeListener(listener);
        SearchHistoryManager.clearHistory();
        SearchHistoryManager.addListener(listener);
    }

    @Test
    public void historyKeepsTenNewestFirstWithoutRepeats() {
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
        assertEquals(1, shown.stream().filter("tag5"::equals).count());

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
        SearchHistoryManager.saveHistory(context);
        assertEquals(Arrays.asList("sky", "sea"),
                com.caldebex.fotor.preference.AppPreferences.getSearchUserKeyWords(context));
    }
}
