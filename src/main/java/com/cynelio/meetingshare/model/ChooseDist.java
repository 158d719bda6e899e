package com.cynelio.meetingshare.model;

/**
 * Carries a chosen district value.
 */
public class ChooseDist {
    public String dist;

    public ChooseDist(String dist) {
        this.dist = dist;
    }
}
