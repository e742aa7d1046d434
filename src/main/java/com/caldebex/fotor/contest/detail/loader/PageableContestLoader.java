package com.caldebex.fotor.contest.detail.loader;

import android.content.Context;

import com.caldebex.fotor.contest.utils.PageableData;

/**
 * A contest photo loader that pages through the server's list; its paging state goes with the
 * photos to the photo detail screen, which loads further pages from there.
 */
public abstract class PageableContestLoader extends ContestPhotosBaseLoader {

    /**
     * Null until a subclass sets it; handed out as is.
     */
    protected PageableData pageableData;

    protected PageableContestLoader(Context context,
                                    PhotoFilter photoFilter,
                                    int contestId,
                                    PageType pageType) {
        super(context, photoFilter, contestId, pageType);
    }

    public PageableData getPageableData() {
        return pageableData;
    }
}
