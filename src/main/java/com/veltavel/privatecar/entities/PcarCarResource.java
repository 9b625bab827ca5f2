package com.veltavel.privatecar.entities;

/**
 * One car type shown in the car-type cover flow: the provider's type id, its label, its image and
 * the price shown under it (a starting price or a route estimate, in whole yuan), and the
 * provider's pricing rule for it.
 */
public class PcarCarResource {
    private String carType;
    private String carName;
    /**
     * An int, so a local image resource id rather than an address.
     */
    private int imgRes;
    /**
     * Whole yuan as an int. It holds route estimates too, so any fraction of a yuan is lost.
     */
    private int startPrice;
    private String carRule;

    public String getCarType() {
        return carType;
    }

    public String getCarName() {
        return carName;
    }

    public int getImgRes() {
        return imgRes;
    }

    public int getStartPrice() {
        return startPrice;
    }

    public String getCarRule() {
        return carRule;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public void setStartPrice(int startPrice) {
        this.startPrice = startPrice;
    }

    public void setCarRule(String carRule) {
        this.carRule = carRule;
    }
}
