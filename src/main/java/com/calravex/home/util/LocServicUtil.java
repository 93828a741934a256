package com.calravex.home.util;

import android.content.Context;
import android.location.LocationManager;

/**
 * <p>定位服务工具类</p>
 */
public class LocServicUtil {

    /**
     * True if either GPS or the network provider is on. This checks whether the providers are
     * enabled, not whether the permission is granted.
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }

        return false;
    }

    /**
     * Same check as isLocServiceEnable despite the name; no permission is checked.
     */
    public static boolean checkLocationPermission(Context context) {
        boolean enable = false;
        LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            enable = true;
        }
        return enable;
    }
}
