/*
 * Screen for managing effect packs. It has a vertical list of pack names ending in a "more" row, a
 * two-column grid with the selected pack's effects, and a switch that shows or hides the selected
 * pack. The attaching host supplies the source and effect bitmaps, the filter and the effect
 * manager in onAttach, and the adapters built in onCreateView depend on these. onActivityCreated
 * does a forced reload, which records the known pack names, and then registers for manager
 * callbacks. Later onDataChanged reloads without forcing, so packs missing from packNames are
 * flagged new. Tapping a thumbnail adds a PreviewLayout overlay to the container frame, and the
 * icon next to it toggles the effect's favorite state.
 */
package com.caldebex.fotorsdk.editor.feature.fxeffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.fotorsdk.app.FotorProgressBar;
import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.editor.feature.entity.EffectMoreInfo;
import com.caldebex.fotorsdk.editor.feature.entity.EffectPackInfo;
import com.caldebex.fotorsdk.entity.EffectInfo;
import com.caldebex.fotorsdk.expand.ExpandData;
import com.caldebex.fotorsdk.filter.FilterTask;
import com.caldebex.fotorsdk.plugins.PluginRegistry;
import com.caldebex.fotorsdk.store.v2.bean.NotifyPackageDeleteEvent;
import com.caldebex.fotorsdk.utils.EffectThumbLoader;
import com.caldebex.fotorsdk.widget.FotorImageButton;
import com.caldebex.fotorsdk.widget.FotorNewIndicatorTextView;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.caldebex.fotorsdk.widget.PreviewLayout;
import com.caldebex.fotorsdk.widget.RatioImageView;
import com.caldebex.fotorsdk.widget.entity.ThumbViewInfo;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class FxEffectManageFragment extends Fragment implements View.OnClickListener, FxEffectManager.FxEffectListener {
    private Context context;
    private Toolbar toolBar;
    private FotorImageButton backButton;
    private FotorTextView titleText;

    // package summary
    private FotorTextView switchStatusText;
    private SwitchCompat packSwitch;
    private RecyclerView packSummaryList;
    private RecyclerView packDetailList;

    private PackSummaryAdapter summaryAdapter;
    private EffectDetailAdapter detailAdapter;

    private LinearLayoutManager summaryLayoutManager;
    private GridLayoutManager detailLayoutManager;

    /**
     * Host and controller come from the attaching context and are set to null in onDestroy. Most
     * paths check them before use.
     */
    private FxEffectHost host;
    private FxEffectManager controller;
    private Bitmap sourceBitmap;
    private FilterTask.ContextProvider filterSource;

    /**
     * The pack shown in the grid. reloadPacks replaces it with the reloaded pack of the same
     * packName, so the reference check in selectPack and the indexOf lookup in the summary adapter
     * find the current object.
     */
    private EffectPackInfo selectedPack;
    private Map<Long, CharSequence> packNames;  // 用于记录pack名称，判断服务器是否更新新pack

    // preview
    private Bitmap thumbBitmap;
    /**
     * The fragment's container view. Preview overlays are added to it, and isPreviewShowing
     * inspects its top child.
     */
    private FrameLayout rootFrame;

    // number of successful pack show/hide switches
    private int changeCount;

    /**
     * Thumbnails use the controller's blend for each effect id. Once onDestroy has cleared the
     * controller, a fixed 100 is used.
     */
    private EffectThumbLoader.IThumbBlendDelegate createBlendDelegate() {
        return new EffectThumbLoader.IThumbBlendDelegate() {
            @Override
            public int getBlend(EffectInfo info) {
                if (controller != null) {
                    return controller.getEffectBlend(info.getId());
                } else {
                    return 100;
                }
            }
        };
    }

    /**
     * Passes the effect's own id to getPackById and hands that pack's pluginRef to the loader as
     * an AssetLoader. Returns null when there is no controller or no matching pack.
     */
    private EffectThumbLoader.IThumbPluginDelegate createPluginDelegate() {
        return new EffectThumbLoader.IThumbPluginDelegate() {
            @Nullable
            @Override
            public PluginRegistry.AssetLoader getCurrentPlugin(EffectInfo info) {
                if (controller != null) {
                    EffectPackInfo packInfo = controller.getPackById(info.getId());
                    return packInfo != null ? (PluginRegistry.AssetLoader) packInfo.pluginRef : null;
                } else {
                    return null;
                }
            }
        };
    }

    /**
     * Rebuilds the summary list from the controller and restores the selection. With force false,
     * each pack whose id is not a key of packNames is flagged new. For example, if packNames holds
     * ids 1 and 2 and the controller returns 1, 2 and 3, only pack 3 gets isNewPack. With force
     * true, no flags are set and packNames is replaced by the controller's names, which makes the
     * current set the baseline.
     */
    private void reloadPacks(boolean force) {
        if (controller != null) {
            List<EffectPackInfo> packs = new ArrayList<>(controller.clearNewPackFlags());
            if (!force) {
                for (EffectPackInfo pack : packs) {
                    if (!packNames.containsKey(pack.getPackID())) {
                        pack.isNewPack = true;
                    }
                }
            }
            if (force) {
                packNames = controller.getPackNames();
            }
            summaryAdapter.setPacks(packs);
            // The old selection is matched by packName rather than by reference, so a reloaded
            // object with the same name takes its place. If no pack matches, the first pack is
            // selected.
            if (selectedPack != null) {
                boolean found = false;
                if (packs.size() > 0) {
                    for (EffectPackInfo pack : packs) {
                        if (pack.packName.equals(selectedPack.packName)) {
                            selectedPack = pack;
                            found = true;
                            break;
                        }
                    }
                }
                // The selection is applied directly here because selectPack would do nothing:
                // selectedPack already refers to this pack.
                if (found) {
                    summaryAdapter.selectPackIndex(selectedPack);
                    detailAdapter.setItems(selectedPack.fxEffectInfos);
                    updateSwitchState(selectedPack);
                } else if (packs.size() > 0) {
                    selectPack(packs.get(0));
                }
            } else if (packs.size() > 0) {
                selectPack(packs.get(0));
            }
        }
    }

    /**
     * Does nothing when this object is already selected. Otherwise it clears the new flag and
     * stores the pack's id and name in packNames, so a later non-forced reload won't flag it
     * again. It then highlights the row, fills the grid and syncs the switch.
     */
    private void selectPack(EffectPackInfo pack) {
        if (selectedPack != pack) {
            pack.isNewPack = false;
            packNames.put(pack.getPackID(), pack.packName.toString());
            summaryAdapter.selectPackIndex(pack);
            detailAdapter.setItems(pack.fxEffectInfos);
            selectedPack = pack;
            updateSwitchState(selectedPack);
        }
    }

    /**
     * Status text and switch follow the pack's stored isShow, not any pending user toggle.
     */
    private void updateSwitchState(EffectPackInfo pack) {
        boolean isShow = pack.isShow;
        switchStatusText.setText(isShow ? R.string.fotor_fx_effect_switch_on_des : R.string.fotor_fx_effect_switch_off_des);
        packSwitch.setChecked(isShow);
    }

    /**
     * The detail adapter reads the loaders' inputs from fields set in onAttach. It must therefore
     * be built after attach, or no thumbnails are rendered.
     */
    private void setupLists(View rootView) {
        summaryAdapter = new PackSummaryAdapter(context);
        summaryLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        packSummaryList = rootView.findViewById(R.id.fx_effect_pack_summary);
        packSummaryList.setAdapter(summaryAdapter);
        packSummaryList.setLayoutManager(summaryLayoutManager);

        detailAdapter = new EffectDetailAdapter(context);
        detailLayoutManager = new GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false);
        packDetailList = rootView.findViewById(R.id.fx_effect_pack_detail_info);
        packDetailList.setAdapter(detailAdapter);
        packDetailList.setLayoutManager(detailLayoutManager);
        // With no item animator, notifyItemChanged after a favorite toggle redraws the cell in
        // place without a change animation.
        packDetailList.setItemAnimator(null);

        float horizontalPadding = context.getResources().getDimensionPixelOffset(R.dimen.fotor_design_margin_medium_low);
        float verticalPadding = context.getResources().getDimensionPixelOffset(R.dimen.fotor_design_3dp);
        // Two-column spacing built from two dimension resources. The span count must match the
        // grid's 2.
        packDetailList.addItemDecoration(new GridSpacingDecoration(verticalPadding, horizontalPadding, 2));
    }

    /**
     * The custom action bar is inflated without a parent, so the Toolbar.LayoutParams passed to
     * addView decide its size. The back button and the pack switch both route to this fragment's
     * onClick.
     */
    private void setupToolbar(View rootView) {
        View toolBarView = LayoutInflater
                .from(context)
                .inflate(R.layout.fotor_feature_fx_effect_manage_action_bar, null);
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.MATCH_PARENT);
        toolBar = rootView.findViewById(R.id.toolBar);
        toolBar.addView(toolBarView, params);
        backButton = toolBarView.findViewById(R.id.fotor_actionbar_back);
        backButton.setImageResource(R.drawable.fotor_ic_close_white);
        backButton.setOnClickListener(this);

        titleText = toolBarView.findViewById(R.id.fotor_actionbar_title);
        titleText.setText(R.string.fotor_fx_effect_manage_text);

        switchStatusText = rootView.findViewById(R.id.fotor_switch_status_text);
        packSwitch = rootView.findViewById(R.id.effect_pack_switch);
        packSwitch.setOnClickListener(this);
    }

    private PreviewLayout previewLayout;

    /**
     * Does nothing if no preview has been created. Otherwise it only starts the exit animation of
     * the most recently created overlay.
     */
    public void dismissPreview() {
        if (previewLayout != null) {
            previewLayout.runExitAnimation();
        }
    }

    /**
     * A preview counts as showing when the last child of rootFrame is a PreviewLayout, because
     * overlays are added last. With no children, getChildAt(-1) returns null and the result is
     * false.
     */
    public boolean isPreviewShowing() {
        View view = rootFrame.getChildAt(rootFrame.getChildCount() - 1);
        return view instanceof PreviewLayout;
    }

    /**
     * Manager callback. A non-forced reload keeps packNames, so packs not recorded there are
     * marked new.
     */
    @Override
    public void onDataChanged() {
        reloadPacks(false);
    }

    /**
     * Rows are the packs followed by one trailing EffectMoreInfo entry. selectedFlags runs
     * parallel to the items and marks the highlighted row.
     */
    private class PackSummaryAdapter extends RecyclerView.Adapter {
        private Context context;
        private List<ExpandData> items;
        private boolean[] selectedFlags;

        protected PackSummaryAdapter(Context context) {
            this.context = context;
            items = new ArrayList<>();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            return items.get(position).getPackID();
        }

        @Override
        public int getItemViewType(int position) {
            // The ExpandData type decides in onCreateViewHolder whether a row is the "more" row or
            // a pack row. Both row types share one layout.
            return items.get(position).getType();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ExpandViewHolder viewHolder = (ExpandViewHolder) holder;
            viewHolder.bindData(items.get(position), selectedFlags[position]);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater
                    .from(context)
                    .inflate(R.layout.fotor_feature_fx_effect_manage_summary_item, parent, false);
            ExpandViewHolder holder;
            if (viewType == ExpandData.TYPE_MORE) {
                holder = new MoreViewHolder(view);
            } else {
                holder = new PackViewHolder(view);
            }
            return holder;
        }

        /**
         * A null or empty list is ignored and the previous rows stay. Otherwise the packs are
         * copied, the "more" entry is appended and every flag is cleared, so the caller must
         * reapply the selection. For example, 3 packs give 4 items and a 4-slot flag array.
         */
        protected void setPacks(List<EffectPackInfo> packs) {
            if (packs != null && packs.size() > 0) {
                items.clear();
                items.addAll(packs);
                EffectMoreInfo more = new EffectMoreInfo();
                more.moreName = context.getString(R.string.fotor_feature_decoration) + "...";
                items.add(more);
                selectedFlags = new boolean[items.size()];
                notifyDataSetChanged();
            }
        }

        /**
         * The pack must already be among the items set by setPacks. It is found with indexOf, and
         * the flags are rebuilt so that only its row is marked.
         */
        protected void selectPackIndex(EffectPackInfo pack) {
            if (pack == null) {
                return;
            }
            int index = items.indexOf(pack);
            selectedFlags = new boolean[items.size()];
            selectedFlags[index] = true;
            notifyDataSetChanged();
        }
    }

    /**
     * Shared base that lets the adapter bind either row kind with one call. Each subclass handles
     * its own clicks.
     */
    private abstract static class ExpandViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ExpandViewHolder(View itemView) {
            super(itemView);
        }

        protected abstract void bindData(ExpandData data, boolean selected);
    }

    /**
     * Keeps the bound pack so that a click selects it through the fragment's selectPack.
     */
    private class PackViewHolder extends ExpandViewHolder {
        private FotorNewIndicatorTextView packNameView;
        private View newIndicator;
        private EffectPackInfo boundPack;

        protected PackViewHolder(View itemView) {
            super(itemView);
            packNameView = itemView.findViewById(R.id.effect_pack_name);
            newIndicator = itemView.findViewById(R.id.indicator_view);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bindData(ExpandData data, boolean selected) {
            EffectPackInfo pack = (EffectPackInfo) data;
            itemView.setSelected(selected);
            packNameView.setSelected(selected);
            packNameView.setText(pack.packName);
            // The dot mirrors isNewPack, which a non-forced reload sets and selectPack clears.
            newIndicator.setVisibility(pack.isNewPack ? View.VISIBLE : View.GONE);
            boundPack = pack;
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            selectPack(boundPack);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * The trailing row of the summary list. It ignores the selected flag, and a click calls the
     * host's applyEffect when a host is present.
     */
    private class MoreViewHolder extends ExpandViewHolder {
        private FotorNewIndicatorTextView moreNameView;

        public MoreViewHolder(View itemView) {
            super(itemView);
            moreNameView = itemView.findViewById(R.id.effect_pack_name);
            itemView.setOnClickListener(this);
        }

        @Override
        protected void bindData(ExpandData data, boolean selected) {
            EffectMoreInfo more = (EffectMoreInfo) data;
            moreNameView.setText(more.moreName);
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            if (host != null) {
                host.applyEffect();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Holds two thumbnail loaders. listLoader renders grid cells from the host's source bitmap,
     * and previewLoader renders the overlay from the effect bitmap. Each stays null when its
     * bitmap or the filter is missing. Ids are the effect ids and are declared stable.
     */
    private class EffectDetailAdapter extends RecyclerView.Adapter {
        private EffectThumbLoader listLoader;
        private EffectThumbLoader previewLoader;
        private List<EffectInfo> items;
        private Context context;

        protected EffectDetailAdapter(Context context) {
            this.context = context;
            items = new ArrayList<>();
            if (filterSource != null && sourceBitmap != null) {
                listLoader = new EffectThumbLoader(filterSource, createPluginDelegate(), createBlendDelegate(), sourceBitmap);
            }
            if (filterSource != null && thumbBitmap != null) {
                previewLoader = new EffectThumbLoader(filterSource, createPluginDelegate(), createBlendDelegate(), thumbBitmap);
            }
            setHasStableIds(true);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            return items.get(position).getId();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            EffectDetailViewHolder viewHolder = (EffectDetailViewHolder) holder;
            viewHolder.bindInfo(items.get(position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater
                    .from(context)
                    .inflate(R.layout.fotor_feature_fx_effect_manage_detail_item, parent, false);
            return new EffectDetailViewHolder(view, listLoader, previewLoader);
        }

        public List<EffectInfo> getItems() {
            return items;
        }

        /**
         * Null or empty input leaves the current items unchanged.
         */
        protected void setItems(List<EffectInfo> items) {
            if (items != null && items.size() > 0) {
                this.items.clear();
                this.items.addAll(items);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * One grid cell. The thumbnail opens a preview, and the selected-state icon toggles the
     * effect's favorite state.
     */
    private class EffectDetailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RatioImageView thumbView;
        private FotorProgressBar progressBar;
        private FotorTextView titleView;
        private ImageView selectedIcon;
        private EffectInfo boundInfo;
        private EffectThumbLoader listLoader, previewLoader;

        protected EffectDetailViewHolder(View itemView, EffectThumbLoader listLoader, EffectThumbLoader previewLoader) {
            super(itemView);
            this.listLoader = listLoader;
            this.previewLoader = previewLoader;
            thumbView = itemView.findViewById(R.id.thumb_image_view);
            thumbView.setRatio(1.0f);
            progressBar = itemView.findViewById(R.id.effect_progressbar);
            titleView = itemView.findViewById(R.id.effect_info_name);
            selectedIcon = itemView.findViewById(R.id.effect_is_selected);
        }

        /**
         * Listeners are reattached on every bind so that the thumbnail click captures the effect
         * now being shown.
         */
        protected void bindInfo(final EffectInfo info) {
            selectedIcon.setOnClickListener(this);

            thumbView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    // Only one preview at a time: a tap while one is on top is tracked and nothing
                    // else happens.
                    if (isPreviewShowing()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    // The overlay gets the effect bitmap, the preview loader, the effect and the
                    // thumbnail's global visible rectangle as its bounds.
                    previewLayout = new PreviewLayout(context);
                    previewLayout.setContainer(rootFrame);
                    ThumbViewInfo view = new ThumbViewInfo();
                    view.mBitmap = thumbBitmap;
                    view.mLoader = previewLoader;
                    view.mEffectInfo = info;
                    Rect rect = new Rect();
                    thumbView.getGlobalVisibleRect(rect);
                    view.setBounds(rect);
                    previewLayout.setData(view);
                    // The overlay is added last to rootFrame, which is the child that
                    // isPreviewShowing checks.
                    rootFrame.addView(previewLayout);
                    previewLayout.scheduleEnterAnimation();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            titleView.setText(info.getTitle());
            selectedIcon.setSelected(info.isFavorite());
            titleView.setSelected(info.isFavorite());
            // A thumbnail is requested only when the holder last showed a different effect id.
            // Rebinding the same effect, for example after a favorite toggle, therefore doesn't
            // reload it. The progress bar is visible from load start until completion or
            // cancellation.
            if (listLoader != null && (boundInfo == null || boundInfo.getId() != info.getId())) {
                listLoader.displayImage(thumbView, info, 0, new EffectThumbLoader.BitmapLoadListener() {
                    @Override
                    public void onBitmapLoadStart(View view, EffectInfo info) {
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onBitmapLoadCompletion(View view, EffectInfo info) {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onBitmapLoadCancelled(View view, EffectInfo info) {
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }
            // Stored after the check so the next bind compares against this effect's id.
            boundInfo = info;
        }

        /**
         * The icon's current selected state picks remove or add. The cell is then rebound so that
         * the icon and title follow info.isFavorite(). The lookup depends on boundInfo still being
         * in the adapter's list.
         */
        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            if (controller != null && boundInfo != null) {
                if (selectedIcon.isSelected()) {
                    controller.removeFavorite(boundInfo, true);
                } else {
                    controller.addFavorite(boundInfo, true);
                }
                int index = detailAdapter.getItems().indexOf(boundInfo);
                if (index > -1) {
                    detailAdapter.notifyItemChanged(index);
                    boundInfo.isFavorite();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            } else {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }
    }

    /**
     * Collaborators are captured here, before onCreateView builds the adapters that need them.
     * packNames is created here too, so it exists before any reload. If the context is not an
     * FxEffectHost, the host, bitmaps, filter and controller stay null and reloadPacks does
     * nothing.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        packNames = new HashMap<>();
        if (context instanceof FxEffectHost) {
            host = (FxEffectHost) context;
            sourceBitmap = host.getSourceBitmap();
            thumbBitmap = host.getEffectBitmap();
            filterSource = host.getFilter();
            controller = host.getEffectManager();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container passed in must be a FrameLayout. It becomes the parent for preview
        // overlays.
        rootFrame = (FrameLayout) container;
        View rootView = inflater.inflate(R.layout.fotor_feature_fx_effect_manage_fragment, container, false);

        setupToolbar(rootView);
        setupLists(rootView);

        // Registered for package-delete events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        return rootView;
    }

    /**
     * Only events of type 2 are handled. Dropping the deleted ids from packNames means a pack that
     * returns with one of those ids is flagged new on the next non-forced reload.
     */
    @Subscriber
    public void onDeletePackage(NotifyPackageDeleteEvent event) {
        if (event.getType() != 2) {
            return;
        }
        for (Long packageId : event.getDeleteIds()) {
            packNames.remove(packageId);
        }
    }

    /**
     * The forced reload sets the baseline of known packs and the first selection. The listener is
     * added afterwards, so onDataChanged reloads only start after that baseline exists.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        reloadPacks(true);
        if (controller != null) {
            controller.addListener(this);
        }
    }

    /**
     * With host and controller cleared, the thumbnail delegates fall back to blend 100 and no
     * plugin, and click paths that check them do nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        host = null;
        if (controller != null) {
            controller.removeListener(this);
            controller = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Left empty: this screen reacts only to onDataChanged among the manager's callbacks.
     */
    @Override
    public void onPackShowChanged(EffectPackInfo pack, boolean isFavoriteShow) {

    }

    @Override
    public void onFavoriteChanged(boolean hasFavorites) {

    }

    @Override
    public void onEffectIdsChanged(List<Integer> dontUseIds) {

    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // Closing goes through host.cancelEffect. Without a host the click does nothing.
        if (view == backButton) {
            if (host != null) {
                // Effect IDs are broadcast on close only when at least one show/hide switch
                // succeeded.
                if (controller != null && changeCount > 0) {
                    controller.notifyEffectIdsChanged();
                }
                host.cancelEffect();
            }
        } else if (view == packSwitch) {
            if (selectedPack != null) {
                // The target is the opposite of the stored isShow, not switch.isChecked().
                // SwitchCompat has already flipped itself before onClick runs.
                boolean currentShow = !selectedPack.isShow;
                // Relies on the controller being non-null. On success only the status text is
                // updated, because the switch already shows the new state. On failure, the text
                // and the switch revert to the stored isShow.
                if (controller.setPackShown(selectedPack, currentShow)) {
                    changeCount++;
                    switchStatusText.setText(currentShow ? R.string.fotor_fx_effect_switch_on_des : R.string.fotor_fx_effect_switch_off_des);
                    TextUtils.isEmpty(selectedPack.packageKey);
                } else {
                    switchStatusText.setText(selectedPack.isShow ? R.string.fotor_fx_effect_switch_on_des : R.string.fotor_fx_effect_switch_off_des);
                    packSwitch.setChecked(selectedPack.isShow);
                }
            }
        }
        // Every click is tracked, whether or not it was handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * These lifecycle overrides only call super and forward the event to FragmentTrackHelper.
     */
    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

}
