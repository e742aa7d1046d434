/*
 * Builds a discover screen in two parts: a vertical feed container filled from one network
 * response, and a tabbed ViewPager of two picture-list pages. onActivityCreated wires the
 * listeners and creates the page fragments, the Gson instance and the image loader, then calls
 * loadDiscoverData. That request's callback clears feedContainer and re-adds a banner, an
 * inspiration block, hot tags and up to two topic or article cards, in that order. The loading
 * flag keeps requests from overlapping, and viewAlive lets a late callback skip views torn down by
 * onDestroyView. Visibility, scroll-to-top, refresh and activity results are passed on to the page
 * fragments, which are looked up through the child FragmentManager.
 */
package com.caldebex.fotor.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.FlagListener;
import com.caldebex.fotor.HomeBaseFragment;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.contest.topic.TopicActivity;
import com.caldebex.fotor.contest.utils.ContestJsonObjects;
import com.caldebex.fotor.inspire.InspirationActivity;
import com.caldebex.fotor.inspire.group.GroupHelper;
import com.caldebex.fotor.post.entities.FeedHotTagInfo;
import com.caldebex.fotor.post.entities.FeedResponse;
import com.caldebex.fotor.post.entities.FeedResponseData;
import com.caldebex.fotor.post.entities.IFeedBase;
import com.caldebex.fotor.post.entities.banner.BannerInfoEntity;
import com.caldebex.fotor.post.entities.feed.FeedInspireEntity;
import com.caldebex.fotor.post.entities.feed.FeedPGCEntity;
import com.caldebex.fotor.post.entities.feed.FeedTopicEntity;
import com.caldebex.fotor.post.entities.feed.PhotoBean;
import com.caldebex.fotor.post.official.FotorLatestOfficialActivity;
import com.caldebex.fotor.post.parser.FeedParser;
import com.caldebex.fotor.post.widget.BannerLayout;
import com.caldebex.fotor.webview.ShareableWebViewActivity;
import com.caldebex.fotor.widget.MultiStateView;
import com.caldebex.fotorsdk.api.ApiCenter;
import com.caldebex.fotorsdk.jump.JumpUtils;
import com.caldebex.fotorsdk.widget.DynamicHeightCardImageView;
import com.caldebex.fotorsdk.widget.FotorTextButton;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own pull-to-refresh, page-change and photo-click listener; onItemClick,
 * onPageScrollStateChanged and onPageScrolled have empty bodies.
 */
