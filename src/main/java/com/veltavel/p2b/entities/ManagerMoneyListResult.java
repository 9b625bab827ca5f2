/*
 * Holds one page of the investment list on top of BaseResult, with the paging values as Strings
 * plus the ManagerMoneyListJRResult items.
 */
package com.veltavel.p2b.entities;

import com.veltavel.commen.entities.BaseResult;

import java.util.List;

/**理财界面主体数据**/
public class ManagerMoneyListResult extends BaseResult
{
    /*"totalcount":        "1"
    "pagecount":        "1"
    "pagesize":         "10"
    "pageindex":        "0"
    "jrlist":           li
    */

    String totalcount;
    String pagecount;
    String pagesize;
    String pageindex;
    List<ManagerMoneyListJRResult>jrlist;

    /**
     * This is the only constructor, so Java provides no no-argument one. Code that creates this
     * type must pass all five values, any of which may be null.
     */
    public ManagerMoneyListResult( String totalcount, String pagecount, String pagesize, String pageindex, List<ManagerMoneyListJRResult> jrlist )
    {
        this.totalcount = totalcount;
        this.pagecount = pagecount;
        this.pagesize = pagesize;
        this.pageindex = pageindex;
        this.jrlist = jrlist;
    }

    public String getTotalcount()
    {
        return totalcount;
    }

    public void setTotalcount( String totalcount )
    {
        this.totalcount = totalcount;
    }

    public String getPagecount()
    {
        return pagecount;
    }

    public void setPagecount( String pagecount )
    {
        this.pagecount = pagecount;
    }

    public String getPagesize()
    {
        return pagesize;
    }

    public void setPagesize( String pagesize )
    {
        this.pagesize = pagesize;
    }

    /**
     * Paging values are text; parse them before comparing pageindex with pagecount, for example.
     */
    public String getPageindex()
    {
        return pageindex;
    }

    public void setPageindex( String pageindex )
    {
        this.pageindex = pageindex;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this result and anything
     * else holding the same list.
     */
    public List<ManagerMoneyListJRResult> getJrlist()
    {
        return jrlist;
    }

    public void setJrlist( List<ManagerMoneyListJRResult> jrlist )
    {
        this.jrlist = jrlist;
    }

    @Override
    public String toString()
    {
        // The element details come from each item's toString, through List.toString.
        return "ManagerMoneyListResult{" +
                "totalcount='" + totalcount + '\'' +
                ", pagecount='" + pagecount + '\'' +
                ", pagesize='" + pagesize + '\'' +
                ", pageindex='" + pageindex + '\'' +
                ", jrlist=" + jrlist +
                '}';
    }
}
