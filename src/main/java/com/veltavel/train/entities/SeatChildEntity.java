package com.veltavel.train.entities;

/**
 * One seat of a row in the seat picker: its id (row number plus letter, e.g. "1A") and the
 * letter shown on the cell.
 */
public class SeatChildEntity {
    /**
     * The id joins row number and letter, so name is its trailing letter: "12C" has name "C".
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
