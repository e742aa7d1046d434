/*
 * Keeps one process-wide list of quick-upload contests, fetched page by page from the server, and
 * reports it to a registered callback. A caller invokes load with a request state. OBTAINMEM
 * reuses the held list if it is non-empty, while PULL and MORE always send a request. On success
 * the current and total page counts are stored, PULL and OBTAINMEM replace the list, MORE appends
 * to it, and the listener gets the whole list. The loading flag blocks a second load until the
 * first ends, unless forceReload is set, which also cancels the pending request and resets the
 * adapter's page to 0.
 */
package com.caldebex.fotor.contest.quickupload;

import com.android.volley.Request;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.contest.adapter.BaseContestListAdapter;
import com.caldebex.fotor.contest.utils.ContestJsonObjects;
import com.caldebex.fotorsdk.api.ApiCenter;

import java.util.ArrayList;
import java.util.List;

public class UploadContestsManager {

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static UploadContestsManager instance;
    private BaseContestListAdapter adapter;
    private ContestsCallback listener;

    private int currentPage;
    private int totalPage;

    /**
     * Last request issued, kept so that a forced reload can cancel it.
     */
    private Request request;

    public static enum RequestState {
        OBTAINMEM,
        PULL,
        MORE
    }

    /**
     * True from the start of load until the success or failure callback runs; guards against
     * overlapping requests.
     */
    private boolean loading = false;

    public static UploadContestsManager getInstance() {
        if (instance == null) {
            instance = new UploadContestsManager();
        }
        return instance;
    }

    /**
     * Held across calls so OBTAINMEM can hand back the list without a request. replaceContests
     * swaps in a new list object, while appendContests adds to the current one.
     */
    private List<ContestJsonObjects.ContestData> contests = new ArrayList<>();

    private UploadContestsManager() {
    }

    public void setAdapter(BaseContestListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setListener(ContestsCallback listener) {
        this.listener = listener;
    }

    public void load(int page, int pageSize, RequestState requestState, boolean forceReload) {

        // A forced reload goes ahead even while a request is in flight; prepareLoad then cancels
        // that request.
        if (loading && !forceReload) {
            return;
        } else {
            loading = true;
        }

        prepareLoad(forceReload);

        // With a non-empty list, OBTAINMEM answers at once with the stored page numbers and
        // forceReload false. An empty list falls through to a network request.
        if (requestState == RequestState.OBTAINMEM) {
            if (contests.size() > 0) {
                loading = false;
                if (listener != null) {
                    listener.onContestsLoaded(contests, currentPage, totalPage, false);
                }
                return;
            } else {
                requestContests(page, pageSize, requestState, forceReload);
            }
        } else if (requestState == RequestState.PULL) {
            requestContests(page, 1, requestState, forceReload);
        } else {
            requestContests(page, pageSize, requestState, forceReload);
        }

    }


    /**
     * On forceReload this resets the adapter's page to 0 and cancels the previous request;
     * otherwise it only shows the adapter's loading state.
     */
    private void prepareLoad(boolean forceReload) {
        if (forceReload) {
            adapter.getPageData().setCurrentPage(0);

            if (request != null) {
                request.cancel();
            }
        } else {
            if (adapter != null) {
                adapter.showLoading();
            }
        }
    }

    private void requestContests(int page, int pageSize, final RequestState requestState, final boolean forceReload) {
        // The quick upload list is of the standard contests (type 0); its page size is the
        // server's.
        request = ApiRequest.requestQuickUploadContests(0, page, new ApiCenter.Callback2<ContestJsonObjects.ContestListResponse>() {

            @Override
            public void onSuccessed(ContestJsonObjects.ContestListResponse contestDataListResponse) {
                loading = false;
                currentPage = contestDataListResponse.data.currentPage;
                totalPage = contestDataListResponse.data.totalPage;

                List<ContestJsonObjects.ContestData> newContests = contestDataListResponse.data.data;

                // Example: after two MORE loads have filled the list, a PULL response throws both
                // pages away and leaves only the contests in the new response.
                if (requestState == RequestState.OBTAINMEM || requestState == RequestState.PULL) {
                    replaceContests(newContests);
                }

                if (requestState == RequestState.MORE) {
                    appendContests(newContests);
                }

                if (listener != null) {
                    listener.onContestsLoaded(contests, currentPage, totalPage, forceReload);
                }
            }

            @Override
            public void onFailure(String errorCode) {
                // Clears the flag so the next load call is not blocked; the held list is left as
                // it was.
                loading = false;
                if (listener != null) {
                    listener.onLoadFailed(errorCode);
                }
            }
        });
    }

    private void appendContests(List<ContestJsonObjects.ContestData> contestDataList) {
        contests.addAll(contestDataList);
    }

    private void replaceContests(List<ContestJsonObjects.ContestData> contestDataList) {
        contests = new ArrayList<>(contestDataList);
    }

    /**
     * Receives the full held list, not only the contests from the latest page.
     */
    public interface ContestsCallback {
        void onContestsLoaded(List<ContestJsonObjects.ContestData> newContestList, int currentPage, int totalPage, boolean forceReload);

        void onLoadFailed(String code);
    }
}
