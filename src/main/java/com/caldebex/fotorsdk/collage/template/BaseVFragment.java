/*
 * A template picker page that, through the PluginService, loads every installed pack of the
 * subclass's PluginType and reads each pack's config and template files into a TemplateCategory.
 * It shows the templates of all categories in one three-column grid of thumbnails. items holds the
 * grid order, and categoryOf maps each item back to its category; showCategories rebuilds both
 * together. Subclasses supply the plugin type and title and may override getTemplateRatio, which
 * sets both the thumbnail cache key and the ratio of a selected template. setPluginService must be
 * called before the view is created, because createView starts loading.
 */
package com.caldebex.fotorsdk.collage.template;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;

import com.caldebex.fotorsdk.collage.CollageCache;
import com.caldebex.fotorsdk.collage.CollageHost;
import com.caldebex.fotorsdk.collage.entity.Template;
import com.caldebex.fotorsdk.collage.entity.TemplateInfo;
import com.caldebex.fotorsdk.collage.entity.ui.TemplateCategory;
import com.caldebex.fotorsdk.collage.entity.ui.TemplateInfo2;
import com.caldebex.fotorsdk.collage.params.TemplateParam;
import com.caldebex.fotorsdk.collage.utils.TemplateThumbnailCreator;
import com.caldebex.fotorsdk.plugins.PluginRef;
import com.caldebex.fotorsdk.plugins.PluginRegistry;
import com.caldebex.fotorsdk.plugins.PluginType;
import com.caldebex.fotorsdk.services.PluginService;
import com.caldebex.fotorsdk.services.PluginServices;
import com.caldebex.fotorsdk.services.PluginTaskCallback;
import com.caldebex.fotorsdk.store.db.entity.PurchasedPack;
import com.caldebex.fotorsdk.utils.FotorIOUtils;
import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A page of the template picker: the templates of every installed pack of one type, in a grid.
 * A pack's config.json gives its title and its templates, each a Template in its own file.
 */
public abstract class BaseVFragment extends TemplatePage implements AdapterView.OnItemClickListener {

    public interface FragmentListener {
        void onCategoryLoaded(TemplateCategory category, BaseVFragment fragment);

        void onTemplateSelected(TemplateParam param, TemplateCategory category, BaseVFragment fragment);

        void onAdVisibilityChanged(boolean visible);

        void setLockVisible(boolean lock);
    }

    public interface BackPressListener {
        boolean onBackPressed();
    }

    /**
     * A template pack's config.json.
     */
    public static class PackConfig {
        /**
         * Filled by Gson from the pack's config.json; the field names must match its keys.
         */
        String title;
        List<TemplateInfo> templates;
    }

    protected final RatioProvider ratioProvider;
    protected PluginService pluginService;
    protected FragmentListener fragmentListener;
    protected BackPressListener backPressListener;
    protected Lifecycle lifecycle;

    /**
     * items is every template of every category in grid order, and it is shared with the adapter,
     * so a grid position indexes it directly.
     */
    private final List<TemplateInfo2> items = new ArrayList<>();
    /**
     * categoryOf maps each item back to its category for the cache key, selection and pack lookup.
     */
    private final Map<TemplateInfo2, TemplateCategory> categoryOf = new HashMap<>();
    private final List<TemplateCategory> categories = new ArrayList<>();
    private GridView grid;
    private TemplateAdapter adapter;
    private int thumbnailSize;

    public BaseVFragment(CollageHost host, RatioProvider ratioProvider) {
        super(host);
        this.ratioProvider = ratioProvider;
    }

    public abstract int getTitleRes();

    protected abstract PluginType getPluginType();

    /**
     * The store's type of this page's packs.
     */
    public String getPackType() {
        return getPluginType().getTypeIntStringValue();
    }

    /**
     * The width to height ratio a template of this page is laid out in.
     */
    protected float getTemplateRatio(Template template) {
        return template.getRatio();
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        // Converts 96 dp to pixels, so a density of 2.0 gives 192 px, used both as the cell size
        // and as the thumbnail size.
        thumbnailSize = (int) (96 * context.getResources().getDisplayMetrics().density);
        grid = new GridView(context);
        grid.setNumColumns(3);
        grid.setOnItemClickListener(this);
        adapter = new TemplateAdapter(items);
        grid.setAdapter(adapter);
        // Loading starts here, so pluginService must already be set.
        loadTemplates();
        return grid;
    }

    private void loadTemplates() {
        pluginService.loadPlugins(true, new PluginTaskCallback<List<TemplateCategory>>() {
            @Override
            public void onPreExecute(Boolean initialLoad) {
            }

            @Override
            public List<TemplateCategory> doInBackground(Bundle result) {
                List<TemplateCategory> loaded = new ArrayList<>();
                PluginServices.loadPluginCategories(pluginService, getPluginType(), loaded, TemplateCategory.class, PackConfig.class,
                        new PluginServices.PluginLoadCallback<TemplateCategory, PackConfig>() {
                            @Override
                            public void onPluginLoaded(PluginRef plugin, List<TemplateCategory> out, TemplateCategory category, PackConfig pack) {
                                // A pack is added only if its config was read, it lists templates,
                                // and readTemplates found at least one template file.
                                if (pack != null && pack.templates != null && readTemplates(plugin, category, pack)) {
                                    out.add(category);
                                }
                            }
                        });
                return loaded;
            }

            @Override
            public void onPostExecute(Boolean initialLoad, List<TemplateCategory> result) {
                showCategories(result);
            }
        });
    }

