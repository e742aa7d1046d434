/*
 * Pages through the photos of one section of a long-term contest. It reuses the parent's page
 * tracking, listener and response handling, but sends the section cursor fixed at construction
 * with every page request.
 */
package com.caldebex.fotor.contest.detail;

import android.content.Context;

import com.android.volley.Request;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.contest.detail.loader.NewHotPhotosLoader;

public class LongTermMorePhotosLoader extends NewHotPhotosLoader {

    /**
     * The section cursor stays the same for this loader's lifetime, and only the page number
     * advances.
     */
    private int cursor = 0;

    public LongTermMorePhotosLoader(Context context,
                                    PhotoFilter photoFilter,
                                    int contestId,
                                    PageType pageType, int cursor) {
        super(context, photoFilter, contestId, pageType);
        this.cursor = cursor;
    }

    @Override
    protected Request createRequest(int page) {
        return ApiRequest.requestLongTermMorePhotos(contestId,
                cursor, pageableData.getTag(),  page, createListener(page));
    }
}
