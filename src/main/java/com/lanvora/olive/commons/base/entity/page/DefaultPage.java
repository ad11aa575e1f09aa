package com.lanvora.olive.commons.base.entity.page;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One page of a result list; pageNumber counts from 1. The result list is never null.
 */
public class DefaultPage<E> implements Page<E> {

    /**
     * Starts at 1, so a new page is the first page.
     */
    private int pageNumber = 1;

    private int pageSize;

    private int totalCount;

    private List<E> result = new ArrayList<>();

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public int getTotalCount() {
        return totalCount;
    }

    @Override
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public List<E> getResult() {
        return result;
    }

    @Override
    public void setResult(List<E> list) {
        // Null is replaced by an empty list, so getResult and iterator never see null.
        result = list != null ? list : new ArrayList<E>();
    }

    /**
     * Number of pages, rounded up; 0 when the page size is not set.
     */
    @Override
    public int getPages() {
        // Example: 45 rows at size 10 give (45 + 9) / 10 = 5 pages; 40 rows give 4; 0 rows give 0.
        return pageSize > 0 ? (totalCount + pageSize - 1) / pageSize : 0;
    }

    /**
     * Zero-based index of this page's first row.
     */
    @Override
    public int getFirstResult() {
        // Example: page 3 at size 10 starts at row 20. Page numbers of 0 or less count as page 1.
        return Math.max(pageNumber - 1, 0) * pageSize;
    }

    /**
     * The following page number, or this one on the last page.
     */
    @Override
    public int getNextPage() {
        // With no page size set there are 0 pages, so the current number is returned.
        return pageNumber < getPages() ? pageNumber + 1 : pageNumber;
    }

    /**
     * The previous page number, or this one on the first page.
     */
    @Override
    public int getPrevPage() {
        return pageNumber > 1 ? pageNumber - 1 : pageNumber;
    }

    @Override
    public Iterator<E> iterator() {
        return result.iterator();
    }
}
