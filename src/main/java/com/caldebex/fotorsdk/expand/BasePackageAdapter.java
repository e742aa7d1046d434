/*
 * Drives a flat RecyclerView list in which package rows expand in place. dataList is exactly what
 * is displayed, and a package's child items sit in it only while that package is open. Clicks come
 * back from the holders through onExpandItemClick, as do the calls made by clickItemAt and
 * selectPackageById. Each click closes the package that is open by removing its items and the
 * shared divider. It then toggles the clicked package, inserts its items plus the divider right
 * after it, notifies the select listener, and scrolls the row into view once item animations
 * finish. Subclasses supply one view holder per view type.
 */
package com.caldebex.fotorsdk.expand;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePackageAdapter extends RecyclerView.Adapter<BaseExpandViewHolder> implements OnExpandClickListener {

    /**
     * The displayed rows in order: top-level entries plus the items and divider of whichever
     * package is currently open.
     */
    protected List<ExpandData> dataList = new ArrayList<>();
    private OnPackageSelectListener packageSelectListener;
    private RecyclerView recyclerView;

    /**
     * The package clicked last. It stays set after that package is closed again, so isSelected
     * tells whether it is open.
     */
    private ExpandData selectedPackage;

    /**
     * A single divider instance is shared. At most one package is open at a time, so it is added
     * after that package's items and removed by the same object.
     */
    private ExpandData dividerData = new ExpandDivider();//用于显示颜色分割线

    public BasePackageAdapter() {
    }

    protected int getTypeAt(int position) {
        return dataList.get(position).getType();
    }

    @NonNull
    @Override
    public BaseExpandViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // An if chain is used because the TYPE_ fields are not compile-time constants. Any unknown
        // view type falls back to a package holder.
        if (viewType == ExpandData.TYPE_PACKAGE) {
            return createPackageViewHolder(viewGroup);
        } else if (viewType == ExpandData.TYPE_ITEM) {
            return createItemViewHolder(viewGroup);
        } else if (viewType == ExpandData.TYPE_STORE) {
            return createStoreViewHolder(viewGroup);
        } else if (viewType == ExpandData.TYPE_DIVIDE) {
            return createDivideViewHolder(viewGroup);
        } else if (viewType == ExpandData.TYPE_RECOMMEND) {
            return createRecommendViewHolder(viewGroup);
        } else {
            return createPackageViewHolder(viewGroup);
        }
    }

    protected abstract BaseExpandViewHolder createRecommendViewHolder(@NonNull ViewGroup parent);

    protected abstract BaseExpandViewHolder createDivideViewHolder(@NonNull ViewGroup parent);

    protected abstract BaseExpandViewHolder createItemViewHolder(@NonNull ViewGroup parent);

    protected abstract BaseExpandViewHolder createStoreViewHolder(@NonNull ViewGroup parent);

    protected abstract ExpandPackageHolder createPackageViewHolder(@NonNull ViewGroup parent);

    @Override
    public void onBindViewHolder(@NonNull BaseExpandViewHolder baseExpandViewHolder, int position) {
        baseExpandViewHolder.bindData(dataList.get(position));
    }

    public void setData(List<? extends ExpandData> list) {
        // A null list is ignored and the current rows stay. Otherwise the rows are replaced and
        // the whole list is redrawn.
        if (list != null) {
            dataList.clear();
            dataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setPackageSelectListener(OnPackageSelectListener packageSelectListener) {
        this.packageSelectListener = packageSelectListener;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onExpandItemClick(ExpandData data, int adapterPosition) {
        if (data == null) {
            return;
        }
        // Only package rows react to clicks. Every other row type is ignored here.
        if (data.getType() == ExpandData.TYPE_PACKAGE) {
            List<? extends ExpandData> items = data.getItemList();
            // A package with no item list is not toggled, and selectedPackage stays unchanged.
            if (items == null) {
                return;
            }

            ExpandData previousSelectedData = selectedPackage;
            selectedPackage = data;

            // This closes the package that was open. Example: it sits at index 2 with 3 items, so
            // the items occupy 3..5 and the divider 6, and all four rows go as the range (3, 4).
            if (previousSelectedData != null && previousSelectedData.isSelected) {
                List<? extends ExpandData> previouseSelected = previousSelectedData.getItemList();
                if (previouseSelected != null) {
                    int index = this.dataList.indexOf(previousSelectedData);
                    if (index >= 0) {
                        // When the same package is clicked again, isSelected is left true here, so
                        // the toggle below turns it false and the package stays closed.
                        if (previousSelectedData != selectedPackage) {
                            previousSelectedData.isSelected = false;
                            notifyItemChanged(index);
                        }
                        this.dataList.removeAll(previouseSelected);
                        int dividerDateCount = 0;
                        if (this.dataList.remove(dividerData)) {
                            dividerDateCount = 1;
                        }
                        notifyItemRangeRemoved(index + 1, previouseSelected.size() + dividerDateCount);
                    }
                }
            }

            //反选
            selectedPackage.isSelected = !selectedPackage.isSelected;
            selectedPackage.showDot = false;
            // The index is looked up after the close because removing rows shifts positions.
            // Example: the clicked package was at 8, and closing a package at 2 with 3 items and a
            // divider moves it to 4.
            int index = dataList.indexOf(selectedPackage);
            // A package that is no longer in the list stops here, before the listener, the insert
            // or the scroll.
            if (index < 0) {
                return;
            }
            if (this.packageSelectListener != null) {
                // The listener gets the position after the close and the new open state, before
                // the children are inserted.
                packageSelectListener.onPackageSelected(selectedPackage, index, selectedPackage.isSelected);
            }
            notifyItemChanged(index);
            items = data.getItemList();
            // An opened package gets its items right after it, followed by the divider. Example:
            // at index 4 with 2 items, the items land at 5 and 6, the divider at 7, and the range
            // inserted is (5, 3).
            if (selectedPackage.isSelected) {
                if (items != null) {
                    this.dataList.addAll(index + 1, items);
                    //最后加一个颜色区域
                    this.dataList.add(index + 1 + items.size(), dividerData);
                    notifyItemRangeInserted(index + 1, items.size() + 1);
                }
            }
            // Scrolling happens only when the package was opened, never when it was closed.
            scrollIfSelected(index, selectedPackage.isSelected);
        }
    }

    private void scrollIfSelected(int index, boolean isSelected) {
        if (recyclerView == null) {
            return;
        }
        // The delayed post gives the insert animation time to start, and scrollAfterAnimation then
        // waits for it to finish.
        if (isSelected) {
            //稍微延迟滚动
            recyclerView.postDelayed(() -> scrollAfterAnimation(index), 100);
        }
    }

    private void scrollAfterAnimation(final int index) {
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();

        // RecyclerView.ItemAnimator.isRunning(listener) calls back at once when nothing is
        // animating, or else when all animations end. With no animator set, no scroll happens.
        if (itemAnimator != null) {
            // need to ensure the animation has finished.
            itemAnimator.isRunning(() -> scrollItemIntoViewNow(index));
        }
    }

    private void scrollItemIntoViewNow(int index) {
        scrollItemIntoView(index);
    }

    /**
     * A child that is laid out is scrolled horizontally by its left offset, so its left edge lines
     * up with the list start. One that is off screen is jumped to instead, and a negative index
     * jumps to the top.
     */
    private void scrollItemIntoView(int index) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (index >= 0) {
            View child = layoutManager.findViewByPosition(index);
            if (child != null) {
                float left = child.getLeft();
                recyclerView.smoothScrollBy((int) left, 0);
            } else {
                // For a LinearLayoutManager an offset of 0 puts the item at the start edge; other
                // managers only bring it into view.
                if (layoutManager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(index, 0);
                } else {
                    layoutManager.scrollToPosition(index);
                }
            }
        } else {
            layoutManager.scrollToPosition(0);
        }
    }

    /**
     * This returns the live list, not a copy, so changes made through it skip all adapter
     * notifications.
     */
    @NonNull
    public List<ExpandData> getAllData() {
        List<ExpandData> dataList = this.dataList;
        return dataList == null ? new ArrayList<ExpandData>() : dataList;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getTypeAt(position);
    }

    /**
     * Any insert or append redraws the whole list, not just the new row.
     */
    public void insertData(int index, ExpandData expandData) {
        this.dataList.add(index, expandData);
        this.notifyDataSetChanged();
    }

    public void addData(ExpandData data) {
        dataList.add(data);
        this.notifyDataSetChanged();
    }

    //手动点击某一项
    public void clickItemAt(int index) {
        // Out-of-range indexes are ignored, so no exception reaches the caller.
        if (index < 0 || index >= dataList.size()) {
            return;
        }
        onExpandItemClick(dataList.get(index), index);
    }

    //手动选中某一个包
    public void selectPackageById(long packId) {
        // Negative IDs mean no package and are ignored.
        if (packId <= -1) {
            return;
        }

        List<ExpandData> datas = getAllData();
        int index = -1;
        // Only top-level package rows are searched, and the first one with a matching ID wins.
        // Clicking it toggles it, so a package that is already open gets closed.
        for (int i = 0; i < datas.size(); i++) {
            ExpandData data = datas.get(i);
            if (data.getType() == ExpandData.TYPE_PACKAGE) {
                if (data.getPackID() == packId) {
                    index = i;
                    break;
                }
            }
        }
        if (index > -1) {
            clickItemAt(index);
        }
    }

    /**
     * 根据资源名找到对应的资源
     *
     * @param resourceName 资源名
     * @return 对应的资源或null
     */
    @Nullable
    public ExpandData findItemByUniqueId(String resourceName) {
        // Children are read from getItemList, so packages that are closed are searched too, along
        // with top-level item rows. The first match in list order is returned. TextUtils.equals
        // treats two nulls as equal, so a null name matches an item whose uniqueId is null.
        ExpandData data = null;
        for (ExpandData expandData : this.dataList) {
            if (expandData.getType() == ExpandData.TYPE_PACKAGE) {
                List<? extends ExpandData> list = expandData.getItemList();
                if (list != null) {
                    for (ExpandData item : list) {
                        if (TextUtils.equals(item.uniqueId, resourceName)) {
                            data = item;
                            break;
                        }
                    }
                }
            } else if (expandData.getType() == ExpandData.TYPE_ITEM) {
                if (TextUtils.equals(expandData.uniqueId, resourceName)) {
                    data = expandData;
                }
            }
            if (data != null) {
                break;
            }
        }
        return data;
    }

    public ExpandData getSelectedPackage() {
        return selectedPackage;
    }

    /**
     * Returns -1 until a package has been clicked, and the last clicked package's ID even after it
     * is closed.
     */
    public long getSelectedPackId() {
        ExpandData data = getSelectedPackage();
        if (data != null) {
            return data.getPackID();
        }
        return -1;
    }
}
