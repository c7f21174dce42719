/*
 * Holds a driving centre's name, address and phone as strings, exposed through getters only.
 */
package com.selsania.drivinglicence.model;

public class DrivingCenterModel {
    private String name;
    private String address;
    private String phone;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }
}
