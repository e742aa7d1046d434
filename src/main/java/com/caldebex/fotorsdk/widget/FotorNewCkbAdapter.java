/*
 * Single-choice list adapter: each row shows an icon, a title and a checkbox taken from its
 * FotorNewCkb item. A click unchecks every item, checks the clicked one, refreshes all rows and
 * passes the item's arg to the registered listener, if any.
 */
package com.caldebex.fotorsdk.widget;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caldebex.fotorsdk.R;
import com.caldebex.fotorsdk.widget.entity.FotorNewCkb;

import java.util.List;

public class FotorNewCkbAdapter extends BaseQuickAdapter<FotorNewCkb, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    public FotorNewCkbAdapter(@Nullable List<FotorNewCkb> data) {
        // Each row is inflated from fotor_item_new_ckb.
        super(R.layout.fotor_item_new_ckb, data);
        // The adapter handles its own item clicks to keep exactly one item checked.
        setOnItemClickListener(this);
    }

    public interface OnItemCheckedListener {
        void onItemChecked(int arg);
    }

    private OnItemCheckedListener listener;

    public void setOnItemCheckedListener(OnItemCheckedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, FotorNewCkb item) {
        helper.setImageResource(R.id.item_new_ckb_icon, item.iconRes);
        helper.setText(R.id.item_new_ckb_title, item.title);
        // The checkbox shows the item's isChecked flag, so rows redraw from data and not from
        // earlier checkbox state.
        helper.setChecked(R.id.item_new_ckb_ckb, item.isChecked);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        for (FotorNewCkb dto : getData()) {
            dto.isChecked = false;
        }
        FotorNewCkb item = getItem(position);
        item.isChecked = true;
        // Refreshes every row because the previously checked row may be anywhere.
        notifyDataSetChanged();
        if (listener != null)
            listener.onItemChecked(item.arg);
    }

}
