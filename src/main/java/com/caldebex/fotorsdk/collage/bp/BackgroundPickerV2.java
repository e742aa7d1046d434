/*
 * Runs the collage background picker panel, with a row of pack tabs above a pager that shows one
 * page of backgrounds per pack. initViews sizes the thumbnails and starts an asynchronous plugin
 * load. When the load finishes, the tabs and pager are built, but only once the BitmapProvider
 * supplies an overlay bitmap. If no overlay is available then, onShow builds them later. Selecting
 * a tab and turning a page both go through selectPack, which keeps selectedPackId, the highlighted
 * tab and the current page in step. A chosen background is passed to the PickerListener.
 * Installing a new background pack from the store reloads the packs and keeps the current
 * selection.
 */
package com.caldebex.fotorsdk.collage.bp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.caldebex.fotorsdk.collage.CollageHost;
import com.caldebex.fotorsdk.collage.CollagePanel;
import com.caldebex.fotorsdk.collage.R;
import com.caldebex.fotorsdk.collage.entity.BackgroundInfo;
import com.caldebex.fotorsdk.collage.entity.BackgroundPackInfo;
import com.caldebex.fotorsdk.collage.entity.ui.BackgroundCategory;
import com.caldebex.fotorsdk.collage.entity.ui.BackgroundItem;
import com.caldebex.fotorsdk.collage.params.BackgroundParam;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.plugins.PluginRef;
import com.caldebex.fotorsdk.plugins.PluginType;
import com.caldebex.fotorsdk.preference.PreferenceUtils;
import com.caldebex.fotorsdk.services.PluginServices;
import com.caldebex.fotorsdk.services.PluginService;
import com.caldebex.fotorsdk.services.PluginTaskCallback;
import com.caldebex.fotorsdk.store.StoreActionHandler;
import com.caldebex.fotorsdk.store.StoreManager;
import com.caldebex.fotorsdk.store.db.entity.PurchasedPack;
import com.caldebex.fotorsdk.store.utils.PluginTypeHelper;
import com.caldebex.fotorsdk.utils.DeviceUtils;
import com.caldebex.fotorsdk.widget.FotorImageButton;
import com.caldebex.fotorsdk.widget.FotorNewIndicatorBtn;
import com.caldebex.fotorsdk.widget.FotorResourceButton;
import com.caldebex.fotorsdk.widget.RecyclerItemClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackgroundPickerV2 extends CollagePanel implements StoreManager
        .PackStateListener, RecyclerItemClickListener.OnItemClickListener, View.OnClickListener, BackgroundFragment
        .OnBackgroundSelectedListener, ViewPager.OnPageChangeListener {

    private static final String TAG = BackgroundPickerV2.class.getSimpleName();
    private static final FotorLoggerFactory.FotorLogger LOGGER = FotorLoggerFactory.createLogger(TAG, FotorLoggerFactory
            .LoggerType.CONSOLE);

    private CollageHost host;
    private PickerListener listener;

    private RecyclerView packsList;
    private ViewPager viewPager;
    private LinearLayoutManager layoutManager;

    private FotorImageButton backButton;

    private FotorNewIndicatorBtn storeButton;

    private View loadingView;

    /**
     * Set once tabs and pager are first built; until then, store installs do not trigger a reload.
     */
    private boolean loaded;

    private List<BackgroundCategory> categories;
    private CategoryAdapter categoryAdapter;
    private BackgroundPagerAdapter pagerAdapter;

    private BackgroundCategory selectedCategory;
    private long selectedPackId;

    /**
     * Side length in pixels of the square overlay bitmap requested from the BitmapProvider.
     */
    private int itemSize;

    private BitmapProvider bitmapProvider;
    private Bitmap overlayBitmap;
    private View eventLockView;

    private PluginService pluginService;
    /**
     * Set when a load finishes, even if no overlay could be fetched, so onShow knows categories
     * are available to build from.
     */
    private boolean dataReady;

    @SuppressLint("InflateParams")
    public BackgroundPickerV2(CollageHost host) {
        super(host);
        this.host = host;
        pluginService = host.getService(PluginService.class);

        // Paired with the unregister in onDestroy; until then this panel receives pack install
        // callbacks.
        StoreManager.getInstance().registerListener(this);

        StoreActionHandler storeActionHandler = new StoreActionHandler(host, false, new String[]{PluginTypeHelper
                .collageBackgroundTypeId});
        storeActionHandler.onEnabledChanged(false);
    }

    /**
     * The pack type and plugin are set on the category before the empty check. Only a pack with at
     * least one background is added to the output, with its name replaced by the pack title and
     * one item per BackgroundInfo.
     */
    private void addPackCategory(PluginRef plugin, List<BackgroundCategory> out, BackgroundCategory category,
                                 BackgroundPackInfo packInfo) {
        LOGGER.info("packName:" + category.getName());
        category.setPackType(BackgroundCategory.BackgroundPackType.NORMAL);
        category.setRefPlugin(plugin);

        if (packInfo == null || packInfo.getClasses() == null || packInfo.getClasses().size() == 0) {
            return;
        }

        category.setName(packInfo.getTitle());
        List<BackgroundItem> items = new ArrayList<BackgroundItem>();
        BackgroundItem item;
        for (BackgroundInfo info : packInfo.getClasses()) {
            item = new BackgroundItem();
            item.setBackgroundInfo(info);
            items.add(item);
        }

        category.setBackgrounds(items);
        out.add(category);
    }

    private void loadCategories(Context context, List<BackgroundCategory> categories) {
        categories.addAll(loadPackCategories());
    }

    /**
     * The loading view is shown only for the initial load; a reload after an install keeps the
     * current tabs visible until the new list arrives.
     */
    private void requestPacks(boolean initLoad) {
        pluginService.loadPlugins(initLoad, new PluginTaskCallback<List<BackgroundCategory>>() {

            @Override
            public void onPreExecute(Boolean initialLoad) {
                if (initialLoad) {
                    loadingView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public List<BackgroundCategory> doInBackground(Bundle result) {
                List<BackgroundCategory> packs = new ArrayList<BackgroundCategory>();
                loadCategories(context, packs);
                return packs;
            }

            @Override
            public void onPostExecute(Boolean initialLoad, List<BackgroundCategory> result) {
                // The flag and the new list are recorded before the overlay check, so an early
                // return still leaves data for onShow.
                dataReady = true;
                loadingView.setVisibility(View.GONE);

                categories = result;
                Bitmap bitmap = null;
                if (bitmapProvider != null) {
                    bitmap = bitmapProvider.getBitmap(itemSize, itemSize);
                }
                // Without an overlay no thumbnails can be composed, so the new categories are
                // kept and shown once onShow runs with a bitmap.
                if (bitmap == null) {
                    return;
                }

                overlayBitmap = bitmap;
                categories = result;
                showCategories(initialLoad);
            }
        });
    }

    /**
     * Builds the pager and the tabs for the loaded categories; the initial load selects the first
     * pack, a later one the pack selected before.
     */
    private void showCategories(boolean initialLoad) {
        // Builds the pager before the tab adapter; selectPack below needs both adapters, or it
        // does nothing.
        updatePagerAdapter(categories);
        categoryAdapter = new CategoryAdapter(context, categories);
        packsList.setAdapter(categoryAdapter);

        loaded = true;

        if (initialLoad) {
            if (viewPager != null && viewPager.getAdapter() != null) {
                // The page change listener is attached only on the initial load, so pages turned
                // afterwards move the tab highlight via onPageSelected.
                viewPager.setOnPageChangeListener(BackgroundPickerV2.this);
                // getCategory(0) is read only when there is at least one category.
                if (!categories.isEmpty()) {
                    PluginRef firstCategory = (PluginRef) categoryAdapter.getCategory(0).getRefPlugin();
                    long packId = firstCategory.getPluginId();
                    selectPack(packId);
                }
            }
        } else {
            // A reload keeps the previous pack selected when that pack is still present; otherwise
            // positionOf returns -1 and the pager stays where it is.
            selectPack(selectedPackId);
        }
    }

    /**
     * Each plugin found is handed to addPackCategory, which marks it as a normal pack and adds it
     * only if it holds backgrounds.
     */
    private List<BackgroundCategory> loadPackCategories() {
        List<BackgroundCategory> result = new ArrayList<BackgroundCategory>();
        PluginServices.loadPluginCategories(pluginService, PluginType.COLLAGE_BACKGROUND, result,
                BackgroundCategory.class, BackgroundPackInfo.class,
                new PluginServices.PluginLoadCallback<BackgroundCategory, BackgroundPackInfo>() {

                    @Override
                    public void onPluginLoaded(PluginRef plugin, List<BackgroundCategory> categories,
                                               BackgroundCategory category, BackgroundPackInfo pack) {
                        addPackCategory(plugin, categories, category, pack);
                    }
                });
        return result;
    }

    /**
     * The first call creates the adapter and attaches it to the pager. Later calls swap the
     * categories and overlay into that same adapter, so its cached page fragments are reused.
     */
    private void updatePagerAdapter(List<BackgroundCategory> categories) {
        if (pagerAdapter == null) {
            pagerAdapter = new BackgroundPagerAdapter(categories, overlayBitmap);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setCategories(categories);
            pagerAdapter.setOverlay(overlayBitmap);
        }
    }

    private void selectPack(long packId) {
        scrollToPack(packId, true);
    }

    /**
     * Does nothing until both adapters exist. When the pager moves to another page, onPageSelected
     * calls back here with the same id, and the pager is then already on that page.
     */
    private void scrollToPack(long packId, boolean smooth) {
        if (categoryAdapter == null || viewPager.getAdapter() == null) {
            return;
        }
        selectedPackId = packId;
        categoryAdapter.setSelectedId(packId);
        BackgroundPagerAdapter adapter = (BackgroundPagerAdapter) viewPager.getAdapter();
        int pos = adapter.positionOf(packId);
        if (pos >= 0) {
            viewPager.setCurrentItem(pos, smooth);
        }
    }

    @Override
    protected void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.fotor_collage_bp_main, null);

        storeButton = (FotorNewIndicatorBtn) rootView.findViewById(R.id.fotor_collage_bp_store);
        storeButton.setOnClickListener(this);
        backButton = (FotorImageButton) rootView.findViewById(R.id.fotor_actionbar_back);
        backButton.setOnClickListener(this);
        viewPager = (ViewPager) rootView.findViewById(R.id.fotor_collage_bp_viewpager);

        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        packsList = (RecyclerView) rootView.findViewById(R.id.fotor_collage_bp_packs_listview);
        packsList.setItemAnimator(null);
        packsList.setLayoutManager(layoutManager);
        packsList.addOnItemTouchListener(new RecyclerItemClickListener(context, this));

        loadingView = rootView.findViewById(R.id.fotor_collage_bp_loading_container);

        int width = DeviceUtils.getScreenWidth();
        // Two thumbnails per row, with three spacings across the screen: left, middle and right.
        // For example, a 1080-pixel screen with 20-pixel spacing gives (1080 - 60) / 2 = 510.
        itemSize = (width - 3 * context.getResources().getDimensionPixelSize(R.dimen
                .fotor_collage_background_grid_h_spacing)) / 2;

        eventLockView = rootView.findViewById(R.id.fotor_collage_bp_event_lock_view);
        // Swallows all touches so the panel below cannot be used while the lock view is shown
        eventLockView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // The lock view starts hidden, and onShow and onHide hide it again.
        setEventLockVisible(false);

        // Started here because the loading view and other views it touches exist only after the
        // inflation above.
        requestPacks(true);
    }

    public void setBitmapProvider(BitmapProvider provider) {
        this.bitmapProvider = provider;
    }

    public void setListener(PickerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBackgroundSelected(BackgroundParam param) {
        String itemId;
        if (param.getBackgroundInfo().isTexture()) {
            itemId = param.getFeaturePack().getPackID() + "_" + param.getBackgroundInfo().getResName();
        } else {
            itemId = param.getFeaturePack().getPackID() + "_" + param.getBackgroundInfo().getColor();
        }
        // The chosen background goes on only when a listener is set; with none, the choice is
        // dropped.
        if (listener != null) {
            listener.onBackgroundChosen(this, param);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        BackgroundCategory category = categoryAdapter.getCategory(position);
        // Tabs whose category has no pack type are ignored.
        if (category == null || category.getPackType() == null) {
            return;
        }
        long packID = category.getRefPlugin().getPluginId();
        int packType = category.getRefPlugin().getType();
        int bgID = PluginType.COLLAGE_BACKGROUND.getTypeIntValue();

        if (category.getPackType() == BackgroundCategory.BackgroundPackType.NORMAL) {
            BackgroundCategory selectedCategory = categoryAdapter.getCategory(position);
            FotorResourceButton tabBtn = (FotorResourceButton) ((ViewGroup) view).getChildAt(0);
            // Tapping a tab that shows the "new" indicator clears the stored flag for that pack id
            // and hides the indicator, so it stays off on later displays.
            if (tabBtn.isNewIndicatorShown()) {
                PreferenceUtils.setFlagById(context, packID, false);
                tabBtn.setShowIndicator(0);
            }

            selectPack(packID);
            this.selectedCategory = selectedCategory;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view == backButton) {
            onBackPressed();
        } else if (view == storeButton) {
            // Both arguments are null, so the store is opened without a target.
            host.getStore().jumpToTarget(null, null);
        }
        // The analytics helper records every click, including clicks on views that match neither
        // button.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void setEventLockVisible(boolean visible) {
        eventLockView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onShow() {
        super.onShow();
        setEventLockVisible(false);

        // Before the first load completes there are no categories; that load's onPostExecute
        // builds the UI instead.
        if (!dataReady) {
            return;
        }

        Bitmap bitmap = null;
        if (bitmapProvider != null) {
            bitmap = bitmapProvider.getBitmap(itemSize, itemSize);
        }

        if (bitmap == null) {
            return;
        }

        overlayBitmap = bitmap;
        if (categories != null && pagerAdapter == null) {
            showCategories(true);
        } else if (categories != null && pagerAdapter != null) {
            pagerAdapter.resumeAll();
            pagerAdapter.setOverlay(overlayBitmap);
        }
    }

    @Override
    public void onPackProgress(PurchasedPack pack, float progress) {
    }

    @Override
    public void onDownloadStart(PurchasedPack pack) {
    }

    @Override
    public void onInstallComplete(PurchasedPack pack, String filename) {
        // A reload happens only after the UI was built and only for a collage background pack; the
        // false argument keeps the loading view hidden and the current pack selected.
        if (loaded && PluginTypeHelper.isCollageBackgroundType(pack.getType())) {
            requestPacks(false);
        }
    }

    @Override
    public void onPackRemoved(PurchasedPack pack) {
    }

    @Override
    public void onPackStateChanged(PurchasedPack pack, int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The pager position is read from the tab adapter. These line up when every category is a
        // normal pack, and addPackCategory marks every category it adds as normal.
        BackgroundCategory category = categoryAdapter.getCategory(position);
        long packID = category.getRefPlugin().getPluginId();
        selectPack(packID);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public boolean onBackPressed() {
        if (listener != null) {
            listener.onPickerClosed(this);
        }
        // Always reports the back press as handled; closing the panel is left to the listener.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the plugin service taken in the constructor and stops the store callbacks
        // registered there.
        pluginService.release();
        StoreManager.getInstance().unregisterListener(this);
    }

    @Override
    public void onHide() {
        super.onHide();
        setEventLockVisible(false);
        if (pagerAdapter != null) {
            // Scroll positions are saved for every cached page so that resumeAll in onShow can put
            // them back.
            pagerAdapter.pauseAll();
        }
    }

    /**
     * Keeps one BackgroundFragment per category name and reuses it whenever the pager recreates a
     * page. Only normal packs become pages, and positionById maps each pack id to its page index.
     */
    class BackgroundPagerAdapter extends PagerAdapter {

        private List<BackgroundCategory> categories = new ArrayList<BackgroundCategory>();
        /**
         * Keyed by category name, so two categories with the same name share one fragment. A
         * fragment stays here after its page is destroyed.
         */
        protected HashMap<String, BackgroundFragment> holders
                = new HashMap<String, BackgroundFragment>();
        private Bitmap overlay;
        /**
         * Rebuilt whenever the category list changes; if two categories share a plugin id, the
         * later index wins.
         */
        private HashMap<Long, Integer> positionById = new HashMap<Long, Integer>();

        public BackgroundPagerAdapter(List<BackgroundCategory> categories, Bitmap overlay) {
            this.overlay = overlay;
            addNormalCategories(categories);
        }

        private void rebuildPositionMap() {
            positionById.clear();
            for (int i = 0; i < categories.size(); i++) {
                BackgroundCategory category = categories.get(i);
                positionById.put(category.getRefPlugin().getPluginId(), i);
            }
        }

        private void addNormalCategories(List<BackgroundCategory> categories) {
            if (categories != null) {
                for (BackgroundCategory category : categories) {
                    if (category.getPackType() == BackgroundCategory.BackgroundPackType.NORMAL) {
                        this.categories.add(category);
                    }
                }
                rebuildPositionMap();
            }
        }

        public int positionOf(long packId) {
            Integer result = positionById.get(packId);
            return result != null ? result.intValue() : -1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BackgroundCategory category = getCategory(position);
            String key = category.getName().toString();
            BackgroundFragment holder = holders.get(key);
            if (holder == null) {
                holder = createHolder(position);
                holders.put(key, holder);
            }

            holder.setIndex(position);
            View view = holder.getView();
            if (view.getParent() != null) {
                container.removeView(view);
            }
            container.addView(view);
            holder.onShow();
            holder.restoreScrollState();
            return holder;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The fragment saves its scroll position before its view is dropped, so the position
            // can be restored when the page comes back.
            if (object != null) {
                BackgroundFragment holder = (BackgroundFragment) object;
                holder.saveScrollState();
                container.removeView(holder.getView());
                holder.onDestroyView();
            }
        }

        public BackgroundCategory getCategory(int position) {
            return categories.get(position);
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public int getItemPosition(Object object) {
            if (object != null) {
                BackgroundFragment holder = (BackgroundFragment) object;
                holder.setBackground(overlay);
                long packId = holder.getCategoryId();
                int index = holder.getIndex();
                int newIndex = positionOf(packId);
                return index != newIndex ? POSITION_NONE : POSITION_UNCHANGED;
            }
            return -1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            BackgroundFragment holder = (BackgroundFragment) object;
            return holder.getView() == view;
        }

        public BackgroundFragment createHolder(int position) {
            BackgroundCategory category = categories.get(position);
            // The panel receives each fragment's background selections through
            // onBackgroundSelected.
            BackgroundFragment fragment = new BackgroundFragment(host, category, overlay, position);
            fragment.setListener(BackgroundPickerV2.this);
            return fragment;
        }

        public void pauseAll() {
            for (Map.Entry<String, BackgroundFragment> entry : holders.entrySet()) {
                entry.getValue().saveScrollState();
            }
        }

        public void resumeAll() {
            for (Map.Entry<String, BackgroundFragment> entry : holders.entrySet()) {
                entry.getValue().restoreScrollState();
            }
        }

        /**
         * The adapter's own list is cleared and refilled with the normal packs from the argument,
         * then the pager is told to recheck every page.
         */
        public void setCategories(List<BackgroundCategory> categories) {
            this.categories.clear();
            addNormalCategories(categories);
            notifyDataSetChanged();
        }

        public void setOverlay(Bitmap overlay) {
            // A null overlay is ignored. Otherwise notifyDataSetChanged runs getItemPosition on
            // each live page, which passes the new overlay to its fragment.
            if (overlay != null) {
                this.overlay = overlay;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * onPickerClosed is sent on back, from the back button or a back press; onBackgroundChosen is
     * sent with every background a page reports.
     */
    public static interface PickerListener {
        public void onPickerClosed(BackgroundPickerV2 picker);

        public void onBackgroundChosen(BackgroundPickerV2 picker, BackgroundParam params);
    }

    /**
     * Called with itemSize for both limits; returning null delays building the pages until a later
     * onShow gets a bitmap.
     */
    public static interface BitmapProvider {
        public Bitmap getBitmap(int maxWidth, int maxHeight);
    }
}
