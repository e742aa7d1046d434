/*
 * Shows one of two child fragments inside the feed home tab, chosen by the session: an account
 * entrance fragment when there is no active session, and a feed pager when there is one.
 * onCreateView picks the first child and registers a session receiver. Later session callbacks
 * swap the children and notify an optional listener implemented by the host context. currentTab
 * records which child is shown, and visibility, scroll-to-top and activity results are forwarded
 * to that child. A state 5 callback only sets pendingReload, so that switch to the account
 * entrance waits for onResume.
 */
package com.caldebex.fotor.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.HomeBaseFragment;
import com.caldebex.fotor.account.fragments.AccountEntranceFragment;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.account.SessionChangeReceiver;

public class FeedHomeFragment extends HomeBaseFragment {
    /**
     * The tab ids also form the suffix of each child's fragment tag and pick which container a
     * child is added to.
     */
    private final int noLoginTab = 0;
    private final int loginTab = 1;

    private View noLoginContainer;
    private View loginContainer;

    private int currentTab = noLoginTab;//当前选中的tab
    /**
     * Set only by a session callback with state 5. Any other session callback clears it, and
     * onResume consumes it.
     */
    private boolean pendingReload = false;

    private FeedHomeStateListener stateListener;
    /**
     * State 1 switches to the account entrance and state 0 to the feed pager, each notifying
     * stateListener. Any other state except 5 is ignored.
     */
    private SessionChangeReceiver sessionListener = new SessionChangeReceiver() {
        @Override
        public void onSessionChanged(Session session, int state) {
            pendingReload = false;
            if (state == 1) {
                currentTab = noLoginTab;
                showAccountFragment();
                if (stateListener != null) {
                    stateListener.onStateChanged();
                }
            } else if (state == 0) {
                currentTab = loginTab;
                showFeedPagerFragment();
                if (stateListener != null) {
                    stateListener.onStateChanged();
                }
            } else if (state == 5) {
                // handled on the next resume
                pendingReload = true;
            }
        }
    };

    /**
     * Hides the other tab's child if it exists, adds the target only on its first use, and toggles
     * the two containers so just one is visible. The synchronous commit means a following
     * findChildFragment already sees the new child. Allowing state loss lets this run from a
     * session callback after state has been saved.
     */
    private void switchChildFragment(Fragment fragment, int excludeType, int type) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Fragment excludeFragment = findChildFragment(excludeType);
        if (excludeFragment != null) {
            transaction.hide(excludeFragment);
        }
        boolean isLogin = type == loginTab;
        if ((!fragment.isAdded())) {
            transaction.add(isLogin ? R.id.home_feed_login_content : R.id.home_feed_no_login_content, fragment, buildFragmentTag(type));
        }
        noLoginContainer.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        loginContainer.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        transaction.show(fragment);
        transaction.commitNowAllowingStateLoss();
    }

    private void showAccountFragment() {
        // Reuses a child already held by the manager under this tag, such as one restored after
        // recreation, so no duplicate is added.
        AccountEntranceFragment accountEntranceFragment = (AccountEntranceFragment) findChildFragment(noLoginTab);
        if (accountEntranceFragment == null) {
            accountEntranceFragment = new AccountEntranceFragment();
        }
        switchChildFragment(accountEntranceFragment, loginTab, noLoginTab);
    }

    private void showFeedPagerFragment() {
        FeedHomePagerFragment feedHomePagerFragment = (FeedHomePagerFragment) findChildFragment(loginTab);
        if (feedHomePagerFragment == null) {
            feedHomePagerFragment = new FeedHomePagerFragment();
        }
        switchChildFragment(feedHomePagerFragment, noLoginTab, loginTab);
    }

    private Fragment findChildFragment(int type) {
        return getChildFragmentManager().findFragmentByTag(buildFragmentTag(type));
    }

    private String buildFragmentTag(int type) {
        // For example, type 1 gives "home_feed_fragment:1".
        return "home_feed_fragment" + ":" + type;
    }

    @Override
    public void onFragmentVisible() {
        // Only the feed pager receives visibility events; the account entrance gets none.
        Fragment fragment = findChildFragment(currentTab);
        if (fragment != null && fragment instanceof FeedHomePagerFragment) {
            ((FeedHomePagerFragment) fragment).onFragmentVisible();
        }
    }

    @Override
    public void onFragmentInvisible() {
        Fragment fragment = findChildFragment(currentTab);
        if (fragment != null && fragment instanceof FeedHomePagerFragment) {
            ((FeedHomePagerFragment) fragment).onFragmentInvisible();
        }
    }

    @Override
    public boolean scrollToTop(boolean isUserOperated) {
        Fragment fragment = findChildFragment(currentTab);
        if (fragment != null && fragment instanceof FeedHomePagerFragment) {
            return ((FeedHomePagerFragment) fragment).scrollToTop(isUserOperated);
        }
        // Returns false when the account entrance is shown or no child exists yet.
        return false;
    }

    @Override
    public int getTitleResId() {
        return R.string.feed_page_title;
    }

    @Override
    public int getLayoutResId() {
        return R.drawable.home_feed_icon;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only the child for currentTab gets the result; the hidden child does not.
        Fragment fragment = findChildFragment(currentTab);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_feed_sub_page_layout, container, false);
        // Both containers must be found before a child is shown, because switchChildFragment sets
        // their visibility.
        noLoginContainer = view.findViewById(R.id.home_feed_no_login_content);
        loginContainer = view.findViewById(R.id.home_feed_login_content);
        if (Session.getActiveSession() == null) {
            currentTab = noLoginTab;
            showAccountFragment();
        } else {
            currentTab = loginTab;
            showFeedPagerFragment();
        }
        Context context = getContext();
        // Paired with the unregister call in onDestroyView, so there is one registration per view.
        sessionListener.registerSessionReceiver(context);
        if (context instanceof FeedHomeStateListener) {
            stateListener = (FeedHomeStateListener) context;
        }
        // Tells the listener which tab was chosen first.
        if (stateListener != null) {
            stateListener.onStateChanged();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Context context = getContext();
        sessionListener.unregisterSessionReceiver(context);
        // Cleared along with the unregistration so the context is not kept past the view.
        stateListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A deferred state 5 switch always lands on the account entrance tab.
        if (pendingReload) {
            pendingReload = false;
            currentTab = noLoginTab;
            showAccountFragment();
            if (stateListener != null) {
                stateListener.onStateChanged();
            }
        }
    }

    /**
     * Implemented by the host context to learn when the shown child changes.
     */
    public interface FeedHomeStateListener {
        void onStateChanged();
    }
}
