/*
 * Paged message-list response extending BaseResult. It holds the totals and page numbers as
 * strings, plus the list of MessageListEntity for the current page.
 */
package com.veltavel.commen.entities;

import java.util.List;

/*
 * 消息列表返回结果
 */
public class MessageInfoResult extends BaseResult {


    /**
     * The counts are strings, so any page arithmetic must parse them first, and parsing fails on
     * empty values.
     */
    private String totalcount;
    private String pagecount;
    private String pagesize;
    private String currentpage;
    private List<MessageListEntity> msglist;


    public MessageInfoResult(){}

    /**
     * Stores all five values as given; the list is kept by reference, not copied.
     */
    public MessageInfoResult(String totalcount,String pagecount,String pagesize,String currentpage,List<MessageListEntity> msglist){
        this.totalcount= totalcount;
        this.pagecount=pagecount;
        this.pagesize=pagesize;
        this.currentpage=currentpage;
        this.msglist=msglist;

    }

    public String getCurrentpage() {
        return currentpage;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this result. After the
     * no-argument constructor it is null until setMsglist runs.
     */
    public List<MessageListEntity> getMsglist() {
        return msglist;
    }

    public String getPagecount() {
        return pagecount;
    }

    public String getPagesize() {
        return pagesize;
    }

    public String getTotalcount() {
        return totalcount;
    }

    public void setCurrentpage(String currentpage) {
        this.currentpage = currentpage;
    }

    public void setMsglist(List<MessageListEntity> msglist) {
        this.msglist = msglist;
    }

    public void setPagecount(String pagecount) {
        this.pagecount = pagecount;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    public void setTotalcount(String totalcount) {
        this.totalcount = totalcount;
    }

    @Override
    public String toString() {
        // The output begins "MessageInfoResult{, totalcount=" and prints each message through
        // MessageListEntity's toString.
        return "MessageInfoResult{" +
                ", totalcount='" + totalcount + '\'' +
                ", pagecount='" + pagecount + '\'' +
                ", pagesize='" + pagesize + '\'' +
                ", currentpage='" + currentpage + '\'' +
                ", msglist=" + msglist +
                '}';
    }
}
