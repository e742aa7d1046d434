/*
 * Builds and binds the rows of a RecyclerView-style border picker on top of BasePackageAdapter,
 * which owns dataList and decides which of the five create methods runs for each row. Single
 * effects get their thumbnails from one shared EffectThumbLoader. Package and recommended rows
 * load covers with Glide. Taps on effects, recommended packs and the store entry go to the one
 * listener field, which is read at tap time, so a listener set after binding still receives them.
 * Package rows instead pass taps to the base adapter, which is registered as their
 * OnExpandClickListener.
 */
package com.caldebex.fotorsdk.editor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.editor.feature.entity.EffectPackInfo;
import com.caldebex.fotorsdk.entity.BorderStore;
import com.caldebex.fotorsdk.entity.EffectInfo;
import com.caldebex.fotorsdk.expand.BaseExpandViewHolder;
import com.caldebex.fotorsdk.expand.BasePackageAdapter;
import com.caldebex.fotorsdk.expand.ExpandData;
import com.caldebex.fotorsdk.expand.ExpandPackageHolder;
import com.caldebex.fotorsdk.expand.OnExpandClickListener;
import com.caldebex.fotorsdk.filter.FilterTask.ContextProvider;
import com.caldebex.fotorsdk.paid.PaidResourceList;
import com.caldebex.fotorsdk.plugins.PluginRef;
import com.caldebex.fotorsdk.store.api.StoreUrls;
import com.caldebex.fotorsdk.store.v2.bean.Store2ListBean;
import com.caldebex.fotorsdk.utils.EffectThumbLoader;
import com.caldebex.fotorsdk.widget.FotorCheckedTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Adapter for the border feature list. It mixes dividers, single effects, expandable packages,
 * recommended store packs and a store entry, and reports clicks through one
 * FxEffectActionListener.
 */
public class ExpandBorderAdapter extends BasePackageAdapter {

    /**
     * Taken once from the ContextProvider and used to inflate every row and to start Glide loads
     * for package covers.
     */
    private Context context;
    /**
     * Built once in the constructor and shared by every EffectViewHolder, so all thumbnails are
     * rendered from the same original bitmap and delegates.
     */
    private EffectThumbLoader thumbLoader;

    /**
     * May be null until setListener runs; every click handler checks for null before calling it.
     */
    private FxEffectActionListener listener;

    public ExpandBorderAdapter(ContextProvider contextProvider, EffectThumbLoader.IThumbPluginDelegate pluginDelegate, @Nullable EffectThumbLoader.IThumbBlendDelegate blendDelegate, Bitmap originalBitmap) {
        context = contextProvider.getContext();
        thumbLoader = new EffectThumbLoader(contextProvider, pluginDelegate, blendDelegate, originalBitmap);
    }

    /**
     * Stores the listener for effect, pack and store clicks and also registers it with the base
     * adapter for package selection, so one object receives both kinds of events.
     */
    public void setListener(FxEffectActionListener listener) {
        this.listener = listener;
        setPackageSelectListener(listener);
    }

    /**
     * Only top-level EffectInfo rows can become selected: every one is cleared, and each whose id
     * equals target is set and loses its dot. Pack rows only have their child effects cleared. For
     * example, with target 7, a top-level effect 3 ends unselected, a pack's child effect 7 ends
     * unselected, and a top-level effect 7 ends selected. Pack rows' own isSelected flags are not
     * touched.
     */
    public void markSelected(int target) {
        for (int i = 0; i < dataList.size(); i++) {
            ExpandData data = dataList.get(i);
            if (data instanceof EffectInfo) {
                EffectInfo effectInfo = (EffectInfo) data;
                // 设置选中
                effectInfo.setSelected(false);
                // Duplicate ids are not filtered out, so two top-level entries with the same id
                // would both end up selected.
                if (effectInfo.getId() == target) {
                    effectInfo.setSelected(true);
                    effectInfo.setShowDot(false);
                }
            } else if (data instanceof EffectPackInfo) {
                EffectPackInfo packInfo = (EffectPackInfo) data;
                for (EffectInfo effectInfo : packInfo.fxEffectInfos) {
                    effectInfo.setSelected(false);
                }
            }
        }
        // A full refresh is used because any row in the list may have changed its selection state.
        notifyDataSetChanged();
    }

