// Stands in for the Baidu location SDK's listener (BDLocationListener, short name d), as
// EditLocationListener implements it.
package com.baidu.location;

public interface d {
    /** A location result (onReceiveLocation); null when none could be found. */
    void a(BDLocation location);

    /** A place-of-interest result (onReceivePoi); this stand-in never sends one. */
    void b(BDLocation location);
}
