/*
 * Shows one of two child fragments under the account tab and switches between them as the login
 * session changes: an entrance fragment when there is no active session, and MyHomePageFragment
 * when there is one. onCreateView makes the first choice from Session.getActiveSession. After
 * that, the registered SessionChangeReceiver switches pages, except for one event code that only
 * flags a switch for onResume to carry out. currentPage holds the index of the visible child.
 * Scrolling, refresh and activity results go to the child whose tag is built from that index.
 */
package com.caldebex.fotor.account.fragments;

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
import com.caldebex.fotor.account.homepage.MyHomePageFragment;
import com.caldebex.fotor.social.SocialActivity;
import com.caldebex.fotorsdk.account.SessionChangeReceiver;
import com.caldebex.fotorsdk.account.Session;

public class AccountHomeFragment extends HomeBaseFragment {

    /**
     * The indexes 0 and 1 are also the suffix of each child's fragment tag, so changing them
     * changes which saved children are found.
     */
    private final int entranceIndex = 0;
    private final int homeIndex = 1;
    /**
     * Index of the visible child. Set it before each show call, because the routing methods below
     * look the child up by this value.
     */
    private int currentPage = 0;

    private View noLoginView;
    private View loginView;

    /**
     * Only event 5 sets this. Any other event, or onResume, clears it, so a later event 0 or 1
     * cancels a pending switch.
     */
    private boolean needsReload = false;

    private SessionChangeReceiver sessionListener = new SessionChangeReceiver() {
        @Override
        public void onSessionChanged(Session session, int event) {
            // Event 1 shows the entrance page and event 0 the home page. Event 5 leaves the page
            // alone and lets the next onResume show the entrance page. Any other code only clears
            // the pending flag.
            needsReload = false;
            if (event == 1) {
                currentPage = entranceIndex;
                showEntranceFragment();
            } else if (event == 0) {
                currentPage = homeIndex;
                showHomePageFragment();
            } else if (event == 5) {
                needsReload = true;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_user_sub_page_layout, container, false);
        noLoginView = view.findViewById(R.id.home_feed_no_login_content);
        loginView = view.findViewById(R.id.home_feed_login_content);

        // 根据Session状态选择默认页面加载
        if (Session.getActiveSession() == null) {
            currentPage = entranceIndex;
            showEntranceFragment();
        } else {
            currentPage = homeIndex;
            showHomePageFragment();
        }

        // 监听账号状态更改
        sessionListener.registerSessionReceiver(getContext());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        sessionListener.unregisterSessionReceiver(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsReload) {
            needsReload = false;
            currentPage = entranceIndex;
            showEntranceFragment();
        }
    }

    /**
     * Hides the child tagged with currentTab and adds the target child on first use, into the
     * login or no-login container. It then swaps the two containers' visibility, shows the target
     * and commits at once, so the tag lookups that follow already see the new child. The host
     * activity must be a SocialActivity, because it is cast to one to refresh the page.
     */
    private void showChildFragment(Fragment fragment, int currentTab, int targetTab) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // 隐藏上一个Fragment
        Fragment lastFragment = findChildFragment(currentTab);
        if (lastFragment != null) {
            ft.hide(lastFragment);
        }
        // 显示要展示的Fragment
        boolean isHome = targetTab == homeIndex;
        if (!fragment.isAdded()) {
            // 确定fragment显示位置
            int target = isHome ? R.id.home_feed_login_content : R.id.home_feed_no_login_content;
            ft.add(target, fragment, childFragmentTag(targetTab));
        }
        noLoginView.setVisibility(isHome ? View.GONE : View.VISIBLE);
        loginView.setVisibility(isHome ? View.VISIBLE : View.GONE);
        ft.show(fragment);
        ft.commitNowAllowingStateLoss();
        ((SocialActivity) getActivity()).refreshPage();
    }

    private void showEntranceFragment() {
        AccountEntranceFragment entrance = (AccountEntranceFragment) findChildFragment(entranceIndex);
        if (entrance == null) {
            entrance = new AccountEntranceFragment();
        }
        // Passes the home child's index as the child to hide, which gives the tag
        // "home_account_fragment:1". If that child was never added, the hide step is skipped.
        showChildFragment(entrance, homeIndex, entranceIndex);
    }

    private void showHomePageFragment() {
        MyHomePageFragment home = (MyHomePageFragment) findChildFragment(homeIndex);
        if (home == null) {
            home = new MyHomePageFragment();
        }
        showChildFragment(home, entranceIndex, homeIndex);
    }

    @Nullable
    private Fragment findChildFragment(int index) {
        // For example, index 0 looks up "home_account_fragment:0". The result is null until that
        // child has been added.
        return getChildFragmentManager().findFragmentByTag(childFragmentTag(index));
    }

    private String childFragmentTag(int index) {
        return "home_account_fragment:" + index;
    }

    @Override
    public int getLayoutResId() {
        return R.drawable.home_personal_icon;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public boolean scrollToTop(boolean userAction) {
        // Returns false while the entrance child is shown or when no child exists yet.
        Fragment child = findChildFragment(currentPage);
        if (child instanceof MyHomePageFragment) {
            return ((MyHomePageFragment) child).updateCurrentFragment(userAction);
        }
        return false;
    }

    public void refreshCurrentPage() {
        Fragment child = findChildFragment(currentPage);
        // Does nothing while the entrance page is shown.
        if (child instanceof MyHomePageFragment) {
            ((MyHomePageFragment) child).shareHomePage();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result only to the current child; super is not called.
        Fragment child = findChildFragment(currentPage);
        if (child != null) {
            child.onActivityResult(requestCode, resultCode, data);
        }
    }
}
