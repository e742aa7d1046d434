/*
 * Base list adapter over TemplateInfo2 items that leaves row views to subclasses and uses each
 * row's position as its item id.
 */
package com.caldebex.fotorsdk.collage.template;

import android.widget.BaseAdapter;

import com.caldebex.fotorsdk.collage.entity.ui.TemplateInfo2;

import java.util.List;

public abstract class ItemListAdapter extends BaseAdapter {
    protected List<TemplateInfo2> items;

    public ItemListAdapter(List<TemplateInfo2> items) {
        this.items = items;
    }

    @Override
    public TemplateInfo2 getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so no row is ever requested from it.
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
