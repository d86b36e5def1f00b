package com.prilanor.smartbox.networkservice.model;

import java.util.List;

/**
 * One page of a list: its rows and the page size the backend used. A page shorter than pageSize
 * is the last.
 */
public class PageBean<T> {
    private List<T> items;
    private int pageSize;

    public List<T> getItems() {
        return items;
    }

    public int getPageSize() {
        return pageSize;
    }
}
