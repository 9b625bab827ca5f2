package com.veltavel.privatecar.entities;

/**
 * Address-suggestion query: the city and the text typed so far.
 */
public class FancyArrEntity {
    /**
     * Not a BaseParamEntity, so this query carries only these two fields.
     */
    private String city;
    private String input;

    public String getCity() {
        return city;
    }

    public String getInput() {
        return input;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setInput(String input) {
        this.input = input;
    }
}
