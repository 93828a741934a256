/*
 * Specializes the reply envelope for paged lists, whose payload is a ListBean carrying one page's
 * items with the total count, the page size and the current page index.
 */
package com.calravex.home.http.model;

import java.util.List;

/**
 *    desc   : 服务器返回的数据结构（携带数组）
 */
public class HttpListData<T> extends HttpData<HttpListData.ListBean<T>> {

    public static class ListBean<T> {

        /** 数据总数量 */
        private int totalNumber;
        /** 每一页数量 */
        private int pageSize;
        /** 当前是第几页 */
        private int pageIndex;
        /** 列表数据 */
        private List<T> items;

        /** 是否已经是最后一页 */
        public boolean isLastPage() {
            // Compares the page count, rounded up, with the current index; for example 25 items at
            // size 10 give 3 pages, so index 3 or higher is the last page.
            return Math.ceil((float) totalNumber / pageSize) <= pageIndex;
        }

        public List<T> getItems() {
            return items;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getTotalNumber() {
            return totalNumber;
        }
    }
}
