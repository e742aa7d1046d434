/*
 * Shows the liked photos of the signed-in user, using the active session's uid, and chooses a
 * status state from whether a session exists. A session listener registered in onCreate and
 * removed in onDestroy reloads or redraws the list when the session changes.
 */
package com.caldebex.fotor.account.homepage;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.SessionChangeReceiver;

public class MyLikesFragment extends UserLikesBase {

    /**
     * Operate type 0 resets the panel and reloads from the start; types 1 and 5 only redraw the
     * adapter's current items.
     */
    private SessionChangeReceiver sessionListener = new SessionChangeReceiver() {
        @Override
        public void onSessionChanged(Session session, int operateType) {
            if (operateType == 0) {
                statusPanel.setState(0);
                loadLikes(true);
            } else if (operateType == 1 || operateType == 5) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    String getEmptyDesc() {
        return getString(R.string.account_homepage_no_likes_text);
    }

    @Override
    String getUserId() {
        Session session = Session.getActiveSession();
        // Null when no session is active.
        return session != null ? session.getUID() : null;
    }

    @Override
    void onRetry() {
        if (Session.getActiveSession() != null) {
            statusPanel.setState(0);
            loadLikes(true);
        } else {
            statusPanel.setState(2);
        }
    }

    @Override
    void loadMore() {
        // Without a session, an empty adapter shows state 2; otherwise the panel goes to state 1
        // and the shown photos are cleared.
        if (Session.getActiveSession() != null) {
            loadLikes(false);
        } else {
            if (adapter.isPhotosEmpty()) {
                statusPanel.setState(2);
            } else {
                statusPanel.setState(1);
                adapter.clearPhotos();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The first load runs only with an active session; without one the panel shows state 2,
        // the same as onRetry.
        if (Session.getActiveSession() != null) {
            statusPanel.setState(0);
            loadLikes(true);
        } else {
            statusPanel.setState(2);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionListener.registerSessionReceiver(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sessionListener.unregisterSessionReceiver(getContext());
    }
}
