/*
 * Shared base for editor features whose content comes from downloadable packs of one type, named
 * by getPackType. Pack progress, state, install and removal events of any other type are dropped,
 * and the rest go to overridable hooks that do nothing by default; package-deletion events come
 * over EventBus, which is subscribed only between onActivate and onDeactivate. It also merges the
 * feature's pack list with built-in recommended products, reports subscription status from
 * LiveData, sends users to the store or a download dialog, and remembers a pack id from a script
 * jump so it can be shown again once the list has loaded.
 */
package com.caldebex.fotorsdk.editor.feature;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.fotorsdk.Analytics;
import com.caldebex.fotorsdk.api.ResponseCodes;
import com.caldebex.fotorsdk.editor.EditorOverlayView;
import com.caldebex.fotorsdk.editor.FotorFeaturesFactory;
import com.caldebex.fotorsdk.entity.BaseResourceInfo;
import com.caldebex.fotorsdk.jump.StoreJumpHelper;
import com.caldebex.fotorsdk.manager.LocalResManager;
import com.caldebex.fotorsdk.paid.SubscribeGuideInEdit;
import com.caldebex.fotorsdk.paid.SubscribeVisibility;
import com.caldebex.fotorsdk.plugins.PluginManager;
import com.caldebex.fotorsdk.preference.PreferenceUtils;
import com.caldebex.fotorsdk.store.PluginDownloadProgressDialog;
import com.caldebex.fotorsdk.store.StoreActionHandler;
import com.caldebex.fotorsdk.store.StoreManager;
import com.caldebex.fotorsdk.store.api.pojo.Store2RecommendData;
import com.caldebex.fotorsdk.store.db.entity.PurchasedPack;
import com.caldebex.fotorsdk.store.utils.PluginTypeHelper;
import com.caldebex.fotorsdk.store.v2.Store2Manager;
import com.caldebex.fotorsdk.store.v2.bean.NotifyPackageDeleteEvent;
import com.caldebex.fotorsdk.store.v2.bean.Store2ListBean;
import com.caldebex.fotorsdk.utils.DeviceUtils;
import com.caldebex.fotorsdk.widget.etoast2.EToast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 商店功能基类
 */
public abstract class StoreFeatureBase extends AbstractFeature implements StoreManager.PackStateListener {

    /**
     * 滚动到选中位置
     */
    public static void scrollToCenter(RecyclerView recyclerView, int selectedIndex) {
        // Scrolls so the item's center meets the screen's center. Example: screen width 1080 gives
        // center 540; an item at x 800 with width 200 has center 900, so the list scrolls 360
        // pixels. The layout manager must be a LinearLayoutManager, or the cast fails.
        float center = DeviceUtils.getScreenWidth() / 2f;
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        View selectView = layoutManager.findViewByPosition(selectedIndex);
        // An item that is not laid out, such as one off screen, yields null and no scroll.
        if(selectView != null) {
            // 当前位置的view中心 - 中心点
            float selectedCenter = selectView.getX() + selectView.getWidth() / 2f;
            recyclerView.smoothScrollBy((int)(selectedCenter - center), 0);
        }
    }

    protected boolean unlocked;
    protected StoreActionHandler resourceLoader;

    public StoreFeatureBase(EditorOverlayView editorView) {
        super(editorView);

        // Read once at construction; it does not follow later changes to the attached state.
        unlocked = editorView.isAttached();
        // getPackType runs here, inside the base constructor, before a subclass's own fields are
        // initialized, so its result must not depend on them.
        resourceLoader = new StoreActionHandler(editorView, false, new String[]{
                getPackType()
        });
        // The handler starts disabled.
        resourceLoader.onEnabledChanged(false);
    }

    protected abstract String getPackType();

    public void refreshData() {
        resourceLoader.jumpToTarget(sourceBitmap, sourceExtra);
    }

    /**
     * Shows the download dialog for a product, passing it and type 1 as arguments, then logs
     * packType_packId, for example "5_12" for type 5 and pack 12.
     */
    protected void showDownloadDialog(Store2ListBean pluginProductInfo) {
        PluginDownloadProgressDialog downloadProgressDialog = PluginDownloadProgressDialog.newInstance();
        Bundle bundle = new Bundle();
        bundle.putParcelable("product_info", pluginProductInfo);
        bundle.putInt("type", 1);
        downloadProgressDialog.setArguments(bundle);
        downloadProgressDialog.show(editorOverlay.getActivity().getSupportFragmentManager(), "PluginDownloadProgressDialog", true);
        Analytics.trackEvent("resource_recommend_click", "item", pluginProductInfo.getPackType() + "_" + pluginProductInfo.getPackId());
    }

