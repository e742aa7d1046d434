/*
 * Builds the collage template picker: a view pager holding a classic page and a poster page, a tab
 * strip bound to it, a ratio button, a store button, a touch-blocking lock overlay and an optional
 * floating ad. createView inflates the layout and then sets up the pages, the tab strip and the
 * ad, in that order. Pages report loaded categories and chosen templates back through the fragment
 * listener, and the picker passes selections and back requests on to its own Listener. The ratio
 * state is shared with pages through RatioProvider, and on detach it can be set back to the state
 * in effect at the last template selection.
 */
package com.caldebex.fotorsdk.collage.template;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.caldebex.fotorsdk.Analytics;
import com.caldebex.fotorsdk.ad.FotorAdManager;
import com.caldebex.fotorsdk.ad.bean.FullAdResp;
import com.caldebex.fotorsdk.collage.CollageHost;
import com.caldebex.fotorsdk.collage.CollageModule;
import com.caldebex.fotorsdk.collage.R;
import com.caldebex.fotorsdk.collage.entity.ui.TemplateCategory;
import com.caldebex.fotorsdk.collage.params.TemplateParam;
import com.caldebex.fotorsdk.collage.widget.RatioState;
import com.caldebex.fotorsdk.jump.JumpUtils;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.manager.LocalResManager;
import com.caldebex.fotorsdk.services.PluginService;
import com.caldebex.fotorsdk.store.StoreManager;
import com.caldebex.fotorsdk.store.db.entity.PurchasedPack;
import com.caldebex.fotorsdk.widget.FotorImageButton;
import com.caldebex.fotorsdk.widget.FotorNewIndicatorBtn;
import com.caldebex.fotorsdk.widget.lib.psts.PagerSlidingTabStrip;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click, page-change, store-pack, back-press and fragment listener. It is
 * registered with StoreManager from construction until onDestroyView.
 */
