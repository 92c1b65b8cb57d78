// Stands in for the Baidu location SDK's LocationClientOption: what the client l is asked for.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy
    }

    LocationMode mode = LocationMode.Hight_Accuracy;
    String coorType = "bd09ll";
    boolean needAddress = true;
    boolean openGps = true;

    /** setLocationMode. */
    public void a(LocationMode mode) {
        this.mode = mode;
    }

    /**
     * setCoorType. Kept, but this stand-in does not convert coordinates: the address text is the
     * only thing it gives.
     */
    public void a(String coorType) {
        this.coorType = coorType;
    }

    /** setIsNeedAddress: without it, results carry no address. */
    public void a(boolean needAddress) {
        this.needAddress = needAddress;
    }

    /** setOpenGps: without it, the GPS provider's fix is not used. */
    public void b(boolean openGps) {
        this.openGps = openGps;
    }
}