    private boolean readTemplates(PluginRef plugin, TemplateCategory category, PackConfig pack) {
        Gson gson = new Gson();
        List<TemplateInfo2> infos = new ArrayList<>();
        for (TemplateInfo entry : pack.templates) {
            // The plugin is cast to an asset loader to open the template's file; an entry whose
            // file does not open is skipped.
            InputStream in = ((PluginRegistry.AssetLoader) plugin).openAsset(entry.getTemplate_file());
            if (in == null) {
                continue;
            }
            Template template = gson.fromJson(new InputStreamReader(in), Template.class);
            FotorIOUtils.closeSilently(in);
            TemplateInfo2 info = new TemplateInfo2();
            info.setName(entry.getName());
            info.setTemplate(template);
            info.setCount(template.getNumberOfHole());
            // The sort order counts only loaded templates, so it stays 0..n-1; with three entries
            // and the second missing, the orders are 0 and 1.
            info.setSortOrder(infos.size());
            infos.add(info);
        }
        category.setName(pack.title);
        category.setRefPlugin(plugin);
        category.setPackType(TemplateCategory.TemplatePackType.NORMAL);
        category.setTemplateInfos(infos);
        // A pack whose template files all failed to open is reported as empty, and loadTemplates
        // leaves it out.
        return !infos.isEmpty();
    }

    private void showCategories(List<TemplateCategory> loaded) {
        // The lists are replaced, not appended to, so a reload after reset does not duplicate
        // entries.
        categories.clear();
        categories.addAll(loaded);
        items.clear();
        categoryOf.clear();
        for (TemplateCategory category : categories) {
            for (TemplateInfo2 info : category.getTemplateInfos()) {
                items.add(info);
                categoryOf.put(info, category);
            }
        }
        adapter.notifyDataSetChanged();
        // The listener hears of each category once, after the grid has been told its data changed.
        if (fragmentListener != null) {
            for (TemplateCategory category : categories) {
                fragmentListener.onCategoryLoaded(category, this);
            }
        }
    }

    /**
     * The template goes out as a copy, in this page's ratio, so the picker's own stays as it is.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TemplateInfo2 info = items.get(position);
        TemplateCategory category = categoryOf.get(info);
        Template template = new Template(info.getTemplate());
        // The ratio is set on the copy only, so the category's own template stays unchanged.
        template.setRatio(getTemplateRatio(template));
        TemplateParam param = new TemplateParam(template, ((PluginRef) category.getRefPlugin()).getInternalPack());
        if (fragmentListener != null) {
            fragmentListener.onTemplateSelected(param, category, this);
        }
    }

    public boolean hasNew() {
        for (TemplateCategory category : categories) {
            // True as soon as any loaded category is flagged as new, and false when none are
            // loaded.
            if (category.isHasNewResouce()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scrolls to the first template of the pack.
     */
    public void selectPackage(long packId) {
        for (int i = 0; i < items.size(); i++) {
            // Items are grouped by category, so the first match is the pack's first template; an
            // unknown pack id changes nothing.
            if (categoryOf.get(items.get(i)).getRefPlugin().getPluginId() == packId) {
                grid.setSelection(i);
                return;
            }
        }
    }

    /**
     * Reads the packs again, as after one was deleted.
     */
    public void reset(boolean reload) {
        // Does nothing before the view exists; otherwise the load would finish with no adapter to
        // notify.
        if (reload && grid != null) {
            loadTemplates();
        }
    }

    public void onAttached() {
        refreshThumbnails();
    }

    public void onDetached() {
    }

    /**
     * A pack upgrade and its completion both read every pack again.
     */
    public void onPackUpgraded(PurchasedPack pack) {
        reset(true);
    }

    public void onPackUpgradeDone() {
        reset(true);
    }

    /**
     * Redrawing rebuilds each thumbnail's cache key from the current ratio, so a ratio change
     * brings in matching thumbnails.
     */
    protected void refreshThumbnails() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setPluginService(PluginService pluginService) {
        this.pluginService = pluginService;
    }

    public void setFragmentListener(FragmentListener fragmentListener) {
        this.fragmentListener = fragmentListener;
    }

    public void setBackPressListener(BackPressListener backPressListener) {
        this.backPressListener = backPressListener;
    }

    public void setLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    private class TemplateAdapter extends ItemListAdapter {

        TemplateAdapter(List<TemplateInfo2> items) {
            super(items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled ImageView is reused, and its size and scale are reset every time.
            ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
            view.setLayoutParams(new GridView.LayoutParams(thumbnailSize, thumbnailSize));
            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            TemplateInfo2 info = getItem(position);
            Template template = info.getTemplate();
            float ratio = getTemplateRatio(template);
            TemplateCategory category = categoryOf.get(info);
            // The key is made of plugin type, pack id, template index in its pack, and ratio, so
            // the same template at another ratio gets its own cache entry rather than a stale one.
            String key = getPluginType() + "/" + category.getRefPlugin().getPluginId() + "/" + category.getTemplateInfos().indexOf(info) + "/" + ratio;
            Bitmap thumbnail = CollageCache.getThumbnail(key);
            // On a cache miss, the thumbnail is drawn at the cell size and ratio and then stored,
            // so later calls reuse it.
            if (thumbnail == null) {
                thumbnail = TemplateThumbnailCreator.createThumbnail(context, template, categoryOf.get(info).getRefPlugin(),
                        TemplateThumbnailCreator.ThumbnailState.NORMAL, -1, thumbnailSize, ratio);
                CollageCache.putThumbnail(key, thumbnail);
            }
            view.setImageBitmap(thumbnail);
            return view;
        }
    }
}
