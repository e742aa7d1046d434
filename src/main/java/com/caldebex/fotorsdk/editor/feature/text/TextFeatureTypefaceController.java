/*
 * Builds and runs a five-column grid panel of font choices for a text editing feature. Font packs
 * are loaded as plugins and given priorities by label language. They are then sorted, with the
 * sort state kept in preferences. The caller passes flattened data to updateItems, which fills the
 * RecyclerView through TypefaceAdapter and appends a store cell at the end. Tapping a font cell
 * changes selectedTypeface, refreshes the old and new cells and hands a new TypefaceInfo to the
 * listener. A downloaded pack that Store2Manager reports as not usable opens a removal dialog
 * instead. The adapter is created only by the first updateItems call, so setSelectedTypeface and
 * scrollToPack need that call to have run.
 */
package com.caldebex.fotorsdk.editor.feature.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.fotorsdk.Analytics;
import com.caldebex.fotorsdk.editor.EditorOverlayView;
import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.entity.TypefaceInfo;
import com.caldebex.fotorsdk.entity.TypefacePackInfo;
import com.caldebex.fotorsdk.entity.TypefacePackType;
import com.caldebex.fotorsdk.entity.TypefacePriority;
import com.caldebex.fotorsdk.expand.ExpandData;
import com.caldebex.fotorsdk.plugins.DownloadedFontPlugin;
import com.caldebex.fotorsdk.plugins.PluginRef;
import com.caldebex.fotorsdk.plugins.PluginRegistry;
import com.caldebex.fotorsdk.plugins.PluginType;
import com.caldebex.fotorsdk.preference.PreferenceUtils;
import com.caldebex.fotorsdk.services.PluginService;
import com.caldebex.fotorsdk.services.PluginServices;
import com.caldebex.fotorsdk.store.StoreActionHandler;
import com.caldebex.fotorsdk.store.v2.Store2Manager;
import com.caldebex.fotorsdk.store.v2.bean.Store2ListBean;
import com.caldebex.fotorsdk.utils.TypefaceUtils;
import com.caldebex.fotorsdk.widget.RatioFrameLayout;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the store's ActionGuard: initView registers it, and the store can then ask isSkipped
 * whether to let the listener consume a back press.
 */
public class TextFeatureTypefaceController implements StoreActionHandler.ActionGuard {
    private final Context context;
    /**
     * Adapter position of the first font of the pack found by scrollToPack. The delayed click
     * reads it when it runs, not when it is posted; it stays -1 until set.
     */
    private int pendingPosition = -1;
    protected StoreActionHandler store;
    protected PluginService pluginService;

    private RecyclerView typefaceList;
    private GridLayoutManager layoutManager;
    private View panelView;
    private final Bitmap bitmap;
    private final String sourceName;

    private TypefaceAdapter adapter;
    protected boolean isPremium;
    /**
     * Compared by pack id and title through isSameTypeface, not by identity. This lets a
     * TypefaceInfo built elsewhere still match its grid item.
     */
    private TypefaceInfo selectedTypeface;
    /**
     * A copy of the first selection picked by initDefaultTypeface. It is set only when no
     * selection existed at that time.
     */
    private TypefaceInfo defaultTypeface;

    private TypefaceListener listener;

    public TextFeatureTypefaceController(EditorOverlayView view, StoreActionHandler store, PluginService pluginService, String sourceName, Bitmap bitmap) {
        this.context = view.getContext();
        this.pluginService = pluginService;
        this.store = store;
        this.bitmap = bitmap;
        this.sourceName = sourceName;
        isPremium = view.isAttached();
        initView();
    }

    @SuppressLint("InflateParams")
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // No span size lookup is set, so every item, including the store and recommend cells,
        // takes one of the five columns.
        layoutManager = new GridLayoutManager(context, 5);

