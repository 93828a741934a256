/* Stand-in for the camera vendor's Wi-Fi configuration SDK: the callback that hears each step of
 * a configuration (info codes of EZConfigWifiInfoEnum) and its errors (EZConfigWifiErrorEnum). */
package com.oblatix.sdk.configwifi.common;

public class EZConfigWifiCallback {

    public void onInfo(int infoCode, String description) {
    }

    public void onError(int errorCode, String description) {
    }
}
