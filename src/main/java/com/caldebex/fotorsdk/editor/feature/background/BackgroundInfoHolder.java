/*
 * Binds one background item into a list cell. After the base holder's binding, it loads the cover
 * into coverView with rounded corners and shows the paid mask when the item's plugin is marked
 * paid. Colour items load a BackgroundKey built from the colour string. Textured items load the
 * small icon from the plugin's image URI, and if building the URI or starting the load throws, the
 * loading drawable is shown instead.
 */
package com.caldebex.fotorsdk.editor.feature.background;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.editor.feature.utils.SimpleResourceItemHolder;
import com.caldebex.fotorsdk.entity.BackgroundPackInfo;
import com.caldebex.fotorsdk.expand.ExpandData;
import com.caldebex.fotorsdk.paid.PaidResourceList;

public class BackgroundInfoHolder extends SimpleResourceItemHolder {

    public BackgroundInfoHolder(ViewGroup group) {
        super(group);
    }

    @Override
    public void bindData(ExpandData expandData) {
        super.bindData(expandData);
        BackgroundPackInfo.BackgroundInfo info = (BackgroundPackInfo.BackgroundInfo) expandData;
        // Type 0 is a solid colour, the same check onItemAction uses. The loading drawable also
        // covers a colour that fails to load.
        if (info.backgroundType == 0) {
            ((RequestBuilder) ((RequestBuilder) Glide.with(coverView)
                    .load(new BackgroundKey(info.color))
                    .error(R.drawable.fotor_editor_res_cover_loading))
                    .transform(new RoundedCorners(coverView.getResources().getDimensionPixelSize(R.dimen.fotor_simple_package_round_radius))))
                    .into(coverView);
        } else {
            try {
                Uri uri = ExpandData.createImageUri(info.iconPath, info.pluginRef);
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(coverView).asBitmap()
                        .load(uri)
                        .placeholder(R.drawable.fotor_editor_res_cover_loading))
                        .error(R.drawable.fotor_editor_res_cover_loading))
                        .transform(new RoundedCorners(coverView.getResources().getDimensionPixelSize(R.dimen.fotor_simple_package_round_radius))))
                        .into(coverView);
            } catch (Exception e) {
                e.printStackTrace();
                coverView.setImageResource(R.drawable.fotor_editor_res_cover_loading);
            }
        }
        // 同步收费资源的状态
        boolean paidResourceEnable = PaidResourceList.getInstance().isPaid(info.pluginRef.getPluginId());
        proMaskView.setVisibility(paidResourceEnable ? View.VISIBLE : View.GONE);
    }
}
