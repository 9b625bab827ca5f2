package com.veltavel.privatecar.entities;

/**
 * Estimated price of one car type for the chosen route; the booking screen keeps a list of them
 * and clears it whenever the destination changes.
 */
public class PcarCarPriceEntity {
    private String carType;
    /**
     * Price is kept as text, unlike the int startPrice of PcarCarResource, so parse it before
     * arithmetic.
     */
    private String price;

    public String getCarType() {
        return carType;
    }

    public String getPrice() {
        return price;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
