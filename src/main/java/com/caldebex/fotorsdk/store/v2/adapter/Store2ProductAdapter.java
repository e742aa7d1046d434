/*
 * Shows purchasable products as single-choice rows, each drawn from its first template. A row
 * shows its price with a larger ¥ sign, plus an optional recommendation tag and a struck-through
 * original price, and its colors and border follow its checked flag. Selection lives in each
 * product's isChecked field. A tap clears all flags, checks one product, redraws every row and
 * tells the listener. setNewData checks the first item and reports it the same way, and
 * getSelectedProduct reads the flags back.
 */
package com.caldebex.fotorsdk.store.v2.adapter;

import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldebex.fotorsdk.store.R;
import com.caldebex.fotorsdk.store.v2.bean.Store2Product;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class Store2ProductAdapter extends BaseQuickAdapter<Store2Product, BaseViewHolder> {
    private OnProductSelectedListener listener;

    public Store2ProductAdapter(@NonNull List<Store2Product> data) {
        // The row layout is picked once from the initial list: more than two products use the
        // smaller layout.
        super(data.size() > 2 ? R.layout.item_store2_pro_product_small : R.layout.item_store2_pro_product, data);
    }

    /**
     * 价格颜色显示
     */
    private int getPriceColor(int priceTextType) {
        int textColor;
        // Any type other than 1 or 2, including 0 and unknown values, gets the same default color.
        switch (priceTextType) {
            case 1: //黄色
                textColor = mContext.getResources().getColor(R.color.colcor_ac9600);
                break;
            case 2: //红色
                textColor = mContext.getResources().getColor(R.color.colcor_d62626);
                break;
            case 0: //黑色
            default:
                textColor = mContext.getResources().getColor(R.color.colcor_141414);
                break;
        }
        return textColor;
    }

    private void selectItem(int position) {
        for (Store2Product datum : getData()) {
            datum.isChecked = false;
        }
        // Clearing every flag first keeps at most one product checked.
        getData().get(position).isChecked = true;

        // A full refresh is needed because the previously checked row also changes its look.
        notifyDataSetChanged();
        if (listener != null) {
            listener.onProductSelected(getData().get(position));
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Store2Product item) {
        Store2Product.Templates templates = getTemplates(item);
        // A product with no templates is skipped entirely, so this bind gives its row no text,
        // colors or click listener.
        if (null == templates) {
            return;
        }
        // 商品描述
        helper.setText(R.id.item_store2_product_title, templates.regularText);

        // 商品价格
        TextView priceTv = (TextView) helper.getView(R.id.item_store2_product_price);
        double price = templates.price;
        // Whole prices drop the decimal part, e.g. 18.0 shows as 18 while 18.5 stays 18.5.
        String priceStr = (price % 1 == 0) ? String.valueOf((int) price) : String.valueOf(price);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("¥");
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(SizeUtils.sp2px(20f));
        // The size span covers only the ¥ at index 0, and its exclusive end keeps the appended
        // digits at the text view's own size.
        spannableStringBuilder.setSpan(sizeSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(priceStr);
        priceTv.setText(spannableStringBuilder);

        // 推荐语
        int tagViewId = R.id.item_store2_product_tag;
        helper.setGone(tagViewId, !TextUtils.isEmpty(templates.recoBanner));
        helper.setText(tagViewId, templates.recoBanner);

        // 原价
        int oriPriceTvId = R.id.item_store2_product_original_price;
        TextView originalPriceTv = (TextView) helper.getView(oriPriceTvId);
        // setFlags replaces the paint's flags, so anti-aliasing is set together with the
        // strike-through.
        originalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中间横线
        helper.setVisible(oriPriceTvId, !TextUtils.isEmpty(item.compareProductId));
        helper.setText(oriPriceTvId, "原价 ¥" + item.compareProductId);

        if (item.isChecked) {
            priceTv.setTextColor(getPriceColor(templates.priceTextType));
        } else {
            priceTv.setTextColor(mContext.getResources().getColor(R.color.colcor_141414));
        }

        helper.setChecked(tagViewId, item.isChecked);
        View tagView = helper.getView(tagViewId);
        // The tag is marked selected only for a checked row whose banner type is 1.
        tagView.setSelected(item.isChecked && templates.recoBannerType == 1);
        helper.setChecked(R.id.item_store2_product_desc, item.isChecked);
        helper.setChecked(oriPriceTvId, item.isChecked);

        if (item.isChecked) {
            helper.setBackgroundRes(R.id.item_store2_product_ll, R.drawable.store2_pro_product_bord_checked);
        } else {
            helper.setBackgroundRes(R.id.item_store2_product_ll, R.drawable.store2_pro_product_bord_unchecked);
        }

        // The position is captured at bind time; selectItem's full refresh rebinds every row,
        // giving each a fresh listener.
        int position = helper.getAdapterPosition();
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                selectItem(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Nullable
    public Store2Product getSelectedProduct() {
        // Returns the first checked product, or null when none is checked, e.g. on an empty list.
        for (Store2Product product : getData()) {
            if (product.isChecked) {
                return product;
            }
        }
        return null;
    }

    public Store2Product.Templates getTemplates(Store2Product product) {
        List<Store2Product.Templates> list = product.subscribeProductTemplates;
        // Only the first template is used; a null or empty template list yields null.
        return (list == null || list.isEmpty()) ? null : product.subscribeProductTemplates.get(0);
    }

    public void setListener(OnProductSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void setNewData(@Nullable List<Store2Product> data) {
        // After the data is replaced, the first product is checked and, if a listener is already
        // set, reported; flags on other products are left as they arrive.
        super.setNewData(data);
        if (!getData().isEmpty()) {
            getData().get(0).isChecked = true;
            if (listener != null) {
                listener.onProductSelected(getData().get(0));
            }
        }
        notifyDataSetChanged();
    }

    public interface OnProductSelectedListener {
        void onProductSelected(Store2Product product);
    }
}