public class HomeDiscoverFragment extends HomeBaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        ViewPager.OnPageChangeListener, PhotoTileLayout.OnPhotoClickListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * Set in onAttach only when the host context implements FlagListener, so it may stay null and
     * every use is guarded.
     */
    private FlagListener hostListener;
    private LayoutInflater inflater;
    private LinearLayout feedContainer;
    private AppBarLayout appBarLayout;
    private MultiStateView stateView;
    private FotorTextButton refreshButton;

    /**
     * Data of the last successful response; it stays null until a load succeeds, which lets
     * showFallbackState tell whether there is content to keep after a failed refresh.
     */
    private FeedResponseData feedData;
    /**
     * Created in onActivityCreated and handed to FeedParser for each feed element.
     */
    protected Gson gson;

    private HotTagSection hotTagRenderer;
    private ImageLoader imageLoader;

    private final int viewTypeBanner = 2;
    private final int viewTypeHeader = 0;
    private final int viewTypeFeed = 1;

    /**
     * Uptime in milliseconds of the last banner click, used to drop clicks that come within 500 ms
     * of the previous one.
     */
    private long lastClickTime;

    /**
     * Index that onPageSelected last recorded; it starts at the first tab.
     */
    private int currentPage = 0;
    /**
     * Page fragments in tab order, index 0 the hotspot page and index 1 the latest page; the pager
     * adapter reads its count, items and titles from this list.
     */
    private List<HomePictureListFragment> pageFragments;
    /**
     * True while a discover request is in flight; loadDiscoverData returns at once while it is
     * set.
     */
    private boolean loading = false;
    /**
     * Last app-bar vertical offset that was reported to hostListener.
     */
    private int lastScrollOffset = 0;

    /**
     * True between onCreateView and onDestroyView; network callbacks check it before they touch
     * any view.
     */
    private boolean viewAlive;

    /**
     * Inflates a banner, sets its autoplay interval and items from the response, and opens an
     * item's jump link through JumpUtils when it is clicked.
     */
    private void addBanner(BannerInfoEntity bannerInfo) {
        BannerLayout bannerLayout = (BannerLayout) inflater.inflate(R.layout.post_banner, null);
        bannerLayout.setBannerListener(new BannerLayout.BannerActionListener() {
            @Override
            public void onBannerChanged(int position) {

            }

            @Override
            public void onBannerClick(String jumpLink) {
                // lastClickTime is updated even when the click is dropped: clicks at 1000, 1300
                // and 1700 ms give gaps of 300 and 400 ms, so only the first one opens a link.
                long currentTime = SystemClock.uptimeMillis();
                long elapsed = currentTime - lastClickTime;
                lastClickTime = currentTime;
                if (elapsed <= 500) {
                    return;
                }
                JumpUtils.jump(getActivity(), jumpLink);
            }
        });
        feedContainer.addView(bannerLayout);
        bannerLayout.setAutoPlayDuration(bannerInfo.getInterval());
        bannerLayout.setBannerInfos(bannerInfo.getItems());
    }

    /**
     * Lets HotTagSection add its views, then appends a full-width divider of stroke height, inset
     * by the title margin on both sides.
     */
    private void addHotTags(List<FeedHotTagInfo> hotTagList) {
        hotTagRenderer.addToLayout(feedContainer, hotTagList);

        int dividerHeight = getResources().getDimensionPixelSize(R.dimen.fotor_design_stroke);
        int leftMargin = getResources().getDimensionPixelSize(R.dimen.feed_item_title_margin_left);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, dividerHeight);
        layoutParams.leftMargin = leftMargin;
        layoutParams.rightMargin = leftMargin;
        // 添加分割线
        View view = new View(getContext());
        view.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.feed_item_divider_color, null));
        feedContainer.addView(view, layoutParams);
    }

    /**
     * Adds the inspiration section's title row; its more link starts the intent built by
     * FotorLatestOfficialActivity.createInspireIntent.
     */
    private void addInspireHeader() {
        View headerView = inflater.inflate(R.layout.feed_item_discover_header_more, null);
        feedContainer.addView(headerView);
        FotorTextView headerTitle = headerView.findViewById(R.id.feed_discover_title);
        headerTitle.setText(R.string.fotor_discover_type_inspire_title);
        FotorTextView moreView = headerView.findViewById(R.id.feed_item_more);
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = FotorLatestOfficialActivity.createInspireIntent(getActivity());
                startActivity(intent);
            }
        });
    }

    /**
     * Same title row as the inspiration header, but with the PGC title, and its more link uses
     * createPgcIntent.
     */
    private void addPgcHeader() {
        View headerView = inflater.inflate(R.layout.feed_item_discover_header_more, null);
        feedContainer.addView(headerView);
        FotorTextView headerTitle = headerView.findViewById(R.id.feed_discover_title);
        headerTitle.setText(R.string.fotor_discover_type_pgc_title);
        FotorTextView moreView = headerView.findViewById(R.id.feed_item_more);
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = FotorLatestOfficialActivity.createPgcIntent(getActivity());
                startActivity(intent);
            }
        });
    }

    /**
     * Fetches the discover feed and, on success, rebuilds feedContainer from scratch; isRefresh
     * decides whether a loading state is shown first and what a failure falls back to.
     */
    private void loadDiscoverData(final boolean isRefresh) {
        // A second call while a request is pending is dropped; during a pull-to-refresh the
        // spinner keeps running until the first request's callback stops it.
        if (loading) return;

        // A refresh keeps the current content on screen instead of switching to state 3.
        if (!isRefresh) {
            // 不是刷新的情况，显示正在加载界面
            stateView.setViewState(3);
        }

        loading = true;
        ApiRequest.fetchDiscoverData(getActivity(), new ApiCenter.Callback2<FeedResponse>() {
            @Override
            public void onSuccessed(FeedResponse data) {
                // Reset before the view check so that a rebuilt view can load again.
                loading = false;
                if (!viewAlive) return;
                swipeRefreshLayout.setRefreshing(false);

                // A response without data is handled the same way as a failure.
                if (data == null || data.getData() == null) {
                    showFallbackState(isRefresh);
                    return;
                }

                // State 0 is also the state a failed refresh keeps when earlier data exists.
                stateView.setViewState(0);

                // Every section is rebuilt from this response, so the sections added by the
                // previous load are removed first.
                feedContainer.removeAllViews();
                final FeedResponseData rspData = data.getData();
                feedData = rspData;
                BannerInfoEntity bannerInfos = rspData.getBannerInfos();
                if (bannerInfos != null && bannerInfos.getItems() != null && bannerInfos.getItems().size() > 0) {
                    addBanner(bannerInfos);
                }
                List<IFeedBase> feedList = new ArrayList<>();
                parseFeedList(rspData, feedList);

                List<IFeedBase> inspireList = new ArrayList<>();
                List<IFeedBase> horizontalList = new ArrayList<>();
                splitFeedByType(inspireList, horizontalList, feedList);
                // Only the two split lists are used after this point; items of any other show type
                // are not displayed.
                feedList.clear();

                if (inspireList.size() > 0) {
                    addInspireHeader();
                    addInspireFeature(inspireList);
                }

                final List<FeedHotTagInfo> hotTagList = rspData.getHotTags();
                if (hotTagList != null && hotTagList.size() > 0) {
                    addHotTags(hotTagList);
                }

                if (horizontalList.size() > 0) {
                    addPgcHeader();
                    // Only the first two cards are shown: with five topic or article items,
                    // indices 0 and 1 are added and indices 2 to 4 are skipped.
                    for (int i = 0; i < horizontalList.size(); i++) {
                        if (i < 2) {
                            addHorizontalFeedItem(horizontalList.get(i));
                        }
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                loading = false;
                if (!viewAlive) return;
                swipeRefreshLayout.setRefreshing(false);

                showFallbackState(isRefresh);
            }
        });
    }

    /**
     * Routes show type 12 to inspireList and types 10 and 11 to horizontalList, keeping response
     * order; any other type goes to neither list.
     */
    private void splitFeedByType(List<IFeedBase> inspireList, List<IFeedBase> horizontalList, List<IFeedBase> feedList) {
        for (IFeedBase feeds : feedList) {
            int type = feeds.getShowType();
            if (type == 12) {
                inspireList.add(feeds);
            } else if (type == 10 || type == 11) {
                horizontalList.add(feeds);
            }
        }
    }

    /**
     * Returns the page fragment that the child FragmentManager holds under pageTag(index), or null
     * if that page has not been created yet.
     */
    private Fragment findPageFragment(int index) {
        final FragmentManager fm = getChildFragmentManager();
        return fm.findFragmentByTag(pageTag(index));
    }

    // tag under which FragmentPagerAdapter stores the pages of the view pager
    private String pageTag(int index) {
        return "android:switcher:2131297572:" + index;
    }

    /**
     * Reuses page fragments already restored in the child FragmentManager, so that the adapter and
     * this list refer to the same instances, and creates new ones only for missing pages; it must
     * run before the adapter is set, because getCount reads pageFragments.
     */
    private void initPageFragments() {
        pageFragments = new ArrayList<>();

        HomePictureListFragment fragment = (HomePictureListFragment) findPageFragment(0);

        if (fragment == null) {
            fragment = new HotspotPictureFragment();
        }
        pageFragments.add(fragment);

        fragment = (HomePictureListFragment) findPageFragment(1);
        if (fragment == null) {
            fragment = new LastestPictureFragment();
        }
        pageFragments.add(fragment);
    }

    /**
     * Shows only the first inspiration item, with its title and the medium URL of its first photo;
     * the caller passes a non-empty list, and that item must be a FeedInspireEntity with at least
     * one photo.
     */
    private void addInspireFeature(final List<IFeedBase> inspireList) {
        View discoverInspireView = inflater.inflate(R.layout.feed_item_discover_vertical_no_padding_top, null);
        feedContainer.addView(discoverInspireView);

        int dividerHeight = getResources().getDimensionPixelSize(R.dimen.fotor_design_stroke);
        int leftMargin = getResources().getDimensionPixelSize(R.dimen.feed_item_title_margin_left);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, dividerHeight);
        layoutParams.leftMargin = leftMargin;
        layoutParams.rightMargin = leftMargin;
        // 添加分割线
        View view = new View(getContext());
        view.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.feed_item_divider_color, null));
        feedContainer.addView(view, layoutParams);

        // Hides the title and time row of this shared vertical item layout.
        discoverInspireView.findViewById(R.id.feed_title_time_container).setVisibility(View.GONE);

        TextView title = discoverInspireView.findViewById(R.id.fotor_item_des);
        DynamicHeightCardImageView featureImage = discoverInspireView.findViewById(R.id.feed_single_equal_ratio_image);
        featureImage.setHeightRatio(0.5625);
        FeedInspireEntity firstInspire = (FeedInspireEntity) inspireList.get(0);
        title.setText(firstInspire.getContent().getTitle());
        imageLoader.displayImage(firstInspire.getContent().getPhotos().get(0).photoMedium, featureImage);
        discoverInspireView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing opens when GroupHelper returns null for the item's photos.
                ContestJsonObjects.InsipiationPhotoData photoData = GroupHelper.createGroupKey(firstInspire.getContent().getPhotos());
                if (photoData != null) {
                    Intent intent = InspirationActivity.createIntent(hostActivity, photoData.share.sectionId);
                    hostActivity.startActivity(intent);
                }
            }
        });
    }

    /**
     * Chooses the state after a failure or an empty response: a failed refresh keeps state 0 when
     * earlier data exists, while a failed refresh with no data, or any failed initial load, shows
     * state 1.
     */
    private void showFallbackState(boolean isRefresh) {
        if (isRefresh) {
            if (feedData == null) {
                stateView.setViewState(1);
            } else {
                stateView.setViewState(0);
            }
        } else {
            stateView.setViewState(1);
        }
    }

    /**
     * Builds one card: type 10 is read as a topic that shows its first photo and opens
     * TopicActivity with the topic id and description, and type 11 as an article that shows its
     * image URL and opens ShareableWebViewActivity with the article URL and title. A card of any
     * other type is added with no text, image or click handler.
     */
    private void addHorizontalFeedItem(IFeedBase feed) {
        View discoverInspireView = inflater.inflate(R.layout.feed_item_discover_horizontal, null);
        feedContainer.addView(discoverInspireView);

        TextView title = discoverInspireView.findViewById(R.id.feed_item_title);
        TextView describe = discoverInspireView.findViewById(R.id.fotor_item_des);
        DynamicHeightCardImageView featureImage = discoverInspireView.findViewById(R.id.feed_single_equal_ratio_image);
        featureImage.setHeightRatio(0.5625);

        if (feed.getShowType() == 10) {
            final FeedTopicEntity feedTopic = (FeedTopicEntity) feed;
            title.setText(feedTopic.getContent().getTypeDesc());
            describe.setText(feedTopic.getContent().getTitle());
            imageLoader.displayImage(feedTopic.getContent().getPhotos().get(0).photoMedium, featureImage);
            discoverInspireView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), TopicActivity.class);
                    intent.putExtra("topic_id", feedTopic.getContent().getTopicId());
                    intent.putExtra("topic_des", feedTopic.getContent().getTypeDesc());
                    startActivity(intent);
                }
            });
        } else if (feed.getShowType() == 11) {
            final FeedPGCEntity feedPgc = (FeedPGCEntity) feed;
            title.setText(feedPgc.getContent().getTypeDesc());
            describe.setText(feedPgc.getContent().getTitle());
            imageLoader.displayImage(feedPgc.getContent().getImageUrl(), featureImage);
            discoverInspireView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(hostActivity, ShareableWebViewActivity.class);
                    intent.putExtra("extra_web_url", feedPgc.getContent().getArticleUrl());
                    intent.putExtra("extra_title", feedPgc.getContent().getTitle());
                    hostActivity.startActivity(intent);
                }
            });
        }

    }

    /**
     * Hands each element of the response's list to FeedParser together with the page flag and
     * gson; a missing or non-array list yields no items, and Gson's getAsJsonObject throws if an
     * element is not a JSON object.
     */
    private void parseFeedList(final FeedResponseData rspData, final List<IFeedBase> feedList) {
        String pageFlag = rspData.getPageFlag();
        JsonElement feedArray = rspData.getList();
        if (feedArray != null && feedArray.isJsonArray()) {
            JsonArray jsonArray = (JsonArray) feedArray;
            int count = jsonArray.size();
            for (int i = 0; i < count; i++) {
                JsonObject obj = jsonArray.get(i).getAsJsonObject();
                FeedParser.parseAndAdd(feedList, pageFlag, gson, obj);
            }
        }
    }

    /**
     * Passes visibility on to whichever page is current, if that page already exists.
     */
    @Override
    public void onFragmentVisible() {
        if (viewPager != null) {
            final HomeBaseFragment fragment = (HomeBaseFragment) findPageFragment(viewPager.getCurrentItem());
            if (fragment != null) {
                fragment.onFragmentVisible();
            }
        }
    }

    @Override
    public void onFragmentInvisible() {
        if (viewPager != null) {
            final HomeBaseFragment fragment = (HomeBaseFragment) findPageFragment(viewPager.getCurrentItem());
            if (fragment != null) {
                fragment.onFragmentInvisible();
            }
        }
    }

    /**
     * canShowTitleBar is not passed on: the current page is always asked with false, which in
     * HomePictureListFragment jumps to the top instead of smooth-scrolling. It returns false until
     * the views and pages exist.
     */
    @Override
    public boolean scrollToTop(boolean canShowTitleBar) {
        if (viewPager == null || pageFragments == null) {
            return false;
        }
        final HomeBaseFragment fragment = (HomeBaseFragment) findPageFragment(viewPager.getCurrentItem());
        if (fragment != null) {
            return fragment.scrollToTop(false);
        }
        return false;
    }

    @Override
    public int getTitleResId() {
        return R.string.feed_page_title;
    }

    @Override
    public int getLayoutResId() {
        return R.drawable.home_discovey_icon;
    }

    /**
     * Order matters here: pageFragments must exist before the adapter is attached, and gson and
     * imageLoader before loadDiscoverData, whose callback parses the feed and loads images.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        swipeRefreshLayout.setProgressBackgroundColor(android.R.color.white);
        swipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_progress_color1,
                R.color.swiperefresh_progress_color2, R.color.swiperefresh_progress_color3,
                R.color.swiperefresh_progress_color4, R.color.swiperefresh_progress_color5);
        swipeRefreshLayout.setOnRefreshListener(this);


        // Pull-to-refresh is enabled only when the app bar is fully expanded, at offset 0 or
        // above. hostListener hears true when the offset grows and false when it shrinks: going
        // from -120 to -60 reports true, then -60 to -90 reports false, and an unchanged offset
        // reports nothing.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset >= 0) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
                if (hostListener != null) {
                    if (verticalOffset > lastScrollOffset) {
                        lastScrollOffset = verticalOffset;
                        hostListener.onFlagChanged(true);
                    } else if (verticalOffset < lastScrollOffset) {
                        lastScrollOffset = verticalOffset;
                        hostListener.onFlagChanged(false);
                    }
                }
            }
        });

        initPageFragments();

        gson = new GsonBuilder().create();
        viewPager.setAdapter(new HomeDiscoverPagerAdapter(getChildFragmentManager()));
        viewPager.addOnPageChangeListener(this);
        // setupWithViewPager fills the tabs from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);

        imageLoader = new UilImageLoader(hostActivity);
        loadDiscoverData(false);
    }

    /**
     * Passes every result to all page fragments, whatever the request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (pageFragments != null) {
            for (Fragment fragment : pageFragments) {
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FlagListener) {
            hostListener = (FlagListener) context;
        }
    }

    /**
     * Keeps the inflater for the add* methods and looks up all views; these references are
     * replaced each time the view is created again.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        viewAlive = true;

        this.inflater = inflater;
        View view = inflater.inflate(R.layout.home_picture_pager_layout, container, false);
        swipeRefreshLayout = view.findViewById(R.id.detail_swiperefresh);
        viewPager = view.findViewById(R.id.home_feed_viewpager);
        tabLayout = view.findViewById(R.id.tabs);
        feedContainer = view.findViewById(R.id.discover_feed_layout);
        appBarLayout = view.findViewById(R.id.discover_appbarLayout);
        stateView = view.findViewById(R.id.multiStateView);
        refreshButton = view.findViewById(R.id.exception_refresh_btn);
        // A retry after an error runs as a non-refresh load, so state 3 is shown while it is
        // pending.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDiscoverData(false);
            }
        });

        hotTagRenderer = new HotTagSection(getContext());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here on, pending network callbacks skip updating views that no longer exist.
        viewAlive = false;
    }

    @Override
    public void onItemClick(List<? extends PhotoBean> photos, int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        final HomeBaseFragment oldFragment = pageFragments.get(currentPage);
        if (oldFragment != null) {
            oldFragment.onFragmentVisible();
        }
        currentPage = position;

        final HomeBaseFragment newFragment = pageFragments.get(position);
        if (newFragment != null) {
            newFragment.onFragmentInvisible();
        }
    }

    /**
     * Reloads the discover feed and calls refreshData on every page, not only the current one.
     */
    @Override
    public void onRefresh() {
        loadDiscoverData(true);
        for (int i = 0; i < pageFragments.size(); i++) {
            HomePictureListFragment fragment = pageFragments.get(i);
            fragment.refreshData();
        }
    }

    /**
     * Serves pages straight from pageFragments and takes each tab title from that page's
     * getTitleResId.
     */
    private class HomeDiscoverPagerAdapter extends FragmentPagerAdapter {

        public HomeDiscoverPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pageFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return pageFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            final HomeBaseFragment fragment = pageFragments.get(position);
            return getText(fragment.getTitleResId());
        }
    }
}
