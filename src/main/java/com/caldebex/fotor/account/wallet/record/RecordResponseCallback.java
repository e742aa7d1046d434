/*
 * Applies the result of one records request to the activity that started it. On success it stores
 * the server's page counts, parses the page, and replaces or appends list items according to the
 * loader's refresh flag. On failure it stops loading and either sends the user through login or
 * shows the empty state. Both paths return early if the activity has been destroyed.
 */
package com.caldebex.fotor.account.wallet.record;

import com.caldebex.fotor.account.wallet.entity.AccountRecordResp;
import com.caldebex.fotorsdk.account.LoginHelper;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.api.ResponseCodes;

import java.util.List;

class RecordResponseCallback implements ApiCenter.Callback2<AccountRecordResp> {

    final RecordLoader loader;
    final String accessToken;

    RecordResponseCallback(RecordLoader loader, String accessToken) {
        this.loader = loader;
        this.accessToken = accessToken;
    }

    @Override
    public void onSuccessed(AccountRecordResp response) {
        if (loader.activity.isDestroyed()) {
            return;
        }
        // Cleared first so the next load-more is not blocked, even when the response carries no
        // data.
        loader.activity.loading = false;
        loader.activity.refreshLayout.setRefreshing(false);
        if (loader.refresh) {
            // Only a refresh resets the scroll listener, which re-enables it after a pause from an
            // earlier end of list or failure.
            loader.activity.scrollListener.reset();
        }

        if (response != null && response.getData() != null) {
            int currentPage = response.getData().getCurrentPage();
            int totalPage = response.getData().getTotalPage();

            loader.activity.pageInfo.setCurrentPage(currentPage);
            loader.activity.pageInfo.setTotalPage(totalPage);
            List<IRecordItem> records = loader.activity.parseRecords(response.getData().getData());
            // An empty page keeps the existing rows. The panel goes to state 2 only when nothing
            // has been loaded at all.
            if (records.size() > 0) {
                loader.activity.statusView.setState(1);
                if (loader.refresh) {
                    loader.activity.adapter.replaceRecords(records);
                } else {
                    loader.activity.adapter.appendRecords(records);
                }
            } else {
                if (loader.activity.adapter.getDataCount() > 0) {
                    loader.activity.statusView.setState(1);
                } else {
                    loader.activity.statusView.setState(2);
                }
            }

            // Example: page 2 of 2 shows the no-more-data footer, and RecordLoader will also
            // refuse any further next-page request.
            if (currentPage >= totalPage) {
                loader.activity.adapter.showNoMoreData();
            }
        } else {
            loader.activity.updateEmptyState();
        }
    }

    @Override
    public void onFailure(String error) {
        if (loader.activity.isDestroyed()) {
            return;
        }
        loader.activity.loading = false;
        // Pausing stops scroll-triggered loads after a failure; a later refresh resets the
        // listener.
        loader.activity.scrollListener.pause();
        loader.activity.refreshLayout.setRefreshing(false);
        if (ResponseCodes.isAuthError(error)) {
            Session session = Session.getActiveSession();
            // Auth errors go to LoginHelper with the token the request used. Other errors fall
            // back to updateEmptyState.
            LoginHelper.ensureLoggedIn(loader.activity, session, accessToken);
        } else {
            loader.activity.updateEmptyState();
        }
    }
}
