/*
 * Carries a result made of a list of WineOrderDetaileHoResult plus four text fields, on top of
 * whatever BaseResult holds; the list enters through the constructor or setHo and leaves through
 * getHo.
 */
package com.veltavel.hotel.entities;

import com.veltavel.commen.entities.BaseResult;

import java.io.Serializable;
import java.util.List;

public class WineOrderDetaileResult extends BaseResult implements Serializable {

    private String IsCustomized;
    private String IsProjectName;
    private String IsProjectNo;
    private String IsReasons;

    public String getIsCustomized() {
        return IsCustomized;
    }

    public void setIsCustomized(String isCustomized) {
        IsCustomized = isCustomized;
    }

    public String getIsProjectName() {
        return IsProjectName;
    }

    public void setIsProjectName(String isProjectName) {
        IsProjectName = isProjectName;
    }

    public String getIsProjectNo() {
        return IsProjectNo;
    }

    public void setIsProjectNo(String isProjectNo) {
        IsProjectNo = isProjectNo;
    }

    public String getIsReasons() {
        return IsReasons;
    }

    public void setIsReasons(String isReasons) {
        IsReasons = isReasons;
    }

    /**
     * The list is stored and returned as the exact reference given, so edits made to it by any
     * holder show up here.
     */
    private List<WineOrderDetaileHoResult> ho;



    public WineOrderDetaileResult() {
    }

    public WineOrderDetaileResult(List<WineOrderDetaileHoResult> ho) {
        this.ho = ho;
    }

    public List<WineOrderDetaileHoResult> getHo() {
        return ho;
    }

    public void setHo(List<WineOrderDetaileHoResult> ho) {
        this.ho = ho;
    }



    /**
     * Prints only the list; the four string fields and BaseResult's state are left out.
     */
    @Override
    public String toString() {
        return "WineOrderDetaileResult{" +
                ", ho=" + ho +
                '}';
    }
}
