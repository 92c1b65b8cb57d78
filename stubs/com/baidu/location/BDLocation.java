// Stands in for the Baidu location SDK's BDLocation: one found location and its address text.
package com.baidu.location;

public class BDLocation {
    private final String address;

    BDLocation(String address) {
        this.address = address;
    }

    /** The address text; null when the address could not be looked up. */
    public String getAddrStr() {
        return address;
    }
}
