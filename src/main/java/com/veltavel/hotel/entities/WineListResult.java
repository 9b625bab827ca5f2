package com.veltavel.hotel.entities;

import com.veltavel.commen.entities.BaseResult;
import java.util.List;

/**
 * Reply of the hotel order list: one page of orders under "ho" and the number of pages.
 */
public class WineListResult extends BaseResult {
    /**
     * The page count arrives as a String; parse it before comparing it with the current page
     * index.
     */
    private String pagecount;
    private List<WineHoInfo> ho;

    public String getPagecount() {
        return pagecount;
    }

    public void setPagecount(String pagecount) {
        this.pagecount = pagecount;
    }

    public List<WineHoInfo> getHo() {
        return ho;
    }

    public void setHo(List<WineHoInfo> ho) {
        this.ho = ho;
    }
}
