/*
 * Holds one traffic sign's image string and its description, read through getters only.
 */
package com.selsania.drivinglicence.model;

public class TrafficSignModel {
    private String image;
    private String description;

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }
}
