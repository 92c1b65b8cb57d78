// Stands in for the Baidu location SDK's LocationClientOption: what the LocationClient is asked for.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy
    }

    LocationMode mode = LocationMode.Hight_Accuracy;
    String coorType = "bd09ll";
    boolean needAddress = true;
    boolean openGps = true;

    public void setLocationMode(LocationMode mode) {
        this.mode = mode;
    }

    /**
     * Kept, but this stand-in does not convert coordinates: the address text is the
     * only thing it gives.
     */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Without it, results carry no address. */
    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    /** Without it, the GPS provider's fix is not used. */
    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }
}