        // Inflated without a parent, which is what the lint suppression covers. The root's layout
        // params are decided by whoever adds the panel.
        panelView = inflater.inflate(R.layout.fotor_feature_text_typeface_panel, null);
        typefaceList = panelView.findViewById(R.id.fotor_text_typeface_category_list);
        typefaceList.setLayoutManager(layoutManager);
        store.setGuard(this);
    }

    public List<TypefacePackInfo> getTypefacePacks() {
        // initDefaultTypeface runs before sortPacks, so the default font is taken from plugin load
        // order, not from the sorted order.
        List<TypefacePackInfo> packs = new ArrayList<>(loadPacks());
        initDefaultTypeface(packs);
        sortPacks(packs);
        return packs;
    }

    public void setSelectedTypeface(TypefaceInfo info) {
        this.selectedTypeface = info;
        layoutManager.scrollToPosition(findPosition(info));
        adapter.notifyDataSetChanged();
    }

    public void scrollToTop() {
        layoutManager.scrollToPosition(0);
    }

    public void setListener(TypefaceListener listener) {
        this.listener = listener;
    }

    /**
     * Flattens the input so each pack is replaced by its fonts while other entries, such as
     * recommend items, stay in place. For example, [pack with 3 fonts, recommend, pack with 2
     * fonts] becomes 3 + 1 + 2 items, plus the store cell, which makes 7.
     */
    public void updateItems(List<ExpandData> packs) {
        List<ExpandData> items = new ArrayList<>();
        for (ExpandData data : packs) {
            if (data.getType() == ExpandData.TYPE_PACKAGE) {
                items.addAll(((TypefacePackInfo) data).classes);
            } else {
                items.add(data);
            }
        }
        // Store sentinel that always goes last. setShowNewBadge refreshes the last position on the
        // assumption that this cell sits there.
        items.add(new ExpandData() {
            @Override
            @Nullable
            public List<? extends ExpandData> getItemList() {
                return null;
            }

            @Override
            public int getType() {
                return ExpandData.TYPE_STORE;
            }

            @Override
            public long getPackID() {
                return -492130063;
            }
        });
        // The first call creates and attaches the adapter. Later calls reuse it and scroll back to
        // the current selection, because the positions may have shifted.
        if (adapter == null) {
            adapter = new TypefaceAdapter();
            adapter.setItems(items);
            typefaceList.setAdapter(adapter);
        } else {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
            layoutManager.scrollToPosition(findPosition(selectedTypeface));
        }
    }

    @Override
    public boolean isSkipped() {
        // A back press counts as skipped only when a listener is set and reports that it handled
        // the press.
        return listener != null && listener.handleBackPressed();
    }

    public TypefaceInfo getDefaultTypeface() {
        return defaultTypeface;
    }

    public View getPanelView() {
        return panelView;
    }

    /**
     * Cell at the end of the grid that opens the store; its badge is driven by
     * TypefaceAdapter.showNewBadge.
     */
    private class StoreViewHolder extends RecyclerView.ViewHolder {
        ImageView newBadge;

        StoreViewHolder(@NonNull View itemView) {
            super(itemView);
            newBadge = itemView.findViewById(R.id.text_new_resouce);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    openStore();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        public void updateBadge(boolean show) {
            StoreViewHolder.this.newBadge.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void openStore() {
        // Hands the editor bitmap and source name to the store, then logs the click.
        store.jumpToTarget(bitmap, sourceName);
        Analytics.logEvent("edit_store_click", "item", "text");
    }

    /**
     * Finds the first font whose pack id matches and scrolls to it. Unless the selection is
     * already in that pack, it simulates a tap on that cell after 300 ms, so the normal selection
     * and removal logic in the click handler runs. The delay gives the RecyclerView time to lay
     * out the scrolled cell; if no holder is bound by then, nothing happens. An id with no
     * matching font does nothing. The method needs both the adapter and selectedTypeface to be
     * set.
     */
    public void scrollToPack(long packId) {
        for (int i = 0; i < adapter.items.size(); i++) {
            ExpandData data = adapter.items.get(i);
            if (data instanceof TypefaceInfo) {
                TypefaceInfo info = (TypefaceInfo) data;
                if (info.typefacePack.getPackID() == packId) {
                    typefaceList.scrollToPosition(i);
                    pendingPosition = i;
                    if (selectedTypeface.typefacePack.getPackID() == packId) {
                        return;
                    }

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Reads the field at run time, so a second scrollToPack call within
                            // the 300 ms changes which cell gets clicked.
                            RecyclerView.ViewHolder holder = typefaceList.findViewHolderForAdapterPosition(pendingPosition);
                            if (holder != null) {
                                holder.itemView.performClick();
                            }
                        }
                    }, 300);
                    return;
                }
            }
        }
    }

    /**
     * Does nothing before the first updateItems call, because no adapter exists yet.
     */
    public void setNewBadgeVisible(boolean visible) {
        if (adapter != null) {
            adapter.setShowNewBadge(visible);
        }
    }

    private class TypefaceViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView descView;
        View dotView;
        TypefaceInfo typeface;
        View disableView;

        TypefaceViewHolder(@NonNull View itemView) {
            super(itemView);
            RatioFrameLayout containerView = itemView.findViewById(R.id.fotor_title_container);
            // Forces a square font cell regardless of the column width.
            containerView.setRatio(1.0f);
            titleView = itemView.findViewById(R.id.fotor_typeface_title);
            descView = itemView.findViewById(R.id.fotor_typeface_des);
            dotView = itemView.findViewById(R.id.fotor_typeface_dot);
            disableView = itemView.findViewById(R.id.fotor_typeface_disable);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Ignores taps before bind and taps on the font that is already selected.
                    if (typeface != null && !getOuter().isSelected(typeface)) {
                        PluginRef ref = (PluginRef) PluginRegistry.getPluginRef(context, typeface.typefacePack);
                        // A downloaded pack that Store2Manager reports as not usable is offered
                        // for removal. The selection stays unchanged and the listener is told
                        // about the request.
                        if (ref instanceof DownloadedFontPlugin && !Store2Manager.getInstance().canUse(typeface.typefacePack.getPackID(), -1)) {
                            showRemoveDialog((DownloadedFontPlugin) ref);
                            if (listener != null) {
                                listener.onPackRemoveRequested(typeface.typefacePack.getPackID());
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }

                        // The old position must be read before selectedTypeface is reassigned.
                        // Afterwards findPosition only finds the new font, and the old cell would
                        // keep its selected look.
                        int oldPosition = findPosition(selectedTypeface);
                        getOuter().selectedTypeface = typeface;
                        // Clears both the in-memory dot flag and the stored new-install mark.
                        // Without this, rebinding or reloading would show the dot again.
                        selectedTypeface.showDot = false;
                        PreferenceUtils.removeFontNewInstall(context, typeface.getPackID());
                        int newPosition = findPosition(selectedTypeface);
                        adapter.notifyItemChanged(oldPosition);
                        adapter.notifyItemChanged(newPosition);
                        layoutManager.scrollToPosition(findPosition(selectedTypeface));
                        if (listener != null) {
                            // The listener gets a new TypefaceInfo built from the selection
                            // instead of the object held in the adapter list.
                            TypefaceInfo info = new TypefaceInfo(selectedTypeface);
                            listener.onTypefaceSelected(info);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        /**
         * Picks the label glyph from the font's language or pack id. ZH and JA glyphs are drawn at
         * 18sp and everything else at 16sp.
         */
        protected void bind(ExpandData item) {
            typeface = (TypefaceInfo) item;
            TypefaceLabelTextType labelType = getLabelType(typeface);
            if (labelType == TypefaceLabelTextType.ZH || labelType == TypefaceLabelTextType.JA) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
            } else {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            }
            titleView.setText(labelType.getDes());
            descView.setText(typeface.title);
            PluginRef ref = (PluginRef) PluginRegistry.getPluginRef(context, typeface.typefacePack);
            // Downloaded fonts are read from the plugin's local path. When the pack can't be used,
            // the glyph is hidden and the disable overlay shown. Other plugins load the font from
            // their own assets and are always shown as enabled.
            if (ref instanceof DownloadedFontPlugin) {
                String path = ref.getPluginPath();
                Typeface titleTypeface = TypefaceUtils.createFromLocalPath(path, typeface.normal);
                titleView.setTypeface(titleTypeface);
                boolean isDownloaded = Store2Manager.getInstance().canUse(typeface.typefacePack.getPackID(), -1);
                titleView.setVisibility(isDownloaded ? View.VISIBLE : View.GONE);
                disableView.setVisibility(isDownloaded ? View.GONE : View.VISIBLE);
            } else {
                Resources resources = ref.getResources();
                Typeface titleTypeface = TypefaceUtils.createFromAsset(resources.getAssets(), ref.getPluginPath(), typeface.normal);
                titleView.setTypeface(titleTypeface);
                disableView.setVisibility(View.GONE);
                titleView.setVisibility(View.VISIBLE);
            }

            // The selected state drives the cell's highlighted look through the views' selected
            // flag.
            titleView.setSelected(isSelected(typeface));
            descView.setSelected(isSelected(typeface));
            // showDot is set from the new-install preference in fillPackInfo and cleared when the
            // font is selected.
            dotView.setVisibility(typeface.showDot ? View.VISIBLE : View.GONE);
        }

        final TextFeatureTypefaceController getOuter() {
            return TextFeatureTypefaceController.this;
        }
    }

    /**
     * The click listener reads the field when clicked, so a recycled holder forwards whichever
     * bean it was last bound to.
     */
    private class RecommendViewHolder extends RecyclerView.ViewHolder {
        private final TextView desView;
        private Store2ListBean recommendBean;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            desView = itemView.findViewById(R.id.fotor_typeface_recommend_des);
        }

        public void bind(ExpandData data) {
            recommendBean = (Store2ListBean) data;
            desView.setText(recommendBean.name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRecommendClick(recommendBean);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * The view type is the item's own ExpandData type. The store and recommend types get their own
     * cells, and any other type falls through to a font cell whose bind casts the item to
     * TypefaceInfo.
     */
    private class TypefaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        boolean showNewBadge = false;
        private final List<ExpandData> items = new ArrayList<>();

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).getType();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof TypefaceViewHolder) {
                ((TypefaceViewHolder) holder).bind(items.get(position));
            } else if (holder instanceof StoreViewHolder) {
                ((StoreViewHolder) holder).updateBadge(showNewBadge);
            } else if (holder instanceof RecommendViewHolder) {
                ((RecommendViewHolder) holder).bind(items.get(position));
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == ExpandData.TYPE_STORE) {
                return new StoreViewHolder(LayoutInflater.from(context).inflate(R.layout.fotor_text_typeface_store_item, parent, false));
            } else if (viewType == ExpandData.TYPE_RECOMMEND) {
                return new RecommendViewHolder(LayoutInflater.from(context).inflate(R.layout.fotor_text_typeface_item_recommend, parent, false));
            }
            return new TypefaceViewHolder(LayoutInflater.from(context).inflate(R.layout.fotor_text_typeface_item, parent, false));
        }

        public void setShowNewBadge(boolean show) {
            showNewBadge = show;
            // Relies on updateItems always putting the store sentinel last.
            notifyItemChanged(getItemCount() - 1);
        }

        /**
         * Matching fonts are collected first and removed afterwards, so the list is not changed
         * while the loop runs over it. selectedTypeface is left as it is.
         */
        public void removePack(long packId) {
            List<TypefaceInfo> toRemove = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                ExpandData data = items.get(i);
                if (data instanceof TypefaceInfo) {
                    TypefaceInfo info = (TypefaceInfo) data;
                    if (info.typefacePack.getPackID() == packId) {
                        toRemove.add(info);
                    }
                }
            }
            items.removeAll(toRemove);
            notifyDataSetChanged();
        }

        /**
         * Copies into the adapter's own list, so later changes to the caller's list don't reach
         * the grid until setItems is called again.
         */
        public void setItems(List<ExpandData> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Records the sort type and pack count from the first sort. Later runs compare the current
     * pack count against this count.
     */
    private void saveSortPreferences(String prioritySortType, int size) {
        PreferenceUtils.setTextFeatureFontsSortedType(context, prioritySortType);
        PreferenceUtils.setTextFeatureFontsSortedSize(context, size);
    }

    /**
     * Each pack's language is judged by its first font only, so every pack needs at least one
     * font. Packs that are neither ZH nor JA get the EN priority.
     */
    private void applyPriorities(List<TypefacePackInfo> packs, TypefacePriority priority) {
        for (TypefacePackInfo pack : packs) {
            TypefaceLabelTextType labelType = getLabelType(pack.classes.get(0));
            if (labelType == TypefaceLabelTextType.ZH) {
                pack.priority = priority.zh_priority;
            } else if (labelType == TypefaceLabelTextType.JA) {
                pack.priority = priority.ja_priority;
            } else {
                pack.priority = priority.en_priority;
            }
        }
    }

    /**
     * The first run sorts with a default TypefacePriority and saves its type and the pack count.
     * Later runs rebuild the priority from the saved type. When the list has grown, the first
     * packs in load order, as many as were added, are given priority 99 before sorting. Only the
     * first run saves the count, so growth is always measured against that first count.
     */
    private void sortPacks(List<TypefacePackInfo> packs) {
        boolean isInitialized = PreferenceUtils.isTextFeatureFontsSorted(context);
        if (!isInitialized) {
            TypefacePriority priority = new TypefacePriority();
            applyPriorities(packs, priority);
            Collections.sort(packs, new PriorityComparator());
            saveSortPreferences(priority.getSortType(), packs.size());
            PreferenceUtils.markTextFeatureFontsSorted(this.context);
        } else {
            String prioritySortType = PreferenceUtils.getTextFeatureFontsSortedType(context);
            int lastSize = PreferenceUtils.getTextFeatureFontsSortedSize(context);
            TypefacePriority priority = new TypefacePriority(prioritySortType);
            if (packs.size() < lastSize) {
                applyPriorities(packs, priority);
            } else {
                // For example, a saved count of 8 and 10 loaded packs give newCount 2, so packs 0
                // and 1 get 99 in place of their language priority.
                int newCount = packs.size() - lastSize;
                applyPriorities(packs, priority);
                for (int i = 0; i < newCount; i++) {
                    packs.get(i).priority = 99;
                }
            }
            // Sorts in descending priority. Collections.sort is stable, so packs with equal
            // priority keep their load order.
            Collections.sort(packs, new PriorityComparator());
        }

    }

    /**
     * Confirm removes the pack's fonts from the grid first and then asks the plugin service to
     * remove the plugin. Cancel only closes the dialog.
     */
    private void showRemoveDialog(final DownloadedFontPlugin plugin) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.font_remove_message)
                .setPositiveButton(R.string.string_remove, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        adapter.removePack(plugin.getPackID());
                        pluginService.removePlugin(PluginType.FONTS, plugin);
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton(R.string.string_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .show();
    }

    /**
     * Returns the index of the first font cell matching by pack id and title. It returns -1 when
     * there is no adapter yet or no match; store and recommend cells never match.
     */
    private int findPosition(TypefaceInfo info) {
        if (adapter == null || adapter.items == null) {
            return -1;
        }
        if (adapter.items.size() > 0) {
            for (int i = 0; i < adapter.items.size(); i++) {
                ExpandData data = adapter.items.get(i);
                if (data instanceof TypefaceInfo && isSameTypeface(info, (TypefaceInfo) data)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Looks the id up as a string in each label's group and takes the first label that contains
     * it, falling back to EN. For example, id 368 is in the ZH group and so returns ZH, while an
     * id in no group returns EN.
     */
    private TypefaceLabelTextType findLabelTypeByPackId(long packId) {
        String packIdStr = String.valueOf(packId);
        TypefaceLabelTextType labelType = TypefaceLabelTextType.EN;
        //其他未明确分类的字体按照EN优先级排序
        TypefaceLabelTextType[] labelTypes = TypefaceLabelTextType.values();
        for (TypefaceLabelTextType type : labelTypes) {
            if (type.getGroup().contains(packIdStr)) {
                labelType = type;
                break;
            }
        }
        return labelType;
    }

    /**
     * Matches the font's language to an enum name, so "ja" gives JA. An empty language, or one
     * with no matching constant such as "fr", which makes valueOf throw, falls back to the pack id
     * lookup.
     */
    private TypefaceLabelTextType getLabelType(TypefaceInfo info) {
        TypefaceLabelTextType labelType;
        if (!TextUtils.isEmpty(info.language)) {
            try {
                // Locale.US keeps the uppercasing the same on every device, whatever its default
                // locale.
                labelType = TypefaceLabelTextType.valueOf(info.language.toUpperCase(Locale.US));
            } catch (IllegalArgumentException e) {
                labelType = findLabelTypeByPackId(info.typefacePack.getPackID());
            }
        } else {
            labelType = findLabelTypeByPackId(info.typefacePack.getPackID());
        }
        return labelType;
    }

    /**
     * Takes title and fonts from the parsed config, and the id and ref from the plugin, and marks
     * the pack NORMAL. Each font is pointed at ref.getPackInfo() and gets its dot from the
     * new-install preference for this pack id.
     */
    private void fillPackInfo(PluginRef ref, List<TypefacePackInfo> loadedPacks, TypefacePackInfo pack, TypefacePackInfo config) {
        pack.title = config.title;
        pack.packID = ref.getPackID();
        pack.classes = config.classes;
        pack.type = TypefacePackType.NORMAL;
        pack.pluginRef = ref;
        pack.setRecommendEnable(ref.getPackInfo().isRecommendEnable());
        pack.setRecommendOrder(ref.getPackInfo().getRecommendOrder());
        for (TypefaceInfo info : pack.classes) {
            info.typefacePack = ref.getPackInfo();
            info.showDot = PreferenceUtils.isFontNewInstall(this.context, pack.packID);
        }
        loadedPacks.add(pack);
    }

    private List<TypefacePackInfo> loadPacks() {
        ArrayList<TypefacePackInfo> loadedPacks = new ArrayList<>();
        // PluginServices parses each fonts plugin's config with the Gson below and calls
        // fillPackInfo for each loaded pack, which appends to loadedPacks.
        PluginServices.loadPlugins(pluginService, PluginType.FONTS, loadedPacks, TypefacePackInfo.class, TypefacePackInfo.class, new PluginServices.PluginLoadCallback<TypefacePackInfo, TypefacePackInfo>() {
            @Override
            public void onPluginLoaded(PluginRef ref, List<TypefacePackInfo> loadedPacks, TypefacePackInfo pack, TypefacePackInfo config) {
                fillPackInfo(ref, loadedPacks, pack, config);
            }
        }, new PluginServices.GsonProvider() {
            @Override
            public Gson createGson() {
                return new GsonBuilder().addDeserializationExclusionStrategy(new DrawableExclusionStrategy()).create();
            }
        });
        return loadedPacks;
    }

    /**
     * Runs only when there is no selection yet. With more than two packs it takes the first font
     * of the second-to-last pack, for example index 3 of 5 packs; otherwise it takes the first
     * pack's first font. The list must hold at least one pack with at least one font.
     */
    private void initDefaultTypeface(List<TypefacePackInfo> types) {
        if (selectedTypeface == null) {
            if (types.size() > 2) {
                selectedTypeface = types.get(types.size() - 2).classes.get(0);
            } else {
                selectedTypeface = types.get(0).classes.get(0);
            }
            defaultTypeface = new TypefaceInfo(selectedTypeface);
        }
    }

    /**
     * The same reference, or both null, counts as equal. A single null never matches. Otherwise
     * the pack id and the title must both match.
     */
    private boolean isSameTypeface(TypefaceInfo left, TypefaceInfo right) {
        if (left == right) {
            return true;
        } else if (left == null || right == null) {
            return false;
        } else {
            return left.typefacePack.getPackID() == right.typefacePack.getPackID() && left.title.equals(right.title);
        }
    }

    public boolean isSelected(TypefaceInfo info) {
        return isSameTypeface(info, selectedTypeface);
    }

    /**
     * handleBackPressed backs isSkipped. The other callbacks report a font selection, a recommend
     * cell tap and a removal request for a pack.
     */
    public interface TypefaceListener {
        boolean handleBackPressed();

        void onTypefaceSelected(TypefaceInfo info);

        void onRecommendClick(Store2ListBean recommendBean);

        void onPackRemoveRequested(long packId);
    }

    private static class PriorityComparator implements Comparator<TypefacePackInfo> {
        @Override
        public int compare(TypefacePackInfo o1, TypefacePackInfo o2) {
            // Higher priority sorts first. For example, 99 against 5 gives -94, so the pack with
            // 99 comes first.
            return o2.priority - o1.priority;
        }
    }

    /**
     * Registered only for deserialization. Individual fields are never skipped, but any field
     * whose class can accept a Drawable or a PluginRegistry.PluginHandle is.
     */
    public static class DrawableExclusionStrategy implements ExclusionStrategy {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return false;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return clazz.isAssignableFrom(Drawable.class)
                    || clazz.isAssignableFrom(PluginRegistry.PluginHandle.class);
        }
    }

    /**
     * Each label holds the glyph shown as a font's preview title and a comma-separated list of
     * pack ids used when the font's language gives no answer.
     */
    private enum TypefaceLabelTextType {
        EN("abc", "159,160,163,165,167,169,171,197"),
        ZH("永", "368,371"),
        JA("あ", "173");
        private final String mDes;
        private final String mGroup;

        TypefaceLabelTextType(String des, String group) {
            mDes = des;
            mGroup = group;
        }

        public String getDes() {
            return mDes;
        }

        public List<String> getGroup() {
            // Splits the group string on every call, returning a new fixed-size list each time.
            return Arrays.asList(mGroup.split(","));
        }
    }
}
