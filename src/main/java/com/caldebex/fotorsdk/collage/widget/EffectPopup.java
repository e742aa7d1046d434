/*
 * Shows one slot's effects as a horizontal, scrollable row of buttons in a popup. The first showAt
 * asks the plugin service to load the FX_EFFECT packs, keeps those whose config lists effects, and
 * fills and shows the row once loading ends. Later calls reuse the stored packs until release.
 * Slot index, source bitmap and selected effect id should be set before showAt, since fillRow
 * reads them while building the buttons.
 */
package com.caldebex.fotorsdk.collage.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.caldebex.fotorsdk.collage.CollageHost;
import com.caldebex.fotorsdk.collage.R;
import com.caldebex.fotorsdk.entity.EffectInfo;
import com.caldebex.fotorsdk.plugins.BindPackAssetSource;
import com.caldebex.fotorsdk.plugins.PluginRef;
import com.caldebex.fotorsdk.plugins.PluginType;
import com.caldebex.fotorsdk.services.PluginService;
import com.caldebex.fotorsdk.services.PluginServices;
import com.caldebex.fotorsdk.services.PluginTaskCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A slot's effects: the effects of the effect packs bundled with the app, in a row, each under
 * the slot's picture; a tap applies one to the slot.
 */
public class EffectPopup implements View.OnClickListener, PopupWindow.OnDismissListener {

    /**
     * Both callbacks carry the slot index last set by setSlotIndex.
     */
    public interface EffectListener {
        void onDismiss(int slot);

        void onEffectSelected(int slot, EffectInfo effectInfo, BindPackAssetSource assetSource);
    }

    /**
     * An effect pack's config.json.
     */
    public static class EffectPackConfig {
        /**
         * Read from a pack's config; packs whose config has no such list are dropped.
         */
        List<EffectInfo> effects;
    }

    /**
     * The effects of one bundled pack.
     */
    public static class EffectPack {
        BindPackAssetSource source;
        List<EffectInfo> effects;
    }

    private final Context context;
    private final PluginService pluginService;
    private final LinearLayout row;
    private final PopupWindow popupWindow;
    /**
     * Empty until the first load finishes; showAt uses emptiness as its cache test, so a load that
     * finds nothing is tried again on the next call.
     */
    private final List<EffectPack> packs = new ArrayList<>();
    private EffectListener listener;
    private int slotIndex;
    /**
     * Compared with each effect's id to mark one button selected; starts at 0.
     */
    private int selectedEffectId;
    private Bitmap sourceBitmap;

    public EffectPopup(CollageHost host) {
        this.context = host.getContext();
        this.pluginService = host.getService(PluginService.class);
        row = new LinearLayout(context);
        row.setBackgroundColor(context.getResources().getColor(R.color.fotor_collage_menu_tools_bg));
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.addView(row);
        popupWindow = new PopupWindow(scroll, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and touchable outside, with a background set, so a touch outside closes the
        // popup and fires onDismiss.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOnDismissListener(this);
    }

    public void setListener(EffectListener listener) {
        this.listener = listener;
    }

    public void setSlotIndex(int slotIndex) {
        this.slotIndex = slotIndex;
    }

    public void setSourceBitmap(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
    }

    public void setSelectedEffectId(int selectedEffectId) {
        this.selectedEffectId = selectedEffectId;
    }

    public void showAt(final View anchor, final int gravity, final int x, final int y) {
        if (!packs.isEmpty()) {
            fillRow();
            popupWindow.showAtLocation(anchor, gravity, x, y);
            return;
        }
        // The popup is shown only in onPostExecute, after the packs are stored and the row is
        // filled.
        pluginService.loadPlugins(true, new PluginTaskCallback<List<EffectPack>>() {
            @Override
            public void onPreExecute(Boolean initialLoad) {
            }

            @Override
            public List<EffectPack> doInBackground(Bundle result) {
                List<EffectPack> loaded = new ArrayList<>();
                PluginServices.loadPluginCategories(pluginService, PluginType.FX_EFFECT, loaded, EffectPack.class, EffectPackConfig.class,
                        new PluginServices.PluginLoadCallback<EffectPack, EffectPackConfig>() {
                            @Override
                            public void onPluginLoaded(PluginRef plugin, List<EffectPack> out, EffectPack pack, EffectPackConfig config) {
                                // Keeps only plugins that serve assets and whose config was read
                                // with an effects list.
                                if (plugin instanceof BindPackAssetSource && config != null && config.effects != null) {
                                    pack.source = (BindPackAssetSource) plugin;
                                    pack.effects = config.effects;
                                    out.add(pack);
                                }
                            }
                        });
                return loaded;
            }

            @Override
            public void onPostExecute(Boolean initialLoad, List<EffectPack> result) {
                // Replaces rather than appends, so a repeated load does not double the packs.
                packs.clear();
                packs.addAll(result);
                fillRow();
                popupWindow.showAtLocation(anchor, gravity, x, y);
            }
        });
    }

    private void fillRow() {
        // The row is rebuilt on every show, so a new picture or selected id is picked up.
        row.removeAllViews();
        for (EffectPack pack : packs) {
            for (EffectInfo effect : pack.effects) {
                PopupMenuButton button = new PopupMenuButton(context);
                button.setText(effect.getTitle());
                if (sourceBitmap != null) {
                    // Each thumbnail is the slot picture squashed to 48 dp square, 96 px at
                    // density 2; a new scaled copy is made for every button.
                    int size = (int) (48 * context.getResources().getDisplayMetrics().density);
                    BitmapDrawable thumb = new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(sourceBitmap, size, size, true));
                    button.setIconDrawalbe(thumb);
                }
                button.setSelected(effect.getId() == selectedEffectId);
                // The tag carries the effect and its pack for onClick, which reads them back by
                // position.
                button.setTag(new Object[]{effect, pack.source});
                button.setOnClickListener(this);
                row.addView(button);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Object[] tag = (Object[]) v.getTag();
        // Stored so the next fillRow marks this effect selected.
        selectedEffectId = ((EffectInfo) tag[0]).getId();
        if (listener != null) {
            listener.onEffectSelected(slotIndex, (EffectInfo) tag[0], (BindPackAssetSource) tag[1]);
        }
        // Dismissing also triggers onDismiss, so the listener hears onEffectSelected first and
        // then onDismiss.
        popupWindow.dismiss();
    }

    @Override
    public void onDismiss() {
        if (listener != null) {
            listener.onDismiss(slotIndex);
        }
    }

    public void release() {
        // Drops the loaded packs, so the next showAt loads them again, and lets go of the picture.
        popupWindow.dismiss();
        packs.clear();
        sourceBitmap = null;
    }
}
