/*
 * Paging request for the message list, carrying a page size and a page index.
 */
package com.veltavel.commen.entities;

/**
 * 消息列表请求参数
 *
 */
public class MessageInfo extends BaseParamEntity {

    private String pagesize;
    private String pageindex;

    public MessageInfo() {
    }

    public MessageInfo(String pagesize, String pageindex) {
        this.pagesize = pagesize;
        this.pageindex = pageindex;
    }

    public String getPageindex() {
        return pageindex;
    }

    /**
     * Always returns "10", whatever value was stored. With new MessageInfo("20", "1") this gives
     * "10", while toString still shows pagesize='20'.
     */
    public String getPagesize() {
        return "10";
    }

    public void setPageindex(String pageindex) {
        this.pageindex = pageindex;
    }

    public void setPagesize(String pagesize) {
        // Ignores the argument and stores "10".
        this.pagesize = "10";
    }

    @Override
    public String toString() {
        return "MessageInfo{" +
                "pagesize='" + pagesize + '\'' +
                ", pageindex='" + pageindex + '\'' +
                '}';
    }
}
