/*
 * Wraps one page of orders on top of BaseResult, with the paging values as Strings and the orders
 * as a list of ManagerManeyOrdersJRResult.
 */
package com.veltavel.p2b.entities;

import com.veltavel.commen.entities.BaseResult;

import java.util.List;

/**理财界面自己竞标订单的所有数据**/
public class ManagerManeyOrdersResult extends BaseResult
{
    /*
    * "totalcount":        "6"
     "pagecount":        "1"
     "pagesize":         "10"
     "pageindex":        "0"
     "jrorderlist":      [
          <class="JrOrderInfoEmity">
     */
    String totalcount;
    String pagecount;
    String pagesize;
    String pageindex;
    List<ManagerManeyOrdersJRResult> jrorderlist;

    /**
     * Stores the given list reference as it is, so later changes to that list show up here too.
     */
    public ManagerManeyOrdersResult( String totalcount, String pagecount, String pagesize, String pageindex, List<ManagerManeyOrdersJRResult> jrorderlist )
    {
        this.totalcount = totalcount;
        this.pagecount = pagecount;
        this.pagesize = pagesize;
        this.pageindex = pageindex;
        this.jrorderlist = jrorderlist;
    }

    /**
     * Sets only totalcount; jrorderlist stays null, so callers of getJrorderlist must handle null
     * as well as an empty list.
     */
    public ManagerManeyOrdersResult( String totalcount )
    {
        this.totalcount = totalcount;
    }

    @Override
    public String toString()
    {
        // The list part comes from List.toString, which prints each order through its own
        // toString, so the output grows with the page size.
        return "ManagerManeyOrdersResult{" +
                "totalcount='" + totalcount + '\'' +
                ", pagecount='" + pagecount + '\'' +
                ", pagesize='" + pagesize + '\'' +
                ", pageindex='" + pageindex + '\'' +
                ", jrorderlist=" + jrorderlist +
                '}';
    }

    public String getTotalcount()
    {
        return totalcount;
    }

    public void setTotalcount( String totalcount )
    {
        this.totalcount = totalcount;
    }

    /**
     * Paging values are text; parse them before doing paging arithmetic, e.g. comparing pageindex
     * with pagecount.
     */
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

    public String getPageindex()
    {
        return pageindex;
    }

    public void setPageindex( String pageindex )
    {
        this.pageindex = pageindex;
    }

    public List<ManagerManeyOrdersJRResult> getJrorderlist()
    {
        return jrorderlist;
    }

    public void setJrorderlist( List<ManagerManeyOrdersJRResult> jrorderlist )
    {
        this.jrorderlist = jrorderlist;
    }
}
