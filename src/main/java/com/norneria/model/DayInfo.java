/*
 * Carries one page of a paged result: the total number of matches, the current page, the page
 * size, the page count and a raw list of the items on that page.
 */
package com.norneria.model;

import java.util.List;

/**
 * 节目信息结构
 */
public final class DayInfo {
    private int total; // 符合匹配条件的总数
    private int page; // 当前页
    private int pageSize; // 每页条数
    private int pageCount; // 共多少页
    private List items; // 详细列表
    public DayInfo() {
    }
    public final int getPage() {
        return page;
    }

    public final void setPage(int values) {
        page = values;
    }

    public final void setItems(List values) {
        items = values;
    }

    public final int getTotal() {
        return total;
    }


    /**
     * pageSize and pageCount can be set but have no getters in this class.
     */
    public final void setPageSize(int values) {
        pageSize = values;
    }

    public final List getItems() {
        return items;
    }

    public final void setPageCount(int values) {
        pageCount = values;
    }

    public final void setTotal(int values) {
        total = values;
    }
}
