package com.cynelio.meetingshare.model;

/**
 * Carries a chosen city value.
 */
public class ChooseCity {
    public String city;

    public ChooseCity(String city) {
        this.city = city;
    }
}
