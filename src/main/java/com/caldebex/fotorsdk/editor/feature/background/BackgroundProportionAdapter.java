/*
 * Shows crop ratios as buttons for the background proportion list and keeps track of which one is
 * selected. Each button gets the ratio's display name and a width:height preview. The single
 * selected ratio is compared by identity, so it must be one of the adapter's own CropRatio
 * instances.
 */
package com.caldebex.fotorsdk.editor.feature.background;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldebex.fotorsdk.editor.R;
import com.caldebex.fotorsdk.editor.widget.FotorCropRatioButton;
import com.caldebex.fotorsdk.editor.widget.helper.CropRatio;

public class BackgroundProportionAdapter extends BaseQuickAdapter<CropRatio, BaseViewHolder> {

    private int originalWidth, originalHeight;
    private CropRatio selectedRatio;

    public BackgroundProportionAdapter(int originalWidth, int originalHeight) {
        super(R.layout.fotor_background_ratio_item);
        this.originalWidth = originalWidth;
        this.originalHeight = originalHeight;
    }

    @Override
    protected void convert(BaseViewHolder helper, CropRatio item) {
        FotorCropRatioButton button = helper.getView(R.id.fotor_background_ratio_button);
        button.setButtonName(item.cropRatioName(mContext));
        // Free crop previews as a square. Original uses the image size, so a 4000x3000 image
        // previews as 4000:3000. Every other ratio passes its float value against 1.
        if (item == CropRatio.CROP_FREE) {
            button.setRatio(1, 1);
        } else if (item == CropRatio.CROP_ORIGINAL) {
            button.setRatio(originalWidth, originalHeight);
        } else {
            button.setRatio(item.cropRatio(), 1);
        }


        button.setSelected(item == selectedRatio);
    }

    /**
     * Rebinding every row lets the previously selected button clear its state as well as setting
     * the new one.
     */
    public void setSelectedRatio(CropRatio selectedRatio) {
        this.selectedRatio = selectedRatio;
        notifyDataSetChanged();
    }
}