    @Override
    protected void onDeactivate() {
        super.onDeactivate();
        // Pairs with the register call in onActivate, so deletion events arrive only while the
        // feature is active.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivate() {
        super.onActivate();
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onPackProgress(PurchasedPack pack, float progress) {
        // Events for packs of another type stop here; the same check guards every pack callback
        // below.
        if (!getPackType().equals(pack.getType())) {
            return;
        }
        onPackDownloadProgress(pack, progress);
    }

    /**
     * Hook for download progress of this feature's pack type; empty by default.
     */
    protected void onPackDownloadProgress(PurchasedPack pack, float progress) {

    }

    @Override
    public final void onPackStateChanged(PurchasedPack pack, int state) {
        if (!getPackType().equals(pack.getType())) {
            return;
        }
        onPackDownloadStatus(pack, state);
    }

    /**
     * Hook for state changes of this feature's pack type; empty by default.
     */
    protected void onPackDownloadStatus(PurchasedPack pack, int state) {
    }

    @Override
    public final void onInstallComplete(PurchasedPack pack, String mLocalId) {

        if (!getPackType().equals(pack.getType())) {
            return;
        }

        // Before the subclass hook runs, the feature's new-package flag is turned off and the
        // editor's overlays are cleared.
        PreferenceUtils.setFeatureNewPkg(context, FotorFeaturesFactory.convertToPluginType(getFeatureType()), false);

        editorOverlay.clearOverlays();

        onPackInstalled(pack, mLocalId);
    }

    @Override
    public void onDownloadStart(PurchasedPack pack) {
    }

    @Override
    public void onPackRemoved(PurchasedPack pack) {
         if (!getPackType().equals(pack.getType())) {
            return;
        }

       // Calls the one-argument hook, not the final two-argument state callback.
       onPackStateChanged(pack);
    }

    protected void onPackStateChanged(PurchasedPack pack) {

    }

    protected void onPackInstalled(PurchasedPack pack, String mLocalId) {
    }

    @Subscriber
    public void onDeletePackage(NotifyPackageDeleteEvent packageDeleteEvent) {
        if (!isActive() || packageDeleteEvent == null) {
            return;
        }

        // The event's type is compared as text with getPackType.
        if (!TextUtils.equals(String.valueOf(packageDeleteEvent.getType()), getPackType())) {
            return;
        }

        onPackagesDeleted(packageDeleteEvent.getDeleteIds());
    }

    /**
     * Hook for ids of deleted packs of this type, sent only while the feature is active.
     */
    protected void onPackagesDeleted(HashSet<Long> deleteIds) {

    }

    /**
     * The applied picture uses this pack: it is kept in use (not offered for removal) while the
     * editor is open.
     */
    protected void recordPackUsage(long packId) {
        PluginManager.getInstance().recordUsage(packId);
    }

    protected void observeDownloadStatus() {
        // The feature is the LifecycleOwner, so updates follow its lifecycle. getPackType must
        // parse as an integer, or parseInt throws once a non-empty status map arrives; a null
        // status counts as false.
        LocalResManager.getInstance().getStatusLiveData().observe(this, new Observer<SparseArray<Boolean>>() {
            @Override
            public void onChanged(@Nullable SparseArray<Boolean> downloadStatus) {
                if (downloadStatus != null && downloadStatus.size() > 0) {
                    for (int i = 0; i < downloadStatus.size(); i++) {
                        int typeId = downloadStatus.keyAt(i);

                        if (typeId != Integer.parseInt(getPackType())) {
                            continue;
                        }

                        final Boolean status = downloadStatus.get(typeId);
                        onSubscribeChanged(status != null && status);
                    }
                }
            }
        });
        // Status is refreshed after the observer is attached, so the refreshed value reaches it.
        LocalResManager.getInstance().refreshStatus();
    }

    protected void onSubscribeChanged(boolean subscribed) {

    }

    @Nullable
    private List<Store2ListBean> getRecommendList() {
        // Chooses the built-in list for the six known pack types; any other type, or no built-in
        // data, gives null.
        Store2RecommendData recommendData = Store2Manager.getInstance().getBuiltInResources();

        if (recommendData == null) {
            return null;
        }

        List<Store2ListBean> recommendList = null;
        String packType = getPackType();
        if (TextUtils.equals(packType, PluginTypeHelper.effectTypeId)) {
            recommendList = recommendData.effect;
        } else if (TextUtils.equals(packType, PluginTypeHelper.borderTypeId)) {
            recommendList = recommendData.frame;
        } else if (TextUtils.equals(packType, PluginTypeHelper.stickerTypeId)) {
            recommendList = recommendData.sticker;
        } else if (TextUtils.equals(packType, PluginTypeHelper.fontTypeId)) {
            recommendList = recommendData.font;
        } else if (TextUtils.equals(packType, PluginTypeHelper.mosaicTypeId)) {
            recommendList = recommendData.mosaic;
        } else if (TextUtils.equals(packType, PluginTypeHelper.backgroundTypeId)) {
            recommendList = recommendData.background;
        }

        return recommendList;
    }

    /**
     * Example: results [A id1 recommended order 2, B id2, C id3 recommended order 1] and built-ins
     * [X id3, Y id9 order 0] give [B, Y, C, A]. The argument is changed in place: its recommended
     * items are removed, so it must support removal through its iterator.
     */
    protected <T extends BaseResourceInfo> List<T> mergeRecommendList(List<? extends BaseResourceInfo> resultsList) {
        List<T> topList = new ArrayList<>();
        Iterator<? extends BaseResourceInfo> iterator = resultsList.iterator();
        // 排除推荐列表中存在的项
        HashSet<Long> recommendSet = new HashSet<>();

        // 找出既是已上架又是推荐状态的插件包
        while (iterator.hasNext()) {
            BaseResourceInfo resourceInfo = iterator.next();

            // Every result's id is recorded, recommended or not, so a built-in product whose pack
            // id matches any result is skipped.
            recommendSet.add(resourceInfo.getPackID());

            if (resourceInfo.isRecommendEnable()) {
                topList.add((T) resourceInfo);
                iterator.remove();
            }
        }

        List<T> resultList = new ArrayList<>();

        // At this point only the results without recommendation remain, and they keep their order.
        resultList.addAll((Collection<? extends T>) resultsList);

        // 获取商品列表
        List<Store2ListBean> recommendList = getRecommendList();
        if (recommendList != null && !recommendList.isEmpty()) {

            for (Store2ListBean productInfo : recommendList) {
                if (!recommendSet.contains(productInfo.getPackID())) {
                    topList.add((T) productInfo);
                }
            }
        }

        if (!topList.isEmpty()) {
            // 按推荐权重进行排序
            Collections.sort(topList, new Comparator<T>() {
                @Override
                public int compare(T o1, T o2) {
                    return Integer.valueOf(o1.getRecommendOrder()).compareTo(o2.getRecommendOrder());
                }
            });
            resultList.addAll(topList);
        }

        return resultList;
    }

    /**
     * Returns whether the subscribe guide is visible. If it is, visibility state 2 shows the error
     * text for code "1000", and any other state opens the store page for this pack type.
     */
    protected boolean handleSubscribeGuide(SubscribeVisibility subscribeVisibility, SubscribeGuideInEdit subscribeGuide, Context context) {
        final boolean isSubscribedDownload = subscribeGuide.isRootVisible();
        if (isSubscribedDownload) {
            if (subscribeVisibility.getVisibilityState() == 2) {
                EToast.makeText(context, ResponseCodes.getErrorStringId(context, "1000"), 0).show();
            } else {
                // 跳转到商店
                StoreJumpHelper.startStorePage(context, getPackType(), true);
            }
        }
        return isSubscribedDownload;
    }

    /**
     * Pack id waiting to be shown once the list loads; -1 means none.
     */
    private long pendingJumpPackId = -1;

    /**
     * A jump names a pack (its id): show it now, and again once the list has loaded.
     */
    @Override
    protected void onScriptCommand(String param) {
        try {
            // Text that is not a number returns at once and leaves any earlier pending id in
            // place.
            pendingJumpPackId = Long.parseLong(param);
        } catch (NumberFormatException e) {
            return;
        }
        // The pack is shown at once and also stays pending, so onExpandLoaded shows it again after
        // the list loads.
        scrollToPack(pendingJumpPackId);
    }

    /**
     * Shows the pack with this id in the feature's list.
     */
    protected void scrollToPack(long packId) {
    }

    /**
     * The feature's content has loaded: it has started, and shows the pack a jump named.
     */
    protected void onContentReady() {
        // notifyEntered runs before the pending jump is handled.
        notifyEntered();
        onExpandLoaded();
    }

    /**
     * The feature's list has loaded.
     */
    protected void onExpandLoaded() {
        // Only ids of 0 or more count; the field is reset before scrolling, so each jump is
        // replayed at most once after loading.
        if (pendingJumpPackId >= 0) {
            long packId = pendingJumpPackId;
            pendingJumpPackId = -1;
            scrollToPack(packId);
        }
    }
}
