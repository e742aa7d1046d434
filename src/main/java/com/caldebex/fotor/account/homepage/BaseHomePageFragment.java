/*
 * Abstract base for a profile home page. It builds a header, a two-tab pager of works or forwards
 * and likes, a swipe-refresh layout, a status panel and an optional bottom navigation inset. In
 * onActivityCreated it takes a HomePagePresenter from the host context, if the host provides one,
 * and attaches itself as the view; onDestroyView detaches it. The presenter delivers statistics
 * through onStatisticsLoaded, which updates the header and rebuilds the tab titles. The app bar
 * offset decides whether pull-to-refresh is enabled and whether the bottom nav expands. Subclasses
 * supply the header, the tab fragments, the user info, loading and retry.
 */
package com.caldebex.fotor.account.homepage;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.FlagListener;
import com.caldebex.fotor.api.pojo.UserStatistics;
import com.caldebex.fotor.account.homepage.presenter.HomePagePresenter;
import com.caldebex.fotor.account.homepage.presenter.HomePageView;
import com.caldebex.fotor.account.homepage.header.HeaderViewHolder;
import com.caldebex.fotor.post.FollowCallback;
import com.caldebex.fotor.post.official.LoadingStatusPanel;
import com.caldebex.fotor.social.SocialActivity;
import com.caldebex.fotorsdk.account.pojo.UserInfo;
import com.caldebex.fotorsdk.widget.lib.bottomnav.BottomNavBehavior;
import com.caldebex.fotorsdk.widget.lib.bottomnav.BottomNavLayout;
import com.caldebex.fotorsdk.widget.lib.psts.PagerSlidingTabStrip;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class BaseHomePageFragment extends Fragment implements HeaderViewHolder.HeaderActionListener,
        SwipeRefreshLayout.OnRefreshListener, HomePageView {

    protected View noWorksContainer;

    protected FloatingActionButton uploadButton;

    protected SwipeRefreshLayout refreshLayout;

    protected AppBarLayout appBarLayout;

    /**
     * Created in initViews, so it is null before onCreateView.
     */
    HomePageViewAdapter pagerAdapter;

    /**
     * Positions of the two tabs, in the order the subclass returns them from createTabFragments.
     */
    final int worksTabIndex = 0;
    final int likesTabIndex = 1;

    ViewPager viewPager;
    PagerSlidingTabStrip tabStrip;

    protected HeaderViewHolder headerPresenter;

    /**
     * Stays null when the host context is not a ListControllerProvider. Binding then only marks
     * the view active.
     */
    HomePagePresenter presenter;

    /**
     * True from bindPresenter until unbindPresenter.
     */
    protected boolean isViewActive = false;

    private FlagListener expandListener;

    /**
     * Offset at which the last expand or collapse was reported. Its starting value of 0 matches a
     * fully expanded app bar.
     */
    protected int lastAppBarOffset = 0;

    protected BottomNavLayout bottomNavLayout;
    /**
     * Inset reported to the bottom nav behavior. It is nonzero only when the host is a
     * SocialActivity.
     */
    private int bottomNavHeight;

    protected LoadingStatusPanel statusView;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 获取外部ListController用于控制数据
        Context context = getContext();
        // The presenter is looked up here rather than in onAttach and is bound after the views
        // exist, so the presenter's first callbacks find an initialized header and adapter.
        if (context instanceof ListControllerProvider) {
            this.presenter = ((ListControllerProvider) context).getListController();
        }
        // 绑定View与ListController
        bindPresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without a FlagListener host, app bar movement neither reports a flag nor expands or
        // collapses the bottom nav.
        if (context instanceof FlagListener) {
            expandListener = (FlagListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.personal_homepage_layout, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching here pairs with binding in onActivityCreated, so the presenter never holds
        // this fragment's destroyed view.
        unbindPresenter();
        if (headerPresenter != null) {
            headerPresenter.unregisterLayoutListener();
        }
    }

    @Override
    public void onLoginStateChanged(boolean loginState) {
        // Noop
    }

    private void unbindPresenter() {
        isViewActive = false;
        if (presenter != null) {
            presenter.detachView(this);
        }
    }

    /**
     * Reads the offset from AppBarLayout.Behavior. It is 0 when fully expanded and negative while
     * collapsed, and returns 0 if the behavior is of another type.
     */
    private int getAppBarOffset() {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            return ((AppBarLayout.Behavior) behavior).getTopAndBottomOffset();
        }
        return 0;
    }

    private void bindPresenter() {
        isViewActive = true;
        if (this.presenter != null) {
            this.presenter.attachView(this);
        }
    }

    private void initViews(View rootView) {
        // The subclass header must be created first, because the adapter below builds its titles
        // through isBusinessAccount and the subclass user info.
        headerPresenter = createHeaderPresenter(rootView.findViewById(R.id.homepage_header_view));
        headerPresenter.setListener(this);

        View spaceView = rootView.findViewById(R.id.homepage_space);
        if (getActivity() instanceof SocialActivity) {
            spaceView.setVisibility(View.VISIBLE);
            bottomNavHeight = getResources().getDimensionPixelSize(R.dimen.fotor_design_bottom_nav_height);
        } else {
            spaceView.setVisibility(View.GONE);
            bottomNavHeight = 0;
        }

        bottomNavLayout = rootView.findViewById(R.id.homepage_bottom_view);
        bottomNavLayout.setOnBehaviorExpandListener(new BottomNavBehavior.OnExpandListener() {
            @Override
            public int getBottomInset() {
                return bottomNavHeight;
            }

            @Override
            public void onExpandChanged(BottomNavBehavior behavior, boolean isExpand) {

            }
        });

        noWorksContainer = rootView.findViewById(R.id.no_works_container);
        noWorksContainer.setVisibility(View.GONE);

        uploadButton = rootView.findViewById(R.id.upload_float_btn);

        refreshLayout = rootView.findViewById(R.id.personal_images_refresh_layout);
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setColorSchemeResources(R.color.swiperefresh_progress_color1, R.color.swiperefresh_progress_color2,
                R.color.swiperefresh_progress_color3, R.color.swiperefresh_progress_color4, R.color.swiperefresh_progress_color5);
        refreshLayout.setOnRefreshListener(this);

        FrameLayout statusContainer = rootView.findViewById(R.id.homepage_status_container);
        // The status panel's retry gesture goes to the subclass onRetry instead of the
        // swipe-refresh callback.
        statusView = new LoadingStatusPanel(getContext(), refreshLayout) {
            @Override
            public void onRefresh() {
                BaseHomePageFragment.this.onRetry();
            }
        };
        statusContainer.addView(statusView.getRootView());

        appBarLayout = rootView.findViewById(R.id.homepage_appbar_layout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Refresh is allowed only when the app bar is fully open. While collapsed, an
                // ongoing refresh keeps the layout enabled so its spinner is not cut off.
                if (verticalOffset >= 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    if (!refreshLayout.isRefreshing()) {
                        refreshLayout.setEnabled(false);
                    }
                }
                if (expandListener != null) {
                    // Reports only changes of direction. From 0, an offset of -40 collapses and
                    // reports false; a later -20 is greater, so it expands and reports true. An
                    // equal offset reports nothing.
                    if (verticalOffset > lastAppBarOffset) {
                        lastAppBarOffset = verticalOffset;
                        expandListener.onFlagChanged(true);
                        bottomNavLayout.setExpand(true);
                    } else if (verticalOffset < lastAppBarOffset) {
                        lastAppBarOffset = verticalOffset;
                        expandListener.onFlagChanged(false);
                        bottomNavLayout.setExpand(false);
                    }
                }
            }
        });

        // Tab fragments are handed over once and are not recreated. The child manager restores
        // them by the tags that tabFragmentTag rebuilds.
        pagerAdapter = new HomePageViewAdapter(getChildFragmentManager(), getContext(), createTabFragments());
        viewPager = rootView.findViewById(R.id.homepage_viewpager);
        viewPager.setAdapter(pagerAdapter);
        tabStrip = rootView.findViewById(R.id.homepage_tab_strip);
        tabStrip.setViewPager(viewPager);
    }

    @Override
    public void onAvatarClick() {
        // Noop
    }

    @Override
    public void onFollowersClick() {
        // A followers click reloads with refresh true and a followed click with refresh false. The
        // subclass decides what each means.
        loadData(true);
    }

    @Override
    public void onFollowedClick() {
        loadData(false);
    }

    @Override
    public void onFollowClick(boolean targetStatus, FollowCallback callback) {
        // Noop
    }

    @Override
    public void onContributorClick() {
        // Noop
    }

    /**
     * The header, the tab titles and the subclass hook are updated in that order from the same
     * statistics object.
     */
    @Override
    public void onStatisticsLoaded(UserStatistics statistics) {
        headerPresenter.bindStatistics(statistics);
        pagerAdapter.setStatistics(statistics);
        onStatisticsUpdated(statistics);
    }

    void onStatisticsUpdated(UserStatistics statistics) {
        /* Noop */
    }

    abstract HeaderViewHolder createHeaderPresenter(View headerView);

    abstract List<Fragment> createTabFragments();

    abstract UserInfo getCurrentUserInfo();

    abstract void loadData(boolean refresh);

    abstract void onRetry();

    boolean isBusinessAccount() {
        UserInfo userInfo = getCurrentUserInfo();
        // A profile role of 1 makes the first tab title show the forward count instead of the
        // photo count. A missing user or profile counts as not business.
        return (userInfo != null) && (userInfo.getProfile() != null) && (userInfo.getProfile().getRole() == 1);
    }

    /**
     * Applies the same enable rule as the offset listener, but it also stops any running spinner
     * and so ends a refresh.
     */
    void updateRefreshState() {
        if (getAppBarOffset() >= 0) {
            refreshLayout.setEnabled(true);
        } else {
            refreshLayout.setEnabled(false);
        }
        refreshLayout.setRefreshing(false);
    }

    Fragment findTabFragment(int index) {
        String name = tabFragmentTag(index);
        FragmentManager fm = getChildFragmentManager();
        return fm.findFragmentByTag(name);
    }

    /**
     * Matches the tag FragmentPagerAdapter gives a page, which uses the pager id and the item id,
     * the same as the position by default. For example, index 1 gives "android:switcher:" + id +
     * ":1".
     */
    String tabFragmentTag(int index) {
        return "android:switcher:" + R.id.homepage_viewpager + ":" + index;
    }

    /**
     * Lifecycle tracking overrides forward each event to FragmentTrackHelper after the framework
     * call.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Pages come from the fixed fragment list. There are always exactly two titles, so the list
     * may hold at most two fragments, or getPageTitle fails.
     */
    public class HomePageViewAdapter extends FragmentPagerAdapter {

        /**
         * Holds the object passed to setStatistics. updatePhotoCount changes that object in place.
         */
        private UserStatistics statistics;

        private List<String> titles;

        private Context context;

        private List<Fragment> fragments;

        public HomePageViewAdapter(FragmentManager fm, Context context, List<Fragment> fragments) {
            super(fm);
            this.context = context;
            this.fragments = fragments;
            buildTitles();
        }

        /**
         * Counts above 10000 are shortened by integer division. 25000 becomes "2w+" in the CN
         * country locale and "25k+" elsewhere, and 10999 becomes "1w+" or "10k+". Exactly 10000
         * prints as "10000".
         */
        private String formatCount(int number) {
            if (number > 10000) {
                final Locale locale = Locale.getDefault();
                final String countryCode = locale.getCountry();
                String country = "CN";
                if (countryCode.equals(country)) {
                    return number / 10000 + "w+";
                } else {
                    return number / 1000 + "k+";
                }
            } else {
                return String.valueOf(number);
            }
        }

        /**
         * Rebuilds both titles. Until statistics arrive, each count reads "...".
         */
        private void buildTitles() {
            if (titles == null) {
                titles = new ArrayList<>();
            }
            titles.clear();
            boolean isBusinessUser = isBusinessAccount();
            if (statistics == null) {
                if (isBusinessUser) {
                    titles.add(context.getString(R.string.account_homepage_forward_text, "..."));
                } else {
                    titles.add(context.getString(R.string.account_homepage_tab_works_text, "..."));
                }
                titles.add(context.getString(R.string.photo_detail_mul_photo_be_likes, "..."));
            } else {
                if (isBusinessUser) {
                    titles.add(context.getString(R.string.account_homepage_forward_text, formatCount(statistics.getForwardCount())));
                } else {
                    titles.add(context.getString(R.string.account_homepage_tab_works_text, formatCount(statistics.getPhotoCount())));
                }
                titles.add(context.getString(R.string.photo_detail_mul_photo_be_likes, formatCount(statistics.getFavoritecount())));
            }
        }

        protected void setStatistics(UserStatistics statistics) {
            this.statistics = statistics;
            buildTitles();
            PagerSlidingTabStrip tabStrip = BaseHomePageFragment.this.tabStrip;
            // The strip is redrawn only once initViews has assigned it.
            if (tabStrip != null) {
                tabStrip.notifyDataSetChanged();
            }
        }

        protected void refreshTitles() {
            buildTitles();
            PagerSlidingTabStrip tabStrip = BaseHomePageFragment.this.tabStrip;
            if (tabStrip != null) {
                tabStrip.notifyDataSetChanged();
            }
        }

        /**
         * A decrement is clamped at zero, so a count of 0 stays 0. With no statistics the titles
         * are still rebuilt with placeholders.
         */
        public void updatePhotoCount(boolean increment) {
            if (statistics != null) {
                int currentCount = statistics.getPhotoCount();
                statistics.setPhotoCount(increment ? currentCount + 1 : currentCount - 1 >= 0 ? currentCount - 1 : 0);
            }
            setStatistics(statistics);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

}
