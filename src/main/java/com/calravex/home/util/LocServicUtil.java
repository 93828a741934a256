/*
 * Static location helpers built on LocationManager: two identical checks report whether the GPS or
 * the network location provider is switched on, and getProvider picks one of the two from the list
 * of enabled providers.
 */
package com.calravex.home.util;

import android.content.Context;
import android.location.LocationManager;

import java.util.List;

/**
 * <p>定位服务工具类</p>
 */
public class LocServicUtil {

    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // True when either provider is on; only both off gives false.
        if (gps || network) {
            return true;
        }

        return false;
    }

    /**
     * Returns the same result as isLocServiceEnable: true when GPS or network location is switched
     * on.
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

    /**
     * The provider to listen on: GPS when it is the only enabled provider that the permission
     * reaches, else the network provider.
     */
    public static String getProvider(LocationManager locationManager) {
        // Passing true lists only enabled providers; e.g. [gps, passive] gives GPS, while [gps,
        // network] or an empty list gives the network provider.
        List<String> providers = locationManager.getProviders(true);
        return providers.contains(LocationManager.GPS_PROVIDER) && !providers.contains(LocationManager.NETWORK_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
    }
}
