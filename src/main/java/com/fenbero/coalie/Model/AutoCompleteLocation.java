/*
 * Holds one place suggestion as three text values, a main place label, an address and a place id,
 * set together by the constructor and each replaceable later through its setter.
 */
package com.fenbero.coalie.Model;

public class AutoCompleteLocation {
    /**
     * Fields are package-private, so classes in this package can read or change them without the
     * accessors.
     */
    String mainPlace;
    String address;
    String placeId;

    public AutoCompleteLocation(String mainPlace, String address, String placeId) {
        this.mainPlace = mainPlace;
        this.address = address;
        this.placeId = placeId;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getMainPlace() {
        return mainPlace;
    }

    public void setMainPlace(String mainPlace) {
        this.mainPlace = mainPlace;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
