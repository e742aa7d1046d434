/*
 * Feeds a RecyclerView strip of effects, effect packs, recommended store packs, a divider and a
 * trailing store entry, all held in the base class's dataList. The base adapter picks a holder
 * through the five create methods, each inflating its own layout. Holders bind one ExpandData and
 * forward taps to the FxEffectActionListener. Effect thumbnails come from one EffectThumbLoader
 * built in the constructor and stopped by release. Favorite-list items start a drag through the
 * ItemTouchHelper on long press, and moveItem applies the resulting reorder to dataList.
 */
package com.caldebex.fotorsdk.editor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.bumptech.glide.Glide;
import com.caldebex.fotorsdk.app.FotorProgressBar;
import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.editor.feature.entity.EffectPackInfo;
import com.caldebex.fotorsdk.entity.EffectInfo;
import com.caldebex.fotorsdk.expand.BaseExpandViewHolder;
import com.caldebex.fotorsdk.expand.BasePackageAdapter;
import com.caldebex.fotorsdk.expand.ExpandData;
import com.caldebex.fotorsdk.expand.ExpandPackageHolder;
import com.caldebex.fotorsdk.expand.ExpandStoreEntity;
import com.caldebex.fotorsdk.expand.OnExpandClickListener;
import com.caldebex.fotorsdk.filter.FilterTask;
import com.caldebex.fotorsdk.paid.PaidResourceList;
import com.caldebex.fotorsdk.store.api.StoreUrls;
import com.caldebex.fotorsdk.store.v2.bean.Store2ListBean;
import com.caldebex.fotorsdk.utils.EffectThumbLoader;
import com.caldebex.fotorsdk.widget.FotorCheckedTextView;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class FxEffectInfoAdapter extends BasePackageAdapter {

    /**
     * Receives store, effect and pack taps; null until setActionListener, and every click handler
     * checks it before calling.
     */
    private FxEffectActionListener listener;
    /**
     * Shared by all effect item holders to load both thumbnails of each effect; built once in the
     * constructor.
     */
    private EffectThumbLoader thumbLoader;
    /**
     * Drag controller that an effect holder's onLongClick asks to start dragging a favorite item.
     */
    private ItemTouchHelper touchHelper;
    /**
     * Read from the context provider once and used for every layout inflation and pack cover load.
     */
    private Context context;

    /**
     * Only the context is read from contextProvider here; the provider itself, both delegates (the
     * blend one may be null) and the bitmap all go to the thumbnail loader.
     */
    public FxEffectInfoAdapter(FilterTask.ContextProvider contextProvider, ItemTouchHelper helper, EffectThumbLoader.IThumbPluginDelegate thumbPluginDelegate, @Nullable EffectThumbLoader.IThumbBlendDelegate thumbBlendDelegate, Bitmap EffectReousceLoadder) {

        context = contextProvider.getContext();
        touchHelper = helper;
        thumbLoader = new EffectThumbLoader(contextProvider, thumbPluginDelegate, thumbBlendDelegate, EffectReousceLoadder);
    }

    /**
     * Ends thumbnail work for the whole adapter, since every effect holder shares this one loader.
     */
    public void release() {
        // 停止缩略图的加载
        if (thumbLoader != null) {
            thumbLoader.onDestroy();
        }
    }

    /**
     * Both positions must lie in 0..size-1, otherwise nothing moves and no notification is sent.
     * The item is removed, then reinserted: [A,B,C] moving 0 to 2 gives [B,C], then [B,C,A].
     * Because toPosition was checked against the old size, it still fits the shortened list.
     */
    public void moveItem(int fromPosition, int toPosition) {
        if (fromPosition < 0 || fromPosition > dataList.size() - 1) {
            return;
        }
        if (toPosition < 0 || toPosition > dataList.size() - 1) {
            return;
        }
        ExpandData tmpData = dataList.get(fromPosition);
        // Removal is by equality, not by index, so the first element equal to tmpData is the one
        // taken out.
        dataList.remove(tmpData);
        dataList.add(toPosition, tmpData);
        // Reports a single move so RecyclerView animates that one row rather than redrawing the
        // whole list.
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * A null or empty list leaves the current contents untouched; otherwise the list is rebuilt
     * from data and the store entry is appended last. For example, three packs, one with isShow
     * false, become two packs plus the store entry: three items in all.
     */
    public void setExpandData(List<ExpandData> data) {
        if (data != null && data.size() > 0) {
            dataList.clear();
            for (ExpandData item : data) {
                // hidden packs and packs without effects are skipped
                if (item instanceof EffectPackInfo) {
                    if (((EffectPackInfo) item).isShow && ((EffectPackInfo) item).fxEffectInfos != null) {
                        dataList.add(item);
                    }
                } else {
                    dataList.add(item);
                }

            }

            // Appended after filtering, so the store entry sits at the end even if every pack was
            // skipped.
            dataList.add(new ExpandStoreEntity());
        }

    }

    /**
     * Replaces everything with infoList, which must not be null since addAll reads it. The store
     * entry is added only when at least one effect was given, so an empty list stays empty.
     */
    public void setEffectList(List<EffectInfo> infoList) {
        dataList.clear();
        dataList.addAll(infoList);

        if (!dataList.isEmpty()) {
            dataList.add(new ExpandStoreEntity());
        }
        // The whole list changed, so a full refresh is requested.
        notifyDataSetChanged();
    }

    /**
     * The same object also becomes the base class's package-select listener, which the interface
     * allows because it extends OnPackageSelectListener.
     */
    public void setActionListener(FxEffectActionListener listener) {
        this.listener = listener;
        setPackageSelectListener(listener);
    }

    /**
     * Clears the selection on every top-level effect and on every effect inside each pack, then
     * marks effect only if it equals a top-level entry. Effects that live only inside a pack end
     * up deselected, and a null or absent effect leaves nothing selected.
     */
    public void setSelectedEffect(EffectInfo effect) {
        for (ExpandData data : dataList) {
            if (data instanceof EffectInfo) {
                ((EffectInfo) data).setSelected(false);
            } else if (data instanceof EffectPackInfo) {
                List<EffectInfo> fxList = ((EffectPackInfo) data).fxEffectInfos;
                for (EffectInfo fx : fxList) {
                    fx.setSelected(false);
                }
            }
        }

        // indexOf compares with equals and searches only the top level of dataList, not the
        // effects inside packs.
        int i = dataList.indexOf(effect);
        if (i >= 0) {
            EffectInfo info = (EffectInfo) dataList.get(i);
            info.setSelected(true);
            info.setShowDot(false); // 设置选中后取消小红点
        }
        // Full refresh, because any row may have lost its selection.
        notifyDataSetChanged();
    }

    /**
     * Each factory inflates with attachToRoot false, because RecyclerView attaches the item view
     * itself; the inflater uses the context captured in the constructor.
     */
    @Override
    protected BaseExpandViewHolder createDivideViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.fotor_feature_fx_effect_favorite_divide_line_item, parent, false);
        return new DivideLineHolder(view);
    }

    @Override
    protected ExpandPackageHolder createPackageViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.fotor_feature_fx_effect_pack, parent, false);
        // The adapter itself is passed as the expand-click listener, so pack taps are handled by
        // the click logic it inherits from BasePackageAdapter.
        return new PackHolder(view, this);
    }

    @Override
    protected BaseExpandViewHolder createRecommendViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.fotor_feature_fx_effect_pack_recommend, parent, false);
        return new RecommendPackHolder(view);
    }

    @Override
    protected BaseExpandViewHolder createItemViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.fotor_feature_fx_effect_item, parent, false);
        return new EffectItemHolder(view);
    }

    @Override
    protected BaseExpandViewHolder createStoreViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.fotor_feature_fx_effect_manage_store_item, parent, false);
        return new StoreEntryHolder(view);
    }

    /**
     * Binds a Store2ListBean: its name, a cover from the store download URL, a pro badge, and a
     * tap that reports the bean through onPackClicked.
     */
    private class RecommendPackHolder extends BaseExpandViewHolder {
        private ImageView imageView;
        private ImageView proIcon;
        private FotorCheckedTextView nameView;
        private Store2ListBean recommendBean;

        public RecommendPackHolder(View view) {
            super(view);

            imageView = (ImageView) view.findViewById(R.id.fotor_fx_effect_pack_recommend_imageview);
            proIcon = (ImageView) view.findViewById(R.id.fx_effect_recommend_state_pro);
            nameView = (FotorCheckedTextView) view.findViewById(R.id.fotor_fx_effect_pack_recommend_textview);
        }

        @Override
        public void bindData(ExpandData data) {
            // The cast requires the base adapter to route only Store2ListBean items to this
            // holder.
            recommendBean = ((Store2ListBean) data);
            nameView.setText(recommendBean.name);

            // The same drawable serves as placeholder and error image, so a cover that fails to
            // load keeps showing the loading image.
            Glide.with(imageView)
                    .load(StoreUrls.buildDownloadUrl(recommendBean.pkgCover))
                    .placeholder(R.drawable.fotor_editor_res_cover_loading)
                    .error(R.drawable.fotor_editor_res_cover_loading)
                    .into(imageView);

            // A new listener is set on every bind; it reads the recommendBean field at click time,
            // so a recycled holder reports the bean it currently shows.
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

            proIcon.setVisibility(recommendBean.isPaidResource() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Binds an EffectPackInfo; super.bindData runs first, so the base package holder sets up its
     * own state before the pack fields are shown.
     */
    private class PackHolder extends ExpandPackageHolder {
        private ImageView packImage;
        private ImageView proIcon;
        private ImageView borderImage;
        private ImageView selectImage;
        private FotorCheckedTextView nameView;
        private View dotView;

        public PackHolder(View itemView, OnExpandClickListener listener) {
            super(itemView, listener);
            packImage = (ImageView) itemView.findViewById(R.id.fotor_fx_effect_pack_imageview);
            proIcon = (ImageView) itemView.findViewById(R.id.fx_effect_state_pro);
            borderImage = (ImageView) itemView.findViewById(R.id.fotor_fx_effect_pack_bord);
            selectImage = (ImageView) itemView.findViewById(R.id.image_select);
            nameView = (FotorCheckedTextView) itemView.findViewById(R.id.fotor_fx_effect_pack_textview);
            dotView = itemView.findViewById(R.id.fotor_fx_effect_pack_dot);
        }

        @Override
        public void bindData(ExpandData data) {
            super.bindData(data);
            EffectPackInfo effectPackInfo = (EffectPackInfo) data;

            Glide.with(context)
                    .load(effectPackInfo.getPackCover())
                    .placeholder(R.drawable.fotor_editor_res_cover_loading)
                    .error(R.drawable.fotor_editor_res_cover_loading)
                    .into(packImage);

            // Paid status is looked up in the PaidResourceList singleton by the pack id of
            // pluginRef, not read from a flag on the pack.
            boolean isPaid = PaidResourceList.getInstance().isPaid(effectPackInfo.pluginRef.getPackId());
            proIcon.setVisibility(isPaid ? View.VISIBLE : View.GONE);
            nameView.setText(effectPackInfo.packName);
            // The checked name, select image and border all follow isSelected, so the three always
            // change together.
            nameView.setChecked(effectPackInfo.isSelected);
            selectImage.setVisibility(effectPackInfo.isSelected ? View.VISIBLE : View.GONE);
            borderImage.setVisibility(effectPackInfo.isSelected ? View.VISIBLE : View.GONE);

            dotView.setVisibility(effectPackInfo.isShowDot() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Static because it reads no adapter state; binding only writes a log line, since the layout
     * needs no data.
     */
    private static class DivideLineHolder extends BaseExpandViewHolder {

        public DivideLineHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(ExpandData data) {
            Log.i("divide", "divide update ui");
        }
    }

    /**
     * Binds one EffectInfo, handles its tap and, in the favorite list, its long-press drag.
     */
    private class EffectItemHolder extends BaseExpandViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private ImageView imageView;
        private ImageView selectImageView;
        private FotorProgressBar progressBar;
        private FotorTextView titleView;
        private View favoriteIcon;
        private View selectedIcon;
        private View noSelectedIcon;
        private View proIcon;
        private View dotView;

        /**
         * Set near the end of bindData and read by onClick, so a click reports the effect last
         * bound.
         */
        private EffectInfo info;

        public EffectItemHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.fotor_fx_effect_imageview);
            selectImageView = (ImageView) itemView.findViewById(R.id.fotor_fx_effect_imageview_select);
            progressBar = (FotorProgressBar) itemView.findViewById(R.id.fotor_fx_effect_progressbar);
            titleView = (FotorTextView) itemView.findViewById(R.id.fotor_fx_effect_textview);
            selectedIcon = itemView.findViewById(R.id.fx_effect_state_selected);
            noSelectedIcon = itemView.findViewById(R.id.fx_effect_state_no_selected);
            favoriteIcon = itemView.findViewById(R.id.fotor_favorite_icon);
            proIcon = itemView.findViewById(R.id.fx_effect_state_pro);
            dotView = itemView.findViewById(R.id.fotor_fx_effect_dot);
        }

        @Override
        public void bindData(ExpandData data) {
            // Forced visible on every bind, so a hidden state set earlier does not survive
            // recycling.
            itemView.setVisibility(View.VISIBLE);

            EffectInfo info = ((EffectInfo) data);
            titleView.setText(info.getTitle());

            if (info.isFavorite()) {
                favoriteIcon.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space in the layout.
                favoriteIcon.setVisibility(View.INVISIBLE);
            }

            if (info.isSelected()) {
                // 设置选中状态
                selectedIcon.setVisibility(View.VISIBLE);
                noSelectedIcon.setVisibility(View.GONE);
                titleView.setSelected(true);
            } else {
                // 设置去掉选中状态
                selectedIcon.setVisibility(View.GONE);
                noSelectedIcon.setVisibility(View.VISIBLE);
                titleView.setSelected(false);

                // The main thumbnail is requested only for unselected effects. The progress bar
                // tracks the load, and the view's tag holds the effect id while loading or loaded,
                // and 0 once cancelled.
                thumbLoader.displayImage(imageView, info, 0, new EffectThumbLoader.BitmapLoadListener() {
                    @Override
                    public void onBitmapLoadStart(View view, EffectInfo effectInfo) {
                        progressBar.setVisibility(View.VISIBLE);
                        view.setTag(effectInfo.getId());
                    }

                    @Override
                    public void onBitmapLoadCompletion(View view, EffectInfo effectInfo) {
                        progressBar.setVisibility(View.GONE);
                        view.setTag(effectInfo.getId());
                    }

                    @Override
                    public void onBitmapLoadCancelled(View view, EffectInfo effectInfo) {
                        progressBar.setVisibility(View.GONE);
                        view.setTag(0);
                    }
                });
            }

            // The selection thumbnail is loaded for every effect, whatever its selected state,
            // with no progress listener.
            thumbLoader.displayImage(selectImageView, info, 0, null);

            this.info = info;

            // Same paid check as for packs, keyed by the effect's own pack id.
            boolean isPaid = PaidResourceList.getInstance().isPaid(info.getPackId());
            proIcon.setVisibility(isPaid ? View.VISIBLE : View.GONE);

            itemView.setOnClickListener(this);
            // only items in the favorite list can be dragged to reorder
            if (this.info.getEffectListType() == EffectInfo.EffectListType.TYPE_FAVORITE_LIST) {
                itemView.setOnLongClickListener(this);
            } else {
                // Cleared explicitly so a recycled holder that last showed a favorite does not
                // keep the drag handler.
                itemView.setOnLongClickListener(null);
            }
            // The per-effect dot is hidden on every bind, regardless of the effect's data.
            dotView.setVisibility(View.GONE);

        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // info here is the field, not the bindData local, so it is the effect from the latest
            // bind.
            if (listener != null) {
                listener.onEffectClicked(info);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @Override
        public boolean onLongClick(View v) {
            // Hands this holder to the ItemTouchHelper; returning true consumes the long press, so
            // no click follows.
            touchHelper.startDrag(this);
            return true;
        }
    }

    /**
     * Trailing entry appended by setExpandData and setEffectList; the text and icon are fixed, and
     * only the new-resource badge depends on the entity.
     */
    private class StoreEntryHolder extends BaseExpandViewHolder {
        private FotorTextView titleView;
        private ImageView iconView;
        private ImageView newResourceIcon;

        public StoreEntryHolder(View itemView) {
            super(itemView);

            titleView = (FotorTextView) itemView.findViewById(R.id.fx_manage_store_tv);
            iconView = (ImageView) itemView.findViewById(R.id.fx_manage_store_icon);
            newResourceIcon = (ImageView) itemView.findViewById(R.id.fx_effect_new_resouce_icon);
        }

        @Override
        public void bindData(ExpandData data) {
            titleView.setText(R.string.fotor_fx_effect_store_text);
            iconView.setImageResource(R.drawable.border_store_icon);

            ExpandStoreEntity entity = (ExpandStoreEntity) data;
            // A tap reports onStoreClicked and carries no data.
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
            // The hasNewResouce flag on the ExpandStoreEntity alone decides whether the badge
            // shows.
            newResourceIcon.setVisibility(entity.hasNewResouce ? View.VISIBLE : View.GONE);
        }
    }
}
