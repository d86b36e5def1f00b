package com.prilanor.smartbox.networkservice.model;

import java.util.List;

/**
 * One page of a list: its rows, the page size the backend used and the count of all rows. A page shorter than pageSize
 * is the last.
 */
public class PageBean<T> {
    private List<T> items;
    private int pageSize;
    private int totalNum;

    public List<T> getItems() {
        return items;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalNum() {
        return totalNum;
    }
}
