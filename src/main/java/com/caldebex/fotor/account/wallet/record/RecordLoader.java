/*
 * Runs one load once LoginRequirementHelper reports an open session. The refresh flag decides
 * whether to restart paging or fetch the next page, and the request is then sent with a
 * RecordResponseCallback bound to this same loader.
 */
package com.caldebex.fotor.account.wallet.record;

import com.caldebex.fotor.account.utils.LoginRequirementHelper;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotorsdk.account.Session;

class RecordLoader implements LoginRequirementHelper.LoginCallback {

    final AccountRecordActivity activity;
    final boolean refresh;

    RecordLoader(AccountRecordActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onSessionOpened() {
        // Next-page loads are dropped while another request runs. Refreshes go ahead and cancel
        // the running request below.
        if (activity.loading && !refresh) {
            return;
        }
        // Example: with currentPage 3 and totalPage 3, 3 + 1 > 3, so no request is sent. Instead
        // the scroll listener is paused and the footer shows no more data.
        if (!refresh && (activity.pageInfo.getCurrentPage() + 1) > activity.pageInfo.getTotalPage()) {
            activity.refreshLayout.setRefreshing(false);
            activity.scrollListener.pause();
            activity.adapter.showNoMoreData();
            return;
        }

        if (refresh) {
            // Setting the page to 0 makes newPage 1.
            activity.pageInfo.setCurrentPage(0);
            if (activity.recordRequest != null) {
                activity.recordRequest.cancel();
            }
        }
        int newPage = activity.pageInfo.getCurrentPage() + 1;

        activity.adapter.showLoading();
        activity.loading = true;

        // The token is also handed to the callback, so an auth failure is handled with the same
        // token the request used.
        String accessToken = Session.getActiveSession().getAccessToken().access_token;
        activity.recordRequest = ApiRequest.getAccountRecordData(activity, accessToken, newPage, activity.recordType, new RecordResponseCallback(this, accessToken));
    }
}
