// Stands in for the Baidu location SDK's BDLocationListener, as
// EditLocationListener implements it.
package com.baidu.location;

public interface BDLocationListener {
    /** A location result; null when none could be found. */
    void onReceiveLocation(BDLocation location);

    /** A place-of-interest result; this stand-in never sends one. */
    void onReceivePoi(BDLocation location);
}
