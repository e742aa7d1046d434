/*
 * Decides from the active session whether a login is needed: with no session it answers true, and
 * with an expired access token it answers true after asking AccountSessionHelper to handle the
 * expired session, telling an optional callback when that handling returns false.
 */
package com.caldebex.fotor.account.utils;

import androidx.fragment.app.FragmentActivity;

import com.caldebex.fotorsdk.account.Session;

public class SessionGuard {

    public interface SessionRefreshCallback {
        void onRefreshFailed();
    }

    public static boolean needsLogin(FragmentActivity activity) {
        return needsLoginWithCallback(activity, null);
    }

    /**
     * The result equals isExpired when a session exists; with none it stays true and no refresh is
     * tried.
     */
    public static boolean needsLoginWithCallback(FragmentActivity activity, SessionRefreshCallback callback) {
        boolean requiresRefresh = true;
        if(Session.getActiveSession() != null) {
            requiresRefresh = Session.getActiveSession().getAccessToken().isExpired();
            if(requiresRefresh) {
                refreshSession(activity, callback);
            }
        }

        return requiresRefresh;
    }

    public static void refreshSession(FragmentActivity activity, SessionRefreshCallback callback) {
        boolean refreshed =  AccountSessionHelper.handleSessionExpired(activity, Session.getActiveSession(),
                Session.getActiveSession().getAccessToken().access_token);
        if(!refreshed && callback != null) {
            callback.onRefreshFailed();
        }
    }
}
