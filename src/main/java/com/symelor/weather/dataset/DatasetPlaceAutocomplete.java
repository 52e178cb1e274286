/*
 * Holds the primary and secondary text of one place-autocomplete suggestion, set and read through
 * plain accessors.
 */
package com.symelor.weather.dataset;

public class DatasetPlaceAutocomplete {
    private String primary;
    private String secondary;

    public String getPrimary() {
        return primary;
    }

    public String getSecondary() {
        return secondary;
    }

    public void setPrimary(String primary) {
        this.primary = primary;
    }

    public void setSecondary(String secondary) {
        this.secondary = secondary;
    }
}
