/*
 * Shows one store tab's packs for a single resource type, as a list or grid with optional tag
 * filters, swipe refresh and paging. initViews reads the type from the "KEY_TYPE" argument, hands
 * it to a per-fragment Store2ListViewModel and builds the adapter and headers. bindListeners then
 * connects view events to the ViewModel, and its refreshResult and loadMoreResult back to the
 * adapter. Item clicks go up to the activity-wide Store2ActViewModel, while LocalResManager and
 * EventBus drive redraws for new and deleted resources. Each full data load is also handed to
 * LocalResManager as resource records.
 */
package com.caldebex.fotorsdk.store.v2;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.caldebex.fotorsdk.entity.BaseData;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.manager.LocalResManager;
import com.caldebex.fotorsdk.paid.Store2InitResource;
import com.caldebex.fotorsdk.paid.SubscribeVisibility;
import com.caldebex.fotorsdk.store.R;
import com.caldebex.fotorsdk.store.v2.adapter.Store2ListAdapter;
import com.caldebex.fotorsdk.store.v2.adapter.Store2LoadMoreView;
import com.caldebex.fotorsdk.store.v2.bean.ConsumableValue;
import com.caldebex.fotorsdk.store.v2.bean.NotifyPackageDeleteEvent;
import com.caldebex.fotorsdk.store.v2.bean.Store2ListBean;
import com.caldebex.fotorsdk.store.v2.bean.StoreResourceType;
import com.caldebex.fotorsdk.utils.LinearItemDivider;
import com.caldebex.fotorsdk.widget.CheckedTagGroup;
import com.caldebex.fotorsdk.widget.entity.CheckedTag;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class Store2ListFragment extends BaseStore2Fragment implements BaseStore2Fragment.DataCallback<List<Store2ListBean>> {

    private Store2ListAdapter adapter;
    private Store2ListViewModel viewModel;
    private Store2ActViewModel activityViewModel;

    private FotorLoggerFactory.FotorLogger logger;

    private SwipeRefreshLayout refreshLayout;
    private CheckedTagGroup tagGroup;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store2_list;
    }

    /**
     * Also stops the swipe spinner, so a pull-to-refresh ends whenever the status views are
     * hidden, as they are in onDataLoaded.
     */
    @Override
    protected void hideStatusViews() {
        super.hideStatusViews();
        refreshLayout.setRefreshing(false);
    }

    /**
     * Loads the list, then marks this tab read in LocalResManager using the numeric type id from
     * the "KEY_TYPE" argument.
     */
    @Override
    public void loadData() {
        logger.info("onFirstUserVisible");
        viewModel.refresh();

        if (getArguments() != null) {
            try {
                StoreResourceType type = getArguments().getParcelable("KEY_TYPE");
                if (type == null) {
                    return;
                }
                int tid = Integer.parseInt(type.type);
                LocalResManager.getInstance().markTabRead(tid);
            } catch (NullPointerException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onErrorRetry() {
        viewModel.refresh();
    }

    @Override
    protected void initViews(View rootView) {
        FragmentActivity activity = getActivity();
        if (activity == null) return;

        Bundle arguments = getArguments();
        if (arguments == null) return;

        // Without a resource type the page builds nothing.
        StoreResourceType resourceType = arguments.getParcelable("KEY_TYPE");
        if (resourceType == null) return;

        logger = FotorLoggerFactory.createLogger("Store2ListFragment", FotorLoggerFactory.LoggerType.CONSOLE);

        viewModel = ViewModelProviders.of(this).get(Store2ListViewModel.class);
        viewModel.setResourceType(resourceType);

        activityViewModel = ViewModelProviders.of(activity).get(Store2ActViewModel.class);

        RecyclerView list = rootView.findViewById(R.id.fotor_store2_list_list);
        refreshLayout = rootView.findViewById(R.id.fotor_store2_list_refresh);
        refreshLayout.setColorSchemeResources(R.color.fotor_controlNormal_light);

        tagGroup = new CheckedTagGroup(activity);

        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.MATCH_PARENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        int padding = getResources().getDimensionPixelSize(R.dimen.store2_page_padding);
        // The spacer height is the page padding minus the margin the tag group already puts around
        // its items, so the visible gap adds up to the padding. For example, 16 px of padding and
        // a 4 px item margin give a 12 px spacer.
        int marginTB = padding - tagGroup.getItemMarginTB();

        ViewGroup.LayoutParams spacerParams = new ViewGroup.LayoutParams(
                ViewGroup.MarginLayoutParams.MATCH_PARENT,
                marginTB);

        tagGroup.setLayoutParams(lp);

        final int gridSpanCount = resourceType.column;
        // A column count above 1 uses a grid with a horizontal item divider. A count of 1 or less
        // uses a single-column list.
        final boolean showGrid = gridSpanCount > 1;
        List<CheckedTag> tags = resourceType.tags;
        if (showGrid) {
            list.setLayoutManager(new GridLayoutManager(activity, gridSpanCount));
            int divider = getResources().getDimensionPixelSize(R.dimen.store2_res_item_horizontal_margin);
            list.addItemDecoration(new LinearItemDivider(0, divider));
        } else {
            list.setLayoutManager(new LinearLayoutManager(activity));
        }

        adapter = new Store2ListAdapter(new ArrayList<Store2ListBean>(), gridSpanCount, resourceType.ratio);

        adapter.setLoadMoreView(new Store2LoadMoreView());
        // Lets the empty view appear together with the header views rather than replacing them.
        adapter.setHeaderAndEmpty(true);
        adapter.setEmptyView(R.layout.empty_view, list);
        adapter.setEnableLoadMore(true);

        list.setAdapter(adapter);

        if (tags != null && !tags.isEmpty()) {

            // Removes an entry from the resource type's own tag list, so the list checked below
            // may now be empty.
            removeProTag((ArrayList<CheckedTag>) tags);

            // 如果是pro页面, 不要tagGroup
            if (!resourceType.isProFeature()) {
                tagGroup.setTags(tags);

                View header = new View(activity);
                header.setLayoutParams(spacerParams);
                adapter.addHeaderView(header);

                adapter.addHeaderView(tagGroup);
            }

            // This spacer is added for pro pages too, so they keep their top spacing without the
            // tags.
            View topView = new View(activity);
            topView.setLayoutParams(spacerParams);
            adapter.addHeaderView(topView);

            // The first tag, if any remains, is selected at start. false means this selection
            // does not trigger a reload.
            if (!tags.isEmpty()) {
                viewModel.selectTag(tags.get(0), false);
            }
        }

        bindListeners(list);
        EventBus.getDefault().register(this);
    }

    /**
     * While the subscription is visible, only the first tag marked pro is removed.
     */
    private void removeProTag(ArrayList<CheckedTag> tags) {
        if (SubscribeVisibility.getInstance().isVisible()) {
            int proIndex = -1;
            for (int i = 0; i < tags.size(); i++) {
                if (tags.get(i).isPro()) {
                    proIndex = i;
                    break;
                }
            }
            if (proIndex > -1) {
                tags.remove(proIndex);
            }
        }
    }

    private void bindListeners(RecyclerView listView) {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Swipe refresh stays off while a page is loading and comes back when
                // loadMoreResult reports, so the two requests do not overlap.
                refreshLayout.setEnabled(false);
                viewModel.loadMore();
            }
        }, listView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View itemView, int position) {
                Store2ListBean bean = adapter.getItem(position);
                if (bean == null) return;

                activityViewModel.postItemClick(bean);
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reverse guard: paging is disabled while a pull-to-refresh runs.
                adapter.setEnableLoadMore(false);
                viewModel.refresh();
            }
        });

        tagGroup.setOnTagCheckedListener(new CheckedTagGroup.OnTagCheckedListener() {

            @Override
            public boolean canCheck() {
                // Tags cannot be switched while a refresh is in progress.
                return !refreshLayout.isRefreshing();
            }

            @Override
            public void onTagChecked(CheckedTag tag) {
                // A tag change reloads only while this page is the one hinted visible.
                if (isVisibleHinted) {
                    viewModel.selectTag(tag, true);
                }
            }
        });

        // Refresh results reach onDataLoaded through the base class observer, since this fragment
        // is its DataCallback.
        viewModel.refreshResult.observe(this, createObserver(this));
        viewModel.loadMoreResult.observe(this, new Observer<BaseData<List<Store2ListBean>>>() {
            @Override
            public void onChanged(@Nullable BaseData<List<Store2ListBean>> data) {
                refreshLayout.setEnabled(true);
                // An empty page ends paging and a non-empty page is appended. Any other result,
                // including null, marks the load as failed.
                if (data != null && data.isContent()) {
                    if (data.getData().isEmpty()) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                        adapter.addData(data.getData());
                    }
                } else {
                    adapter.loadMoreFail();
                }
            }
        });

        activityViewModel.getResourceSelectEvent().observe(this, new Observer<ConsumableValue<Store2ListBean>>() {
            @Override
            public void onChanged(@Nullable ConsumableValue<Store2ListBean> event) {
                if (event != null) {
                    // The event is peeked rather than taken. Only the page whose resource type
                    // matches the selected pack marks it consumed, so other pages leave it for
                    // that page.
                    Store2ListBean data = event.peek();
                    if (data != null && viewModel.isResourceType(data.type)) {
                        adapter.notifyDataSetChanged();
                        event.setConsumed(true);
                    }
                }
            }
        });

        LocalResManager.getInstance().getNewResIds().observe(this, new Observer<Set<Long>>() {
            @Override
            public void onChanged(@Nullable Set<Long> ids) {
                if (adapter == null || ids == null) return;
                List<Store2ListBean> adapterData = adapter.getData();
                for (int i = 0; i < adapterData.size(); i++) {
                    Store2ListBean beanData = adapterData.get(i);
                    // Each item's new flag is recomputed from the latest id set, so items can lose
                    // the flag as well as gain it.
                    beanData.isNewResouce = ids.contains(beanData.id);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private boolean isListEmpty() {
        // Counts only data rows: the item count minus headers, footers and the empty view. For
        // example, 5 items with 3 headers and no footer or empty view give 2 rows.
        return adapter == null || (adapter.getItemCount() - adapter.getHeaderLayoutCount() - adapter.getFooterLayoutCount() - adapter.getEmptyViewCount()) == 0;
    }

    @Override
    protected void showErrorView() {
        // With rows on screen, the list stays and only a short message with code "1000" is shown
        // instead of the full error page.
        if (isListEmpty()) {
            super.showErrorView();
        } else {
            showErrorMessage("1000");
        }
        refreshLayout.setRefreshing(false);
    }

    @Override
    protected void showLoadingView() {
        // With rows on screen, the swipe spinner is used instead of the full loading view.
        if (isListEmpty()) {
            super.showLoadingView();
        } else {
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call at the end of initViews.
        EventBus.getDefault().unregister(this);
    }

    @Subscriber
    public void onPackageDelete(NotifyPackageDeleteEvent event) {
        if (event != null && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDataLoaded(List<Store2ListBean> data) {
        logger.debug("setData size = " + data.size());

        hideStatusViews();

        adapter.setNewData(data);

        // Each loaded pack is copied into a resource record, with its name stored in pkgCover and
        // both enable flags set to true. The batch is passed to LocalResManager, and then the
        // new-resource ids are refreshed for the observer in bindListeners.
        final List<Store2InitResource> temp = new ArrayList<>();
        for (Store2ListBean bean : data) {
            Store2InitResource res = new Store2InitResource();
            res.isPro = bean.isPro;
            res.id = bean.id;
            res.type = bean.type;
            res.createTime = bean.createTime;
            res.pkgCover = bean.name;
            res.enable = true;
            res.shopEnable = true;
            temp.add(res);
        }

        LocalResManager.getInstance().addResources(temp, true);
        LocalResManager.getInstance().refreshNewResIds();
    }

}
