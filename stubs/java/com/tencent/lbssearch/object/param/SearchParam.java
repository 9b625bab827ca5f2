// Stand-in for the Tencent search SDK's keyword-search request: keyword, region and paging.
package com.tencent.lbssearch.object.param;

public class SearchParam {

    /** A search boundary given by a region (city) name. */
    public static class Region {
        private String poi;

        public Region poi(String poi) {
            this.poi = poi;
            return this;
        }
    }

    private String keyword;
    private Region boundary;
    private int pageIndex;
    private int pageSize = 10;

    public SearchParam keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SearchParam boundary(Region boundary) {
        this.boundary = boundary;
        return this;
    }

    public SearchParam page_index(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }

    public SearchParam page_size(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }
}
