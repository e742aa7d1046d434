// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter (com.chad.library, served only by
// JitPack): a RecyclerView adapter over a data list with one item layout (or per-type holders from
// onCreateDefViewHolder), header views, an empty view, a load-more row and an item click listener.
// Rows run: the header layout, then the data (or the empty view when there is no data), then the
// load-more row. Positions given to listeners and to getItem are data positions.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int HEADER_VIEW = 0x10000111;
    public static final int LOADING_VIEW = 0x10000222;
    public static final int EMPTY_VIEW = 0x10000555;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;

    private LinearLayout mHeaderLayout;
    private FrameLayout mEmptyLayout;
    private boolean mIsUseEmpty = true;
    private boolean mHeadAndEmpty;
    private OnItemClickListener mOnItemClickListener;
    private RequestLoadMoreListener mRequestLoadMoreListener;
    private boolean mLoadMoreEnable;
    private LoadMoreView mLoadMoreView;
    private RecyclerView mRecyclerView;

    public BaseQuickAdapter(@LayoutRes int layoutResId, List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        if (layoutResId != 0) mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter() {
        this(0, null);
    }

    protected abstract void convert(K helper, T item);

    // Data

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        if (mLoadMoreView != null) {
            mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
            mLoadMoreView.setLoadMoreEndGone(false);
        }
        notifyDataSetChanged();
    }

    public void replaceData(Collection<? extends T> data) {
        if (data != mData) {
            mData.clear();
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        int start = mData.size();
        mData.addAll(newData);
        if (start == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(getHeaderLayoutCount() + start, newData.size());
        }
    }

    public void remove(int position) {
        mData.remove(position);
        if (mData.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(getHeaderLayoutCount() + position);
            notifyItemRangeChanged(getHeaderLayoutCount() + position, mData.size() - position);
        }
    }

    // Header and empty view

    public int addHeaderView(View header) {
        boolean added = mHeaderLayout == null || mHeaderLayout.getChildCount() == 0;
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderLayout.addView(header);
        if (added) {
            notifyDataSetChanged();
        }
        return mHeaderLayout.getChildCount() - 1;
    }

    public int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    /** This stand-in has no footer views. */
    public int getFooterLayoutCount() {
        return 0;
    }

    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mEmptyLayout.removeAllViews();
        detach(emptyView);
        mEmptyLayout.addView(emptyView);
        mIsUseEmpty = true;
        notifyDataSetChanged();
    }

    public void setEmptyView(@LayoutRes int layoutResId, ViewGroup viewGroup) {
        setEmptyView(LayoutInflater.from(viewGroup.getContext()).inflate(layoutResId, viewGroup, false));
    }

    /** Whether the header stays above the empty view. */
    public void setHeaderAndEmpty(boolean isHeadAndEmpty) {
        mHeadAndEmpty = isHeadAndEmpty;
        notifyDataSetChanged();
    }

    public int getEmptyViewCount() {
        return mEmptyLayout != null && mEmptyLayout.getChildCount() > 0 && mIsUseEmpty && mData.isEmpty() ? 1 : 0;
    }

    // Load more

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mRequestLoadMoreListener = listener;
        mRecyclerView = recyclerView;
        mLoadMoreEnable = true;
        notifyDataSetChanged();
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        mLoadMoreView = loadMoreView;
        notifyDataSetChanged();
    }

    public void setEnableLoadMore(boolean enable) {
        if (mLoadMoreEnable == enable) return;
        mLoadMoreEnable = enable;
        if (mLoadMoreView != null) mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        notifyDataSetChanged();
    }

    public int getLoadMoreViewCount() {
        if (mRequestLoadMoreListener == null || !mLoadMoreEnable || mLoadMoreView == null || mData.isEmpty()) {
            return 0;
        }
        boolean endGone = mLoadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_END && mLoadMoreView.isLoadEndGone();
        return endGone ? 0 : 1;
    }

    /** The page has loaded: the load-more row waits to ask for the next one. */
    public void loadMoreComplete() {
        setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT, false);
    }

    /** No more pages: the row shows its end view. */
    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** No more pages: the row shows its end view, or leaves the list when gone is true. */
    public void loadMoreEnd(boolean gone) {
        setLoadMoreStatus(LoadMoreView.STATUS_END, gone);
    }

    /** The page failed: the row shows its fail view, and a click on it asks again. */
    public void loadMoreFail() {
        setLoadMoreStatus(LoadMoreView.STATUS_FAIL, false);
    }

    private void setLoadMoreStatus(int status, boolean endGone) {
        if (mLoadMoreView == null) return;
        boolean shown = getLoadMoreViewCount() == 1;
        mLoadMoreView.setLoadMoreStatus(status);
        mLoadMoreView.setLoadMoreEndGone(endGone);
        int position = getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
        if (shown && getLoadMoreViewCount() == 0) {
            notifyItemRemoved(position);
        } else if (shown) {
            notifyItemChanged(position);
        } else if (getLoadMoreViewCount() == 1) {
            notifyItemInserted(position);
        }
    }

    // Item clicks

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    // RecyclerView.Adapter

    @Override
    public int getItemCount() {
        if (getEmptyViewCount() == 1) {
            return 1 + (mHeadAndEmpty ? getHeaderLayoutCount() : 0);
        }
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (getEmptyViewCount() == 1) {
            return mHeadAndEmpty && headers == 1 && position == 0 ? HEADER_VIEW : EMPTY_VIEW;
        }
        if (position < headers) return HEADER_VIEW;
        int dataPosition = position - headers;
        return dataPosition < mData.size() ? getDefItemViewType(dataPosition) : LOADING_VIEW;
    }

    protected int getDefItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case HEADER_VIEW:
                return createBaseViewHolder(detach(mHeaderLayout));
            case EMPTY_VIEW:
                return createBaseViewHolder(detach(mEmptyLayout));
            case LOADING_VIEW: {
                K holder = createBaseViewHolder(parent, mLoadMoreView.getLayoutId());
                holder.itemView.setOnClickListener(v -> {
                    if (mLoadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_FAIL) {
                        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
                        notifyItemChanged(holder.getAdapterPosition());
                    }
                });
                return holder;
            }
            default: {
                K holder = onCreateDefViewHolder(parent, viewType);
                holder.itemView.setOnClickListener(v -> {
                    int position = holder.getAdapterPosition();
                    if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemClick(this, v, position - getHeaderLayoutCount());
                    }
                });
                return holder;
            }
        }
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, @LayoutRes int layoutResId) {
        return createBaseViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        // This stub always builds a plain BaseViewHolder and casts it to K. BaseQuickAdapter 2.x
        // instead finds the adapter's K subclass by reflection and instantiates that class. So a
        // subclass that declares its own holder type gets a ClassCastException here unless it
        // overrides this method.
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case EMPTY_VIEW:
                break;
            case LOADING_VIEW:
                mLoadMoreView.convert(holder);
                requestLoadMore();
                break;
            default:
                convert(holder, getItem(position - getHeaderLayoutCount()));
        }
    }

    private void requestLoadMore() {
        if (mLoadMoreView.getLoadMoreStatus() != LoadMoreView.STATUS_DEFAULT) return;
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
        Runnable request = () -> {
            if (mRequestLoadMoreListener != null) mRequestLoadMoreListener.onLoadMoreRequested();
        };
        // Asked after the layout pass, which must not see the list change under it.
        if (mRecyclerView != null) {
            mRecyclerView.post(request);
        } else {
            request.run();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            GridLayoutManager.SpanSizeLookup itemSpans = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    boolean fullRow = type == HEADER_VIEW || type == EMPTY_VIEW || type == LOADING_VIEW;
                    return fullRow ? grid.getSpanCount() : itemSpans.getSpanSize(position);
                }
            });
        }
    }

    private static View detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(view);
        return view;
    }
}
