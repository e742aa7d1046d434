/*
 * Holds search suggestions in static memory: hot tags fetched from the server, and a pool of
 * recommended users from which getRandomUsers draws a few. Until a successful response arrives,
 * getHotTags returns the list held before, which starts empty.
 */
package com.caldebex.fotor.search;

import android.content.Context;

import com.android.volley.Request;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.post.entities.UserBean;
import com.caldebex.fotor.search.entity.SearchHotTagsResp;
import com.caldebex.fotorsdk.api.ApiCenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SearchRecommendCache {

    private static List<UserBean> users = new ArrayList<>();

    private static List<SearchHotTagsResp.SearchHotTagsRespData> hotTags = new ArrayList<>();

    private final static Map<String, Request> requests = new HashMap<>();

    public static List<SearchHotTagsResp.SearchHotTagsRespData> getHotTags() {
        // Returns a copy, so callers cannot change the cached list.
        return new ArrayList<>(hotTags);
    }

    /**
     * Asks the server for the hot tags; getHotTags returns them once the answer is in.
     */
    public static void loadHotTags(Context context) {
        ApiRequest.fetchSearchHotTags(context, new ApiCenter.Callback2<SearchHotTagsResp>() {
            @Override
            public void onSuccessed(SearchHotTagsResp data) {
                // A response without data, like a failure, keeps the previous tags.
                if (data.data != null) {
                    hotTags = data.data;
                }
            }

            @Override
            public void onFailure(String errorCode) {
            }
        });
    }

    public static List<UserBean> getRandomUsers() {
        // Shuffles the shared list in place, so later calls also see the new order.
        Collections.shuffle(users);
        List<UserBean> result = new ArrayList<>(users);
        // Picks three adjacent users from a random start. With 10 users, bound is 6, startIndex is
        // 0 to 5, and the result covers startIndex to startIndex + 2. With 4 or 5 users the start
        // is 0. With three or fewer, the whole shuffled list comes back as a copy.
        if (users.size() > 3) {
            int bound = users.size() - 3 - 1;
            int startIndex = bound > 0 ? new Random().nextInt(bound) : 0;
            result = users.subList(startIndex, startIndex + 3);
        }
        return result;
    }
}
