/*
 * Groups four String lists and the isZhi String with plain accessors, and every field starts null.
 * Like TrainOrdersRaws, it extends nothing and is not Serializable, so Java serialization rejects
 * it as part of a serialized object graph.
 */
package com.veltavel.train.entities;

import java.util.List;

public class TrainSortResult {
    private List<String> mEndTime;  //到站时间

    private List<String> mSeat;     //余票情况

    private List<String> mStartTime; //发车时间

    private List<String> mTrainType;    //车次类型

    private String isZhi;               //是否直达

    /**
     * The accessors keep the m prefix (getmEndTime, not getMEndTime), so bean introspection
     * derives property names such as mEndTime.
     */
    public String getIsZhi() {
        return isZhi;
    }

    public List<String> getmEndTime() {
        return mEndTime;
    }

    public List<String> getmSeat() {
        return mSeat;
    }

    public List<String> getmStartTime() {
        return mStartTime;
    }

    public List<String> getmTrainType() {
        return mTrainType;
    }

    public void setIsZhi(String isZhi) {
        this.isZhi = isZhi;
    }

    public void setmEndTime(List<String> mEndTime) {
        this.mEndTime = mEndTime;
    }

    public void setmSeat(List<String> mSeat) {
        this.mSeat = mSeat;
    }

    public void setmStartTime(List<String> mStartTime) {
        this.mStartTime = mStartTime;
    }

    public void setmTrainType(List<String> mTrainType) {
        this.mTrainType = mTrainType;
    }
}
