/*
 * Base adapter that puts an optional header row before and an optional footer row after a block of
 * data items, and maps between adapter positions and data positions. RecyclerView calls the final
 * count, type, id, create and bind methods, which pick out placeholder, header and footer
 * positions first and route everything else to the subclass's data hooks with a data position.
 * Reserved negative view types and ids mark the special rows, and on a GridLayoutManager a span
 * lookup gives header and footer a full row.
 */
package com.caldebex.fotorsdk.widget.lib.loadmorerv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldebex.fotorsdk.R;

/**
 * View types used here: -1 header, -2 footer, -3 default item, -4 blank placeholder.
 */
public abstract class HeaderFooterRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    protected LayoutInflater inflater;

    protected RecyclerView.LayoutManager layoutManager;

    protected boolean hasHeader;
    protected boolean hasFooter;

    protected HeaderFooterRecycleAdapter(Context context, RecyclerView.LayoutManager layoutManager, boolean hasHeader, boolean hasFooter) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutManager = layoutManager;
        this.hasHeader = hasHeader;
        this.hasFooter = hasFooter;
        // Stable ids are switched on in the constructor because RecyclerView refuses the change
        // once the adapter has observers; getItemId supplies them.
        setHasStableIds(true);
        // Only a GridLayoutManager gets a span lookup; other layout managers place header and
        // footer like any item.
        if (this.layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) this.layoutManager).setSpanSizeLookup(new SpanLookup());
        }
    }

    /**
     * Hook for subclasses: a true result makes that position render as a blank placeholder, taking
     * precedence over the header and footer checks.
     */
    protected boolean isPlaceholderPosition(int position) {
        return false;
    }

    private int getSpanSizeAt(int position) {
        if (isHeaderPosition(position))
            return getHeaderSpan();
        if (isFooterPosition(position))
            return getFooterSpan();

        return getSpanSizeForItem(position, toDataPosition(position));
    }

    private int getLayoutSpanCount() {
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        } else {
            return 1;
        }
    }

    protected int getFooterSpan() {
        return getLayoutSpanCount();
    }

    protected int getHeaderSpan() {
        return getLayoutSpanCount();
    }

    protected int getSpanSizeForItem(int position, int relativePosition) {
        return 1;
    }

    @Override
    public final int getItemCount() {
        // Header and footer each add one row. Example: 5 data items with both present give 7 rows,
        // the header at 0 and the footer at 6.
        return getDataCount() + (hasHeader() ? 1 : 0) + (hasFooter() ? 1 : 0);
    }

    public abstract int getDataCount();

    protected int getHeaderPosition() {
        return 0;
    }

    protected int getLastPosition() {
        return getItemCount() - 1;
    }

    protected boolean hasFooter() {
        return hasFooter;
    }

    public boolean hasHeader() {
        return hasHeader;
    }


    public boolean isFooterPosition(int position) {
        return position == getLastPosition() && hasFooter();
    }

    public boolean isHeaderPosition(int position) {
        return position == getHeaderPosition() && hasHeader();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == -1) {
            return onCreateHeaderViewHolder(parent);
        } else if (viewType == -2) {
            return onCreateFooterViewHolder(parent);
        } else if (viewType == -4) {
            return createBlankViewHolder(parent);
        }

        return onCreateItemViewHolder(parent, viewType);
    }

    protected RecyclerView.ViewHolder createBlankViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.fotor_recycler_view_blank_item, parent, false);
        return new BlankViewHolder(view);
    }

    public abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    /**
     * Placeholder, header and footer get fixed ids -4, -1 and -2, so data ids from getDataItemId
     * must avoid those values to stay distinct.
     */
    @Override
    public final long getItemId(int position) {
        if (isPlaceholderPosition(position))
            return -4L;

        if (isHeaderPosition(position))
            return -1L;

        if (isFooterPosition(position))
            return -2L;

        return getDataItemId(toDataPosition(position));
    }

    protected long getDataItemId(int dataPosition) {
        return dataPosition;
    }

    @Override
    public final int getItemViewType(int position) {
        if (isPlaceholderPosition(position))
            return -4;

        if (isHeaderPosition(position))
            return -1;

        if (isFooterPosition(position))
            return -2;

        // Negative data types collapse into the default type -3, so subclass view types must be
        // zero or greater to stay apart from the reserved -1, -2 and -4.
        int dataType = getDataItemViewType(toDataPosition(position));
        if (dataType >= 0) {
            return dataType;
        } else {
            return -3;
        }
    }

    protected int getDataItemViewType(int dataPosition) {
        return -3;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type is recomputed for the position so the bind route matches the holder
        // created for it; data rows receive their data position and type.
        int itemType = getItemViewType(position);

        if (itemType == -1) {
            onBindHeaderViewHolder(holder, position);
        } else if (itemType == -2) {
            onBindFooterViewHolder(holder, position);
        } else if (itemType == -4) {
            bindBlankViewHolder(holder, position);
        } else {
            onBindItemViewHolder(holder, toDataPosition(position), itemType);
        }
    }

    protected void bindBlankViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int dataPosition, int dataItemType);

    public int toDataPosition(int adapterPosition) {
        // Header and footer have no data position and map to -1; other rows shift down by one when
        // a header exists. Example: with a header, adapter position 3 is data position 2.
        return isFooterPosition(adapterPosition) || isHeaderPosition(adapterPosition) ? -1 : adapterPosition - (hasHeader() ? 1 : 0);
    }

    /**
     * Lets GridLayoutManager ask the adapter for spans, so header and footer default to a whole
     * row while data items take getSpanSizeForItem, 1 by default.
     */
    private class SpanLookup extends GridLayoutManager.SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            return getSpanSizeAt(position);
        }
    }

    public static class BlankViewHolder extends RecyclerView.ViewHolder {

        public BlankViewHolder(View itemView) {
            super(itemView);
        }
    }

}
