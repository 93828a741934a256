/* Stand-in for the camera vendor's Wi-Fi configuration SDK (AP mode), which drives the camera
 * through its own hotspot. There is no camera here: a configuration reports its steps to the
 * callback on the main thread, one after the other, joining the device's hotspot and then sending
 * it the router's name and password, until it is stopped. Joining a hotspot needs the location
 * permission, so without it the configuration reports that error instead. */
package com.oblatix.sdk.configwifi;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.oblatix.sdk.configwifi.ap.ApConfigParam;
import com.oblatix.sdk.configwifi.common.EZConfigWifiCallback;

public class EZWiFiConfigManager {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void startAPConfig(Application application, ApConfigParam param, EZConfigWifiCallback callback) {
        stopAPConfig();
        if (application.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            HANDLER.post(() -> callback.onError(EZConfigWifiErrorEnum.MAY_LACK_LOCATION_PERMISSION.code,
                    "no location permission to join " + param.deviceHotspotSsid));
            return;
        }
        HANDLER.post(() -> callback.onInfo(EZConfigWifiInfoEnum.CONNECTING_TO_DEVICE.code,
                "joining " + param.deviceHotspotSsid));
        HANDLER.post(() -> callback.onInfo(EZConfigWifiInfoEnum.CONNECTING_SENT_CONFIGURATION_TO_DEVICE.code,
                "sent " + param.routerWifiSsid + " to " + param.deviceSerial));
    }

    /** Drops the steps not yet reported. */
    public static void stopAPConfig() {
        HANDLER.removeCallbacksAndMessages(null);
    }
}
