package com.veltavel.commen.enums;

/**
 * Client platform sent with requests; toString gives the value the service expects.
 */
public enum Platform {

    Android("android"), iOS("ios");

    private final String value;

    private Platform(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // The lower-case value, not the constant name that name() gives.
        return value;
    }
}
