/*
 * Builds the store's tabbed pager from the list of resource types and keeps the tabs in step with
 * selection requests and new-resource badges. When Store2Manager is already initialized, the pages
 * are set up at once. Otherwise onErrorRetry shows a loading view, starts initialization and sets
 * up the pages when its live data delivers the types. setupPages adjusts the type list, builds the
 * adapter, and wires up the tabs, analytics and the badge observer. The activity ViewModel's
 * feature event and selectPage then move the pager through indexOfPage.
 */
package com.caldebex.fotorsdk.store.v2;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.LogUtils;
import com.caldebex.fotorsdk.Analytics;
import com.caldebex.fotorsdk.manager.LocalResManager;
import com.caldebex.fotorsdk.paid.SubscribeVisibility;
import com.caldebex.fotorsdk.store.R;
import com.caldebex.fotorsdk.store.utils.PluginTypeHelper;
import com.caldebex.fotorsdk.store.v2.adapter.StorePageAdapter;
import com.caldebex.fotorsdk.store.v2.bean.ConsumableValue;
import com.caldebex.fotorsdk.store.v2.bean.StoreResourceType;
import com.caldebex.fotorsdk.store.widget.Store2ViewPager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Store2Fragment extends BaseStore2Fragment implements ViewPager.OnPageChangeListener {
    private StorePageAdapter pageAdapter;
    private TabLayout tabLayout;
    private Store2ViewPager viewPager;
    private String pageKey;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store2;
    }

    @Override
    protected void initViews(View rootView) {
        FragmentActivity activity = getActivity();
        if (activity == null) return;

        Store2ActViewModel activityViewModel = ViewModelProviders.of(activity).get(Store2ActViewModel.class);

        if (Store2Manager.getInstance().isInitialized()) {
            // A copy is passed because setupPages inserts and removes entries, which leaves the
            // manager's own list untouched.
            setupPages(new ArrayList<>(Store2Manager.getInstance().getModules()));
            // This observer is registered only on this branch. A null from take() ends the handler
            // without moving the pager.
            activityViewModel.getFeatureEvent().observe(this, new Observer<ConsumableValue<String>>() {
                @Override
                public void onChanged(@Nullable ConsumableValue<String> event) {
                    if (event == null || event.take() == null) {
                        return;
                    }

                    if (viewPager != null) {
                        // "-1" is the key given to the PRO tab in setupPages. It selects position
                        // 1 directly instead of looking the key up.
                        if (TextUtils.equals("-1", pageKey)) {
                            viewPager.setCurrentItem(1, true);
                        } else {
                            viewPager.setCurrentItem(indexOfPage(pageKey), true);
                        }
                    }
                }
            });
        } else {
            onErrorRetry();
        }
    }

    /**
     * Returns the position whose resource type equals key, 0 before the adapter exists, and 1 when
     * nothing matches. With tabs PRO "-1", A and B, key B gives 2 and an unknown key gives 1.
     */
    private int indexOfPage(String key) {
        if (pageAdapter == null) {
            return 0;
        }
        for (int index = 0; index < pageAdapter.getCount(); ++index) {
            if (TextUtils.equals(pageAdapter.getResourceType(index), key)) {
                return index;
            }
        }
        return 1;
    }

    private void setupPages(final List<StoreResourceType> types) {
        tabLayout = (TabLayout) rootView.findViewById(R.id.fotor_store2_tab);
        viewPager = (Store2ViewPager) rootView.findViewById(R.id.fotor_store2_vp);

        // The PRO tab is added at the front unless the visibility state is 1.
        boolean hasProTag = SubscribeVisibility.getInstance().getVisibilityState() != 1;
        if (hasProTag) {
            types.add(0, new StoreResourceType(getString(R.string.PRO), "-1"));
        }
        // Only the first type matching the tool type id is dropped, because the loop breaks after
        // removing it.
        Iterator<StoreResourceType> it = types.iterator();
        while (it.hasNext()) {
            if (TextUtils.equals(it.next().type, PluginTypeHelper.toolTypeId)) {
                it.remove();
                break;
            }
        }

        // Lazy paging is the default. When the arguments turn it off, the pager opens straight at
        // the page for the requested key.
        boolean needLazy = true;
        Bundle bd = getArguments();
        if (bd != null) {
            this.pageKey = bd.getString("_key_store_page");
            needLazy = bd.getBoolean("_key_need_lazy", true);
        }

        pageAdapter = new StorePageAdapter(getChildFragmentManager(), types, pageKey, needLazy);

        // The offscreen limit equals the page count, so every page stays alive once it has been
        // created.
        final int limit = pageAdapter.getCount();
        viewPager.setOffscreenPageLimit(limit);
        viewPager.setAdapter(pageAdapter);
        viewPager.addOnPageChangeListener(this);

        tabLayout.setupWithViewPager(viewPager);

        int index = 0;
        if (!needLazy) {
            index = indexOfPage(pageKey);
        }
        viewPager.setCurrentItem(index);
        // Setting item 0 on a freshly adapted pager does not fire onPageSelected, because 0 is
        // already the current item. The first tab's analytics event is therefore sent by hand.
        if (index == 0) {
            reportTabSelected(0);
        }

        // Tab positions line up with the entries in types. Each entry's type string is parsed into
        // the integer key for the state array, for example -1 for the PRO tab. A true state shows
        // the red-dot tab view.
        LocalResManager.getInstance().getTabStates().observe(this, new Observer<SparseArray<Boolean>>() {
            @Override
            public void onChanged(@Nullable SparseArray<Boolean> states) {
                LogUtils.i("NewResourceManager---Store2Fragment--" + states);
                final int count = tabLayout.getTabCount();
                for (int index = 0; index < count; ++index) {
                    final TabLayout.Tab tab = tabLayout.getTabAt(index);
                    StoreResourceType type = types.get(index);
                    if (states == null) return;
                    Boolean state = states.get(Integer.parseInt(type.type));
                    updateTabView(tab, (state != null && state.booleanValue()));
                }
            }
        });
        // Requests fresh tab states for the observer registered above.
        LocalResManager.getInstance().refreshTabStates();
    }

    private void reportTabSelected(final int index) {
        Analytics.logEvent("store_tab_click", "item", PluginTypeHelper.typeIdToName(pageAdapter.getResourceType(index)));
    }

    /**
     * With no dot, the custom view is dropped so the tab falls back to its default look. With a
     * dot, a custom layout is inflated once, reused after that, and given the tab's own text.
     */
    private void updateTabView(TabLayout.Tab tab, boolean hasRedDot) {
        if (!hasRedDot) {
            if (tab.getCustomView() != null) {
                tab.setCustomView(null);
            }
            return;
        }

        View view;
        if (tab.getCustomView() == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.store_custom_tab, tabLayout, false);
            tab.setCustomView(view);
        } else {
            view = tab.getCustomView();
        }

        TextView title = (TextView) view.findViewById(R.id.text_title);
        title.setText(tab.getText());
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageSelected(int index) {
        reportTabSelected(index);
    }

    /**
     * Serves both the first load and any retry. It shows the loading view, starts Store2Manager
     * initialization, and builds the pages from a copy of the list that the manager's live data
     * delivers.
     */
    @Override
    protected void onErrorRetry() {
        showLoadingView();
        Store2Manager.getInstance().initialize(getActivity());
        Store2Manager.getInstance().getLiveData().observe(this, createObserver(new DataCallback<List<StoreResourceType>>() {
            @Override
            public void onDataLoaded(List<StoreResourceType> data) {
                hideStatusViews();

                final List<StoreResourceType> list = new ArrayList<>(data);
                setupPages(list);
            }
        }));
    }

    /**
     * Jumps without animation, and does nothing before the pager has been set up.
     */
    public void selectPage(String key) {
        if (viewPager != null) {
            viewPager.setCurrentItem(indexOfPage(key), false);
        }
    }
}
