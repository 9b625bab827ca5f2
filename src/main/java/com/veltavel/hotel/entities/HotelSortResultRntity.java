/*
 * Groups three lists of HotelSortItemEntity under the names mListBisness, mListDistrict and
 * mListBrand. The lists are stored and returned by reference, never copied.
 */
package com.veltavel.hotel.entities;

import java.io.Serializable;
import java.util.List;

public class HotelSortResultRntity implements Serializable{
    private List<HotelSortItemEntity> mListBisness;
    private List<HotelSortItemEntity> mListDistrict;
    private List<HotelSortItemEntity> mListBrand;

    /**
     * Keeps the caller's lists themselves, so later changes to those lists show through the
     * getters.
     */
    public HotelSortResultRntity(List<HotelSortItemEntity> mListBisness, List<HotelSortItemEntity> mListDistrict, List<HotelSortItemEntity> mListBrand) {
        this.mListBisness = mListBisness;
        this.mListDistrict = mListDistrict;
        this.mListBrand = mListBrand;
    }

    /**
     * Leaves all three lists null; toString then prints null for each one.
     */
    public HotelSortResultRntity() {

    }

    public List<HotelSortItemEntity> getmListBisness() {
        return mListBisness;
    }

    public List<HotelSortItemEntity> getmListBrand() {
        return mListBrand;
    }

    public List<HotelSortItemEntity> getmListDistrict() {
        return mListDistrict;
    }

    public void setmListBisness(List<HotelSortItemEntity> mListBisness) {
        this.mListBisness = mListBisness;
    }

    public void setmListBrand(List<HotelSortItemEntity> mListBrand) {
        this.mListBrand = mListBrand;
    }

    public void setmListDistrict(List<HotelSortItemEntity> mListDistrict) {
        this.mListDistrict = mListDistrict;
    }

    @Override
    public String toString() {
        // Each list prints through its own toString, which for standard lists prints elements in
        // the HotelSortItemEntity{name='x', ID='1'} form.
        return "HotelSortResultRntity{" +
                "mListBisness=" + mListBisness +
                ", mListDistrict=" + mListDistrict +
                ", mListBrand=" + mListBrand +
                '}';
    }
}
