// Stand-in for the AMap location SDK: receives a location fix (or a failed one, with its error code).
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
