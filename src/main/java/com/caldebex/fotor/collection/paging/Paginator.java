/*
 * Declares a paging contract over string lists: set the items and page size, then step through
 * pages by number.
 */
package com.caldebex.fotor.collection.paging;

import java.util.List;

public interface Paginator {
    public int getPage();

    public List<String> nextPage();

    public List<String> getItems();

    public void setItems(List<String> items);

    public void setPageSize(int pageSize);

    public int getPageCount();

    public void setPage(int page);
}
