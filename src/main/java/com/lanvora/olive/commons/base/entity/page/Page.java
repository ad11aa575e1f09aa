/*
 * A serializable, iterable page of results: the current list of items along with paging figures
 * such as page size, total count and adjacent page numbers.
 */
package com.lanvora.olive.commons.base.entity.page;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public interface Page<E> extends Serializable, Iterable<E> {
    int getFirstResult();

    int getNextPage();

    int getPageSize();

    int getPages();

    int getPrevPage();

    Iterator<E> iterator();

    List<E> getResult();

    int getTotalCount();

    void setResult(List<E> list);

    void setTotalCount(int totalCount);
}
