/*
 * Binds a horizontal list of background categories to resource buttons, styling each one by pack
 * type. External packs load their icons from URLs and show indicator 2 if the pack is local, 3 if
 * not, while normal packs use the plugin icon. Normal packs also take their selected state from
 * selectedIds and show a "new" indicator read from preferences, which is switched off for good
 * once the pack is bound while selected. setSelectedId keeps at most one selected id and rebinds
 * every row. The adapter also keeps a map from plugin id to category and the first holder bound
 * for each id, and both maps are rebuilt whenever the categories are set.
 */
package com.caldebex.fotorsdk.collage.bp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.fotorsdk.collage.R;
import com.caldebex.fotorsdk.collage.entity.ui.BackgroundCategory;
import com.caldebex.fotorsdk.plugins.ExternalPackWrapper;
import com.caldebex.fotorsdk.plugins.PluginRef;
import com.caldebex.fotorsdk.preference.PreferenceUtils;
import com.caldebex.fotorsdk.widget.FotorResourceButton;
import com.caldebex.fotorsdk.widget.FotorTextView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    private LayoutInflater inflater;

    /**
     * Keyed by plugin id in list order; a later category with the same id replaces the earlier
     * one.
     */
    private Map<Long, BackgroundCategory> categoriesById;

    private List<BackgroundCategory> categories;

    private HashMap<Long, Boolean> selectedIds;

    /**
     * Emptied on every rebuild, then filled again as rows are bound.
     */
    private Map<Long, CategoryViewHolder> viewHolders;

    private Context context;

    public CategoryAdapter(Context context, List<BackgroundCategory> categories) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.selectedIds = new HashMap<>();
        this.viewHolders = new LinkedHashMap<>();
        this.categoriesById = new LinkedHashMap<>();
        setCategories(categories);
        setHasStableIds(true);
    }

    private void rebuildIdMap() {
        categoriesById.clear();
        if (categories != null && categories.size() > 0) {
            for (BackgroundCategory category : categories) {
                long id = category.getRefPlugin().getPluginId();
                categoriesById.put(id, category);
            }
        }
        viewHolders.clear();
    }

    /**
     * The first call adopts the caller's list as is; any later call clears that same list object
     * and copies the new entries into it.
     */
    private void setCategories(List<BackgroundCategory> categories) {
        if (this.categories != null) {
            this.categories.clear();
            this.categories.addAll(categories);
        } else {
            this.categories = categories;
        }
        rebuildIdMap();
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }


    public BackgroundCategory getCategory(int position) {
        return this.categories.get(position);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        BackgroundCategory category = categories.get(position);
        holder.textView.setText(category.getName());

        // Holders are recycled, so every visual property is set again here rather than assumed
        // from a previous bind.
        if (category.getPackType() == BackgroundCategory.BackgroundPackType.EXTERNAL) {
            ExternalPackWrapper pack = (ExternalPackWrapper) category.getRefPlugin();
            FotorResourceButton button = holder.button;
            button.loadImages(pack.getDefaultIconUrl(), pack.getPressedIconUrl());
            button.setShowIndicator(pack.isLocal() ? 2 : 3);

        } else if (category.getPackType() == BackgroundCategory.BackgroundPackType.NORMAL) {
            PluginRef ref = (PluginRef) category.getRefPlugin();
            holder.button.setImageDrawable(ref.getIcon());
            holder.button.setShowIndicator(0);
        }

        holder.button.setTag(position);

        // Progress is reset when not downloading so a recycled button does not keep another row's
        // progress.
        if (category.isDownloading()) {
            holder.button.setProgress(category.getDownloadProgress());
        } else {
            holder.button.resetProgress();
        }

        // Cleared for every row; only NORMAL packs below can set it again, so external packs
        // always show as unselected.
        holder.button.setSelected(false);

        long id = category.getRefPlugin().getPluginId();
        // Only the first holder bound for an id is stored in the map. Every bound holder gets its
        // own categoryId set here.
        CategoryViewHolder holderById = viewHolders.get(id);
        if (holderById == null) {
            viewHolders.put(id, holder);
            holderById = holder;
        }

        holder.categoryId = id;

        if (category.getPackType() == BackgroundCategory.BackgroundPackType.NORMAL) {
            Boolean selectedValue = selectedIds.get(id);
            // An id with no entry counts as unselected.
            boolean selected = selectedValue != null ? selectedValue : false;

            holder.button.setSelected(selected);
            holder.textView.setSelected(selected);
            // Blend plugins skip the "new" indicator and keep indicator 0 set above.
            if (!(((PluginRef) category.getRefPlugin()) instanceof PluginRef.BlendPlugin)) {

                boolean newFlag = PreferenceUtils.isIdEnabled(context, id);
                // For example, an enabled flag on the selected id is saved as false, so this and
                // every later bind show indicator 0.
                if (selected && newFlag) {
                    PreferenceUtils.setFlagById(context, id, false);
                    newFlag = false;
                }
                holder.button.setShowIndicator(newFlag ? 1 : 0);
            }
        }

    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.fotor_collage_pack_category_item, parent, false);
        return new CategoryViewHolder(view);
    }

    /**
     * Passing 0 or a negative id leaves nothing selected; either way every row is rebound so the
     * previous selection is cleared on screen.
     */
    public void setSelectedId(long id) {
        selectedIds.clear();
        if (id > 0) {
            selectedIds.put(id, true);
        }
        notifyDataSetChanged();
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public FotorResourceButton button;
        public FotorTextView textView;
        /**
         * Set on every bind to the plugin id of the category currently shown.
         */
        public long categoryId;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            button = (FotorResourceButton) itemView.findViewById(R.id.fotor_navigation_button);
            textView = (FotorTextView) itemView.findViewById(R.id.fotor_category_text);
        }
    }
}
