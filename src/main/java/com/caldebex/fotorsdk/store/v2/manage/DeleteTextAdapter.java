/*
 * Lists downloaded font packs for deletion. Each row holds a checkbox and a wrapping row of sample
 * labels, one per font in the pack. Each label shows a sample glyph chosen by resolveLabelType,
 * drawn in that font's typeface loaded from the pack's local files. Packs in use are greyed out,
 * show an in-use label instead of the checkbox, and are skipped by counting and bulk selection.
 * removePackage removes the row and passes the pack's feature data to Store2Manager.
 */
package com.caldebex.fotorsdk.store.v2.manage;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldebex.fotorsdk.entity.TypefaceInfo;
import com.caldebex.fotorsdk.entity.TypefacePackInfo;
import com.caldebex.fotorsdk.plugins.DownloadedFontPlugin;
import com.caldebex.fotorsdk.plugins.FeatureInternalPack;
import com.caldebex.fotorsdk.plugins.PluginManager;
import com.caldebex.fotorsdk.plugins.PluginRef;
import com.caldebex.fotorsdk.store.R;
import com.caldebex.fotorsdk.store.v2.Store2Manager;
import com.caldebex.fotorsdk.utils.TypefaceUtils;
import com.caldebex.fotorsdk.widget.FotorTextView;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class DeleteTextAdapter extends BaseQuickAdapter<TypefacePackInfo, BaseViewHolder> implements SelectableAdapter {

    public DeleteTextAdapter(@Nullable List<TypefacePackInfo> data) {
        super(R.layout.item_delete_package_text, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TypefacePackInfo item) {

        // The title comes from the feature pack behind the plugin reference, not from the item
        // itself.
        helper.setText(R.id.item_delete_package_text_title, item.pluginRef.getFeaturePack().getPackName());
        helper.setChecked(R.id.item_delete_package_text_ckb, item.isSelected);
        int titleColor;
        boolean packageInUsed = PluginManager.getInstance().isPackInUse(item.getPackID()); //we can't delete use packages
        if (packageInUsed) {
            // The grey colour marks in-use packs; the same titleColor is reused below for every
            // label in the row.
            titleColor = mContext.getResources().getColor(R.color.color_8c8c8c);
        } else {
            titleColor = mContext.getResources().getColor(R.color.store2_title_color);
        }
        helper.setGone(R.id.item_delete_package_text_ckb, !packageInUsed);
        helper.setGone(R.id.item_delete_package_text_use, packageInUsed);
        helper.setTextColor(R.id.item_delete_package_text_title, titleColor);

        /* 动态添加标签 */
        FlexboxLayout layout = helper.getView(R.id.item_delete_package_text_fl);
        List<TypefaceInfo> classes = item.classes;
        // One shared params object gives every label the same left and right margin, taken from
        // delete_text_typeface_margin.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        params.leftMargin = params.rightMargin = mContext.getResources().getDimensionPixelSize(R.dimen.delete_text_typeface_margin);
        // Rows are recycled, so clearing first stops labels from a previously bound pack staying
        // and new ones piling up after them.
        layout.removeAllViews();
        for (TypefaceInfo c : classes) {
            TypefaceLabelTextType type = resolveLabelType(c);
            PluginRef ref = item.pluginRef;
            // Only packs backed by a DownloadedFontPlugin get labels; for any other reference type
            // the loop adds nothing and the row shows no samples.
            if (ref instanceof DownloadedFontPlugin) {
                DownloadedFontPlugin plugin = (DownloadedFontPlugin) item.pluginRef;
                // The font file named by c.normal is loaded from the plugin's local resource path,
                // so each label previews that exact font.
                Typeface typeface = TypefaceUtils.createFromLocalPath(plugin.getResourcePath(), c.normal);
                View v = mLayoutInflater.inflate(R.layout.item_delete_text_typeface, layout, false);
                FotorTextView tvType = (FotorTextView) v.findViewById(R.id.typeface_title);
                FotorTextView tvName = (FotorTextView) v.findViewById(R.id.typeface_name);
                // The sample text, such as "abc", comes from the resolved label type and is drawn
                // in the font itself, with the font's title shown beside it.
                tvType.setText(type.getDes());
                tvType.setTypeface(typeface);
                tvType.setTextColor(titleColor);
                tvName.setText(c.title);
                tvName.setTextColor(titleColor);
                layout.addView(v, params);
            }
        }

    }

    @Override
    public void removePackage(long packageId) {
        // info holds the matched pack's feature data, captured before the row is removed so it can
        // still be passed to Store2Manager.
        FeatureInternalPack info = null;
        int position = -1;
        for (int i = 0; i < getItemCount(); i++) {
            TypefacePackInfo packageInfo = getItem(i);
            if (packageInfo != null && packageInfo.getPackID() == packageId) {
                position = i;
                info = packageInfo.pluginRef.getFeaturePack();
                break;
            }
        }
        if (position >= 0) {
            remove(position);
            Store2Manager.getInstance().removePack(info);
        }
    }

    @Override
    public int getDataCount() {
        // Counts only the packs that are not in use; e.g. 4 packs with 1 in use gives 3.
        int count = 0;
        for (TypefacePackInfo typeface : getData()) {
            if (!PluginManager.getInstance().isPackInUse(typeface.getPackID())) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void selectAll() {
        for (TypefacePackInfo typeface : getData()) {
            if (!PluginManager.getInstance().isPackInUse(typeface.getPackID())) {
                // Only packs that are not in use are flagged; in-use packs keep whatever selection
                // flag they already had.
                typeface.isSelected = true;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void deselectAll() {
        for (TypefacePackInfo typeface : getData()) {
            if (!PluginManager.getInstance().isPackInUse(typeface.getPackID())) {
                typeface.isSelected = false;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public List<Long> getSelectedIds() {
        // In-use status is not checked again here; every pack with isSelected set is returned, in
        // list order.
        ArrayList<Long> selectedIds = new ArrayList<>();
        for (TypefacePackInfo feature : getData()) {
            if (feature.isSelected) {
                selectedIds.add(feature.getPackID());
            }
        }
        return selectedIds;
    }

    @Override
    public int getItemCountWithoutEmptyView() {
        return getItemCount() - getEmptyViewCount();
    }

    /**
     * Uses the font's language when, upper-cased, it names a constant (e.g. "zh" becomes ZH). An
     * empty or unknown language, such as "fr", falls back to a lookup by pack id.
     */
    private TypefaceLabelTextType resolveLabelType(TypefaceInfo typefaceInfo) {
        TypefaceLabelTextType result;
        if (!TextUtils.isEmpty(typefaceInfo.language)) {
            try {
                // Locale.US keeps upper-casing independent of the device locale, so the result
                // always matches the ASCII constant names.
                result = TypefaceLabelTextType.valueOf(typefaceInfo.language.toUpperCase(Locale.US));
            } catch (IllegalArgumentException e) {
                result = findLabelTypeByGroup(typefaceInfo.typefacePack.getPackID());
            }
        } else {
            result = findLabelTypeByGroup(typefaceInfo.typefacePack.getPackID());
        }
        return result;
    }

    private TypefaceLabelTextType findLabelTypeByGroup(long packID) {
        // Starting at EN means a pack id found in no group, e.g. 500, still gets the "abc" sample.
        TypefaceLabelTextType result = TypefaceLabelTextType.EN;
        String packIdS = String.valueOf(packID);
        // Constants are checked in declaration order, and the first group that holds the id wins.
        for (TypefaceLabelTextType type : TypefaceLabelTextType.values()) {
            if (type.getGroup().contains(packIdS)) {
                result = type;
                break;
            }
        }

        return result;
    }

    /**
     * Each constant pairs a sample glyph with a comma-separated list of pack ids used for the
     * fallback lookup.
     */
    private enum TypefaceLabelTextType {
        EN("abc", "159,160,163,165,167,169,171,197"),
        ZH("永", "368,371"),
        JA("あ", "173");


        private final String mDes;
        private final String mGroup;

        TypefaceLabelTextType(String des, String group) {
            this.mDes = des;
            this.mGroup = group;
        }

        public String getDes() {
            return mDes;
        }

        public List<String> getGroup() {
            // Splitting into a list makes contains compare whole ids, so "173" matches JA but "17"
            // matches no group. The split runs again on every call.
            return Arrays.asList(mGroup.split(","));
        }
    }
}