    @Override
    protected BaseExpandViewHolder createDivideViewHolder(@NonNull ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.fotor_frame_divide_item, parent, false);
        return new DividerViewHolder(itemView);
    }

    @Override
    protected BaseExpandViewHolder createItemViewHolder(@NonNull ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.fotor_feature_fx_border_listview_item, parent, false);
        return new EffectViewHolder(itemView);
    }

    @Override
    protected ExpandPackageHolder createPackageViewHolder(@NonNull ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.fotor_feature_fx_border_pack, parent, false);
        // Passing this adapter as the OnExpandClickListener lets taps on a package row reach the
        // base adapter's package handling.
        return new PackageViewHolder(itemView, this);
    }

    @Override
    protected BaseExpandViewHolder createRecommendViewHolder(@NonNull ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.fotor_feature_fx_border_pack_recommend, parent, false);
        return new RecommendViewHolder(itemView);
    }

    @Override
    protected BaseExpandViewHolder createStoreViewHolder(@NonNull ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.fotor_frame_store_item, parent, false);
        return new StoreViewHolder(itemView);
    }

    private static class DividerViewHolder extends BaseExpandViewHolder {

        /**
         * Divider rows carry no data, so binding leaves the inflated layout as it is.
         */
        public DividerViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(ExpandData data) {

        }
    }

    private class EffectViewHolder extends BaseExpandViewHolder {
        public ImageView thumb;
        public ProgressBar progressBar;
        public View maskView;
        public FotorCheckedTextView titleView;
        private View proMask;
        private EffectInfo effectInfo;

        public EffectViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.fotor_fx_effect_effects_listview_item_imageview);
            progressBar = itemView.findViewById(R.id.fotor_fx_effect_effects_listview_item_progressbar);
            maskView = itemView.findViewById(R.id.fotor_fx_border_item_mask_view);
            titleView = itemView.findViewById(R.id.fotor_fx_border_item_textview);
            proMask = itemView.findViewById(R.id.fotor_fx_border_item_pro_mask);
        }

        @Override
        public void bindData(ExpandData data) {
            EffectInfo effectInfo = (EffectInfo) data;
            this.effectInfo = effectInfo;
            final ProgressBar progressBar = this.progressBar;
            // 加载缩略图
            thumbLoader.displayImage(thumb, effectInfo, 0, new EffectThumbLoader.BitmapLoadListener() {

                @Override
                public void onBitmapLoadStart(View v, EffectInfo effectInfo) {
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onBitmapLoadCompletion(View v, EffectInfo effectInfo) {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onBitmapLoadCancelled(View v, EffectInfo effectInfo) {
                    progressBar.setVisibility(View.GONE);
                }
            });

            // 设置选中
            boolean isSelected = effectInfo.isSelected();
            // INVISIBLE rather than GONE keeps the overlay's space in the layout, so the row size
            // does not change when selection changes.
            maskView.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
            titleView.setText(effectInfo.getTitle());
            titleView.setChecked(isSelected);

            // The pro overlay is chosen by the effect's pack id, so every effect from a pack that
            // PaidResourceList reports as paid shows it.
            boolean paid = PaidResourceList.getInstance().isPaid(effectInfo.getPackId());
            proMask.setVisibility(paid ? View.VISIBLE : View.INVISIBLE);

            // The listener is replaced on every bind and captures the local effectInfo, so a
            // recycled row reports the effect it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEffectClicked(effectInfo);
                    }
                    // Click tracking runs after the listener callback, whether or not a listener
                    // is set.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }
    }

    private class PackageViewHolder extends ExpandPackageHolder {
        ImageView coverView;
        View dotView;
        FotorCheckedTextView titleView;
        ImageView proMask;
        View maskView;

        public PackageViewHolder(View itemView, OnExpandClickListener listener) {
            super(itemView, listener);
            coverView = itemView.findViewById(R.id.fotor_fx_border_item_cover);
            titleView = itemView.findViewById(R.id.fotor_fx_border_item_textview);
            proMask = itemView.findViewById(R.id.fotor_fx_border_item_pro_mask);
            maskView = itemView.findViewById(R.id.fotor_fx_border_item_mask_view);
            dotView = itemView.findViewById(R.id.fotor_fx_border_item_dot);
        }

        @Override
        public void bindData(ExpandData data) {
            super.bindData(data);
            EffectPackInfo effectPackInfo = (EffectPackInfo) data;
            boolean showRedDot = effectPackInfo.showDot;
            // Blend-plugin packs never show the red dot. For example, showDot true with a
            // BlendPlugin ref gives false, and showDot true with any other ref gives true.
            boolean isBlend = effectPackInfo.pluginRef instanceof PluginRef.BlendPlugin;
            // The logged showDot is the raw flag before blend suppression, and the value labelled
            // bind is the isBlend result.
            Log.i("BorderFeature", "bind data -> packID = " + data.getPackID() + ", showDot = " + data.showDot + ", bind = " + isBlend);
            showRedDot = showRedDot && !isBlend;
            dotView.setVisibility(showRedDot ? View.VISIBLE : View.INVISIBLE);

            boolean paid = PaidResourceList.getInstance().isPaid(effectPackInfo.pluginRef.getPackId());
            // GONE here, unlike the single-effect row's INVISIBLE, removes the pro overlay from
            // the package row's layout.
            proMask.setVisibility(paid ? View.VISIBLE : View.GONE);
            titleView.setText(effectPackInfo.packName);

            boolean isSelected = effectPackInfo.isSelected;
            titleView.setChecked(isSelected);
            maskView.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            // Stores the position this row had when bound. It is not refreshed when rows move
            // without being bound again.
            itemView.setTag(getAdapterPosition());
            // The loading drawable serves as both placeholder and error image, so a failed cover
            // looks like one that is still loading. Covers use a fixed 5-pixel corner radius.
            Glide.with(context)
                    .load(effectPackInfo.getPackCover())
                    .placeholder(R.drawable.fotor_editor_res_cover_loading)
                    .transform(new RoundedCorners(5))
                    .error(R.drawable.fotor_editor_res_cover_loading)
                    .into(coverView);
        }
    }

    private class StoreViewHolder extends BaseExpandViewHolder {
        ImageView dotView;

        public StoreViewHolder(View itemView) {
            super(itemView);
            dotView = itemView.findViewById(R.id.dot_new_resouce);
        }

        @Override
        public void bindData(ExpandData data) {
            BorderStore store = (BorderStore) data;
            // The new-resource dot follows the store entry's showDot flag, and the click handler
            // opens the store through the listener.
            dotView.setVisibility(store.showDot ? View.VISIBLE : View.GONE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onStoreClicked();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    private class RecommendViewHolder extends BaseExpandViewHolder {
        private ImageView coverView;
        private ImageView proMask;
        private FotorCheckedTextView nameView;

        /**
         * Reassigned on each bind. The click handler reads this field when tapped, so it reports
         * the most recently bound bean.
         */
        private Store2ListBean recommendBean;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.fotor_fx_border_recommend_cover);
            proMask = itemView.findViewById(R.id.fotor_fx_border_recommend_pro_mask);
            nameView = itemView.findViewById(R.id.fotor_fx_border_recommend_name);
        }

        @Override
        public void bindData(ExpandData data) {
            recommendBean = (Store2ListBean) data;
            nameView.setText(recommendBean.name);
            // Glide is tied to the cover view rather than the context. The URL is built from
            // pkgCover by StoreUrls, and the corner radius comes from a dimension resource.
            Glide.with(coverView)
                    .load(StoreUrls.buildDownloadUrl(recommendBean.pkgCover))
                    .placeholder(R.drawable.fotor_editor_res_cover_loading)
                    .error(R.drawable.fotor_editor_res_cover_loading)
                    .transform(new RoundedCorners(coverView.getResources().getDimensionPixelSize(R.dimen.fotor_simple_package_round_radius)))
                    .into(coverView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPackClicked(recommendBean);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // The pro overlay follows the bean's own paid flag rather than PaidResourceList.
            proMask.setVisibility(recommendBean.isPaidResource() ? View.VISIBLE : View.GONE);
        }
    }
}
