/*
 * Per-passenger booking input held as eight Strings with plain accessors; only tickettypes has a
 * default.
 */
package com.veltavel.train.entities;

import java.io.Serializable;

public class TrainPassengerEntity implements Serializable {
    private String birthday;
    /**
     * cards, cardtypes, names, phones and seats have plural names, but each holds one String; this
     * class neither splits nor joins values.
     */
    private String cards;
    private String cardtypes;
    private String entName;
    private String names;
    private String phones;
    private String seats;
    /**
     * Starts as "0" rather than null, so getTickettypes returns "0" for a passenger whose type was
     * never set; setTickettypes(null) removes that default.
     */
    private String tickettypes = "0";

    public String getBirthday() {
        return birthday;
    }

    public String getCards() {
        return cards;
    }

    public String getCardtypes() {
        return cardtypes;
    }

    public String getEntName() {
        return entName;
    }

    public String getNames() {
        return names;
    }

    public String getPhones() {
        return phones;
    }

    public String getSeats() {
        return seats;
    }

    public String getTickettypes() {
        return tickettypes;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCards(String cards) {
        this.cards = cards;
    }

    public void setCardtypes(String cardtypes) {
        this.cardtypes = cardtypes;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public void setNames(String names) {
        this.names = names;
    }

    public void setPhones(String phones) {
        this.phones = phones;
    }

    public void setSeats(String seats) {
        this.seats = seats;
    }

    public void setTickettypes(String tickettypes) {
        this.tickettypes = tickettypes;
    }
}
