/*
 * Pages through an in-memory list of strings. The page number is 1-based and starts at 0, meaning
 * no page has been read yet; each nextPage call advances it and returns that page's slice.
 */
package com.caldebex.fotor.collection.paging;

import java.util.ArrayList;
import java.util.List;

public class BasePaginator implements Paginator{
    private int page;
    protected int pageSize;
    protected List<String> items = new ArrayList<String>();

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public List<String> nextPage() {
        // Stops after the last page. With 25 items and size 10 the count is 3, so a fourth call
        // returns null and leaves page unchanged.
        if (getPageCount() <= page) return null;
        page++;
        return getPageItems();
    }

    @Override
    public List<String> getItems() {
        return items;
    }

    @Override
    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public void setPageSize(int size) {
        pageSize = size;
    }

    @Override
    public int getPageCount() {
        return (int) Math.ceil(items.size() / (double) pageSize);
    }

    @Override
    public void setPage(int page) {
        this.page = page;
    }

    public List<String> getPageItems() {
        try {
            int offset = (page - 1) * pageSize;
            // The result is a view over items, not a copy. Page 3 of 25 items at size 10 spans
            // indices 20 to 25.
            return items.subList(offset, Math.min(offset + pageSize, items.size()));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
