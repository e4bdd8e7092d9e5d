/*
 * Immutable name and address pair for an outlet, Serializable so it can be put in a Bundle or
 * Intent extra; toString returns the name, which the list rows display.
 */
package com.seltetix.create.app.v2.aroundus.model;

import java.io.Serializable;

public class AroundUsOutletDetailModel implements Serializable {
    private final String name;
    private final String address;

    public AroundUsOutletDetailModel(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String toString() {
        return name;
    }
}