public class TemplatePicker extends CollageModule implements
        View.OnClickListener,
        BaseVFragment.FragmentListener,
        StoreManager.PackStateListener,
        BaseVFragment.BackPressListener,
        ViewPager.OnPageChangeListener,
        RatioProvider, LifecycleOwner {

    private static final String TAG = TemplatePicker.class.getSimpleName();
    private static final FotorLoggerFactory.FotorLogger
            logger = FotorLoggerFactory.getLogger(TAG, FotorLoggerFactory.LoggerType.CONSOLE);

    private ViewPager viewPager;
    private ImageButton backButton;
    private FotorNewIndicatorBtn storeButton;
    private FotorImageButton ratioButton;
    private TemplatePagerAdapter pagerAdapter;
    /**
     * Holds the pages built in setupPages, classic at index 0 and poster at index 1. It stays null
     * until createView runs, which is why the attach, detach and pack callbacks check it.
     */
    private List<BaseVFragment> fragments = null;
    private PagerSlidingTabStrip tabStrip;
    /**
     * Set once the user closes the ad or hideExpiredAd finds it already read. After that,
     * onAdVisibilityChanged no longer animates the ad container.
     */
    private boolean adClosed = false;
    private Listener listener;
    private View lockView;
    private int currentPosition;
    private FrameLayout adContainer;
    private ImageView adImage;
    private ImageView adCloseButton;
    /**
     * Floating ad fetched in loadAd; when it is null, the ad container is hidden.
     */
    FullAdResp.AdvertisementsEntity ad;
    private View dotView;
    private Lifecycle lifecycle;

    public ImageButton getBackButton() {
        return backButton;
    }

    @Override
    public void onPackProgress(PurchasedPack pack, float process) {

    }

    @Override
    public void onDownloadStart(PurchasedPack pack) {

    }

    @Override
    public void onPackStateChanged(PurchasedPack pack, int state) {

    }

    public interface Listener {
        void onTemplateSelected(TemplatePicker picker, TemplateParam param,
                                TemplateCategory category);
        void onBackRequested(TemplatePicker picker);
    }

    /**
     * Serves the shared fragment list, so createPage returns the existing instance for a position
     * instead of building a new one. The picker relies on this when it looks up the current page.
     */
    private class TemplatePagerAdapter extends VFragmentPagerAdapter {
        private List<BaseVFragment> fragments = null;

        public TemplatePagerAdapter(List<BaseVFragment> fragments) {
            this.fragments = fragments;
        }

        @Override
        public BaseVFragment createPage(int position) {
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles come from each page's title resource, resolved against the picker's
            // context.
            return TemplatePicker.this.context.getText(fragments.get(position).getTitleRes());
        }
    }

    /**
     * Records which state the ad container was last animated to, so repeated calls with the same
     * value do nothing.
     */
    boolean adVisible = true;

    private final PluginService pluginService;

    public TemplatePicker(CollageHost host) {
        super(host);
        pluginService = this.host.getService(PluginService.class);
        StoreManager.getInstance().addListener(this);

        // Starts at ratio index 0. lastRatioState is the same object, so restoreRatioState does
        // nothing until a template is selected under a different mode.
        ratioState = new RatioState();
        ratioState.setIndex(0);
        lastRatioState = ratioState;
        ratioIndex = 0;
    }

    @Override
    public void onAdVisibilityChanged(boolean visible) {
        LogUtils.i("adViewVisableChange---" + visible);
        if (ad == null || adClosed) {
            return;
        }

        if (adVisible == visible) return;
        // Hiding slides the container 48dp along the x axis (about 96 px at density 2) and fades
        // it to half opacity. Showing moves it back to translation 0 and full opacity.
        ObjectAnimator slideOutAnimator = ObjectAnimator.ofFloat(adContainer, View.TRANSLATION_X, SizeUtils.dp2px(48.0F) * 1.0F);
        ObjectAnimator slideInAnimator = ObjectAnimator.ofFloat(adContainer, View.TRANSLATION_X, 0.0F);
        ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(adContainer, View.ALPHA, 0.5F, 1.0F);
        ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(adContainer, View.ALPHA, 1.0F, 0.5F);
        if (visible) {
            adVisible = true;
            slideOutAnimator.cancel();
            fadeOutAnimator.cancel();
            slideInAnimator.start();
            fadeInAnimator.start();
        } else {
            adVisible = false;
            slideInAnimator.cancel();
            fadeInAnimator.cancel();
            fadeOutAnimator.start();
            slideOutAnimator.start();
        }
    }

    /**
     * Index into RatioState.ICONS that the ratio button cycles through. It is kept in step with
     * ratioState whenever setRatioState accepts a new state.
     */
    private int ratioIndex;
    private RatioState ratioState;
    /**
     * Ratio in effect at the last template selection made while the ratio button was shown;
     * onDetached restores it.
     */
    private RatioState lastRatioState;

    @Override
    public void onCategoryLoaded(TemplateCategory category, BaseVFragment fragment) {
        updateRatioVisibility();
        // Finds the reporting page's tab index and returns after updating that tab's indicator. If
        // the page is current and has new items, the indicator is left as it is. Example: page 1
        // loads with new items while page 0 is shown, so tab 1 gets its indicator.
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) == fragment) {
                boolean has_new = fragment.hasNew();
                // the current page does not get a "new" mark
                if (!has_new || i != viewPager.getCurrentItem()) {
                    tabStrip.setNewIndicatorVisible(i, has_new);
                    return;
                }
            }
        }
    }

    @Override
    public void onTemplateSelected(TemplateParam param, TemplateCategory category,
                                   BaseVFragment fragment) {
        resetPageState();
        // The ratio is recorded only while the button is shown, that is, while the current page is
        // a classic page with ratio enabled.
        if (ratioButton.getVisibility() == View.VISIBLE) {
            lastRatioState = getRatio();
        }
        if (listener != null) {
            listener.onTemplateSelected(this, param, category);
        }
    }

    private void setRatioState(RatioState state) {
        // A state replaces the current one only when its mode differs. A new state with the same
        // mode leaves the index, the icon and the page untouched.
        if (state.getMode() != ratioState.getMode()) {
            ratioState = state;
            ratioIndex = state.getIndex();
            ratioButton.setImageResource(RatioState.ICONS[ratioState.getIndex()]);

            if(viewPager != null && viewPager.getAdapter() != null) {
                // createPage returns the cached page for the current item, so this refreshes the
                // visible classic page rather than a new one.
                TemplatePage page = pagerAdapter.createPage(viewPager.getCurrentItem());
                if(page != null && page instanceof ClassicSFragment) {
                    ((ClassicSFragment)page).refreshRatio();
                }
            }
        }
    }

    @Override
    public RatioState getRatio() {
        return ratioState;
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        // Uses the activity's lifecycle, so the host context must be a FragmentActivity.
        // setupPages observes tab states against this lifecycle.
        return ((FragmentActivity) context).getLifecycle();
    }

    private void restoreRatioState() {
        // Example: a template was picked under mode A, and the button was then moved to mode B. On
        // detach, the state goes back to A.
        if (ratioState.getMode() != lastRatioState.getMode()) {
            setRatioState(lastRatioState);
        }
    }

    private void resetPageState() {
        int position = currentPosition;
    }

    private void updateRatioVisibility() {
        // The button shows only when the current page is a classic page that reports ratio
        // enabled. With no adapter, as after onDestroyView, it is hidden.
        boolean isVisible = false;
        if(viewPager!= null && viewPager.getAdapter() != null) {
            TemplatePage page = pagerAdapter.createPage(viewPager.getCurrentItem());
            if(page != null && page instanceof ClassicSFragment) {
                isVisible = ((ClassicSFragment)page).isRatioEnabled();
            }
        }
        ratioButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void showAd() {

        // Skips the image load and the listeners while the activity is finishing.
        if (this.context instanceof Activity && ((Activity) this.context).isFinishing()) {
            return;
        }

        if (ad == null) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(ad.getCover())
                    .error(R.color.store2_image_bg)
                    .placeholder(R.color.store2_image_bg)
                    .into(adImage);
            // Closing hides the container for the rest of this picker's life through adClosed, and
            // marks the ad read under both type keys.
            adCloseButton.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    adContainer.setVisibility(View.GONE);
                    adClosed = true;
                    Analytics.logEvent("promotional_close", "item",
                            "window_button_collage_" + ad.getId());
                    FotorAdManager.getInstance().markAdRead(ad, "type_edit", false);
                    FotorAdManager.getInstance().markAdRead(ad, "type_puzzke", true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            adImage.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Analytics.logEvent("promotional_click", "item",
                            "window_button_collage_" + ad.getId());
                    // Opens the ad's target; the context must be a FragmentActivity here.
                    JumpUtils.jump(((FragmentActivity) context), ad.getTarget());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            Analytics.logEvent("promotional_show", "item",
                    "window_button_collage_" + ad.getId());
        }
    }

    private void loadAd() {
        // A null result makes showAd hide the container.
        ad = FotorAdManager.getInstance().getFloatAd("type_puzzke");
        showAd();
    }

    private void setupPages() {
        // Page order matters: onPageSelected logs position 0 as classic and any other position as
        // magazine.
        fragments = new ArrayList<>();
        BaseVFragment classicFragment = new ClassicSFragment(host, this);
        classicFragment.setPluginService(pluginService);
        classicFragment.setFragmentListener(this);
        classicFragment.setBackPressListener(this);
        // Each page receives whatever lifecycle setLifecycle stored by this point, so that setter
        // has to run before createView.
        classicFragment.setLifecycle(lifecycle);
        fragments.add(classicFragment);
        BaseVFragment posterFragment = new PosterSFragment(host, this);
        posterFragment.setFragmentListener(this);
        posterFragment.setBackPressListener(this);
        posterFragment.setPluginService(pluginService);
        posterFragment.setLifecycle(lifecycle);
        fragments.add(posterFragment);
        pagerAdapter = new TemplatePagerAdapter(fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        // Only the entry keyed 10 drives the store dot: it is shown when the value is true and
        // hidden when the value is null or false.
        LocalResManager.getInstance().getTabStates().observe(this, new Observer<SparseArray<Boolean>>() {
            @Override
            public void onChanged(@Nullable SparseArray<Boolean> states) {
                if (states != null) {
                    for (int index = 0; index < states.size(); index++) {
                        int pageType = states.keyAt(index);
                        if (pageType == 10) {
                            Boolean pageState = states.get(states.keyAt(index));
                            if (dotView != null) {
                                dotView.setVisibility((pageState != null && pageState) ? View.VISIBLE : View.GONE);
                            }
                        }
                    }
                }
            }
        });
        // Asks the manager to recompute the states so the dot reflects them right after the
        // observer is registered.
        LocalResManager.getInstance().refreshTabStates();
    }

    private void setupTabStrip(LayoutInflater inflater, ViewGroup viewGroup) {
        if (tabStrip == null) {
            // With attachToRoot set to true, inflate returns the container, so the strip is looked
            // up inside it. The null check limits this to a single inflation.
            View v = inflater.inflate(R.layout.fotor_pager_tabstrip, viewGroup, true);
            tabStrip = v.findViewById(R.id.home_contest_pager_tabstrip);
            if (viewPager != null) {
                // Binding needs the pager's adapter, which setupPages has already set. The first
                // page shown is the classic one, and that is logged here.
                tabStrip.setViewPager(viewPager);
                tabStrip.setOnPageChangeListener(this);
                Analytics.logEvent("collage_type_click", "item", "classic");
            }
        }
    }

    public void hideExpiredAd() {
        // An ad already marked read under the type_puzzke key is hidden and treated as closed.
        if (ad != null && !FotorAdManager.getInstance().isAdUnread(ad, "type_puzzke")) {
            adContainer.setVisibility(View.GONE);
            adClosed = true;
        }
    }

    public void selectPage(int pageIndex, String packageId) {
        if (viewPager == null) {
            return;
        }
        // The page switch happens before parsing, so a packageId that is not a number, or is null,
        // still changes the page and only skips package selection. Example: "42" selects package
        // 42 on the chosen page.
        viewPager.setCurrentItem(pageIndex, true);
        try {
            long packageIdValue = Long.parseLong(packageId);
            BaseVFragment fragment = fragments.get(pageIndex);
            fragment.selectPackage(packageIdValue);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public void setLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void resetAll(boolean resetTabIndex) {
        // Requires createView to have run, since fragments and viewPager are used without null
        // checks.
        for (BaseVFragment fragment : this.fragments) {
            fragment.reset(true);
        }
        if (resetTabIndex) {
            this.viewPager.setCurrentItem(0);
        }

    }

    public void updateTabs() {
        for (int i = 0; i < fragments.size(); i++) {
            tabStrip.setNewIndicatorVisible(i, false);
        }
    }

    @Override
    public void setLockVisible(boolean isLock) {
        // Attach and detach both hide the lock view; other callers show it to block input to the
        // pages.
        lockView.setVisibility(isLock ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAttached() {
        super.onAttached();
        setLockVisible(false);
        logger.info("onAttached");
        // The null check lets this run before createView has built the pages.
        if (fragments != null) {
            for (BaseVFragment fragment : fragments) {
                if (fragment != null) {
                    fragment.onAttached();
                }
            }
        }
    }

    @Override
    public void onInstallComplete(PurchasedPack purchasedPack, String packType) {
        // Only the first page whose pack type equals the installed pack's type is notified. The
        // event is logged whenever pages exist, even if no page matches.
        if (fragments != null ) {
            Analytics.logEvent("edit_resource_upgrade_success","item","collage");
            for (int i = 0; i < fragments.size(); i++) {
                BaseVFragment fragment = fragments.get(i);
                if (fragment != null && fragment.getPackType().equals(purchasedPack.getType())) {
                    fragment.onPackUpgraded(purchasedPack);
                    return;
                }
            }
        }
    }

    @Override
    public void onPackRemoved(PurchasedPack purchasedPack) {
        // Like onInstallComplete, but the first matching page is told through onPackUpgradeDone.
        if (fragments != null ) {
            Analytics.logEvent("edit_resource_upgrade_success","item","collage");
            for (int i = 0; i < fragments.size(); i++) {
                BaseVFragment fragment = fragments.get(i);
                if (fragment != null && fragment.getPackType().equals(purchasedPack.getType())) {
                    fragment.onPackUpgradeDone();
                    return;
                }
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        if (this.listener != null) {
            this.listener.onBackRequested(this);
        }
        // Always reports the back press as handled, with or without a listener.
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        StoreManager.getInstance().removeListener(this);
        // Clearing the adapter lets the pager tear down its items through destroyItem. Afterwards,
        // updateRatioVisibility and setRatioState skip the page lookup because getAdapter returns
        // null.
        this.viewPager.setAdapter(null);
        this.pagerAdapter = null;
    }

    @Override
    public void onDetached() {
        super.onDetached();
        setLockVisible(false);
        logger.info("onDetached");
        if (fragments != null) {
            for (BaseVFragment fragment : fragments) {
                if (fragment != null) {
                    fragment.onDetached();
                }
            }
        }
        // Runs after the pages have been detached, so the ratio falls back to the state from the
        // last template selection.
        restoreRatioState();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view == this.backButton) {
            if (this.listener != null) {
                this.listener.onBackRequested(this);
            }
        } else if (view == ratioButton) {
            // Advances the index and wraps it: with N icons, index N-1 moves to 0. setRatioState
            // then applies the new state only if its mode differs from the current one.
            if (++ratioIndex >= RatioState.ICONS.length) {
                ratioIndex = 0;
            }
            RatioState state = new RatioState();
            state.setIndex(ratioIndex);
            setRatioState(state);
        } else if (view == storeButton) {
            // Opens the store with no specific target.
            this.host.getStore().jumpToTarget(null, null);
            Analytics.logEvent("collage_store_click", "item", "navigation");
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // Records the position and re-checks whether the ratio button applies to the newly
        // selected page.
        this.currentPosition = position;
        updateRatioVisibility();
        Analytics.logEvent("collage_type_click", "item", (position == 0 ? "classic" : "magazine"));
    }

    @Override
    protected void createView() {
        LayoutInflater i = LayoutInflater.from(this.context);
        this.view = i.inflate(R.layout.fotor_collage_template_picker_page, null);
        adContainer = this.view.findViewById(R.id.fm_adview);
        adImage = this.view.findViewById(R.id.ad_image);
        dotView = this.view.findViewById(R.id.dot_store_new_resouce);
        adCloseButton = this.view.findViewById(R.id.ad_close);

        viewPager = this.view.findViewById(R.id.fotor_collage_template_picker_viewpager);

        backButton = this.view.findViewById(R.id.fotor_actionbar_back);
        backButton.setOnClickListener(this);

        ratioButton = this.view.findViewById(R.id.fotor_collage_ratio_status_btn);
        ratioButton.setOnClickListener(this);

        lockView = this.view.findViewById(R.id.fotor_collage_template_event_lock_view);
        // swallows all touches while the lock view is shown
        lockView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        storeButton = this.view.findViewById(R.id.fotor_collage_store);
        storeButton.setOnClickListener(this);

        // Pages are set up before the tab strip, which binds to the pager's adapter, and the ad is
        // loaded last.
        setLockVisible(false);
        setupPages();
        setupTabStrip(i, (ViewGroup) this.view.findViewById(R.id.template_content));
        loadAd();
    }
}
