/*
 * Holds a name and an ID pair with value-based equality. equals and hashCode both compare both
 * fields and treat null safely, so instances behave correctly in sets and as map keys, as long as
 * they are not mutated afterwards.
 */
package com.veltavel.hotel.entities;

import java.io.Serializable;

public class HotelSortItemEntity implements Serializable {
    private String name;
    private String ID;

    public HotelSortItemEntity(String name, String id) {
        this.name = name;
        this.ID = id;
    }

    @Override
    public boolean equals(Object o) {
        // The same-reference shortcut returns true before any field comparison.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HotelSortItemEntity that = (HotelSortItemEntity) o;

        // Two nulls count as equal, while null against a non-null value does not.
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        return !(ID != null ? !ID.equals(that.ID) : that.ID != null);

    }

    public String getID() {
        return ID;
    }

    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        // Example: name "a" (hash 97) with a null ID gives 31 * 97 + 0 = 3007.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (ID != null ? ID.hashCode() : 0);
        return result;
    }

    /**
     * Changing ID or name changes hashCode, so doing so while the object sits in a HashSet or
     * HashMap breaks lookups.
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "HotelSortItemEntity{" +
                "name='" + name + '\'' +
                ", ID='" + ID + '\'' +
                '}';
    }
}
