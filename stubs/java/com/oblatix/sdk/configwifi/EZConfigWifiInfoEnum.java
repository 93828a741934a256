/* Stand-in for the camera vendor's Wi-Fi configuration SDK: the steps a configuration reports. */
package com.oblatix.sdk.configwifi;

public enum EZConfigWifiInfoEnum {
    CONNECTING_TO_DEVICE(1),
    CONNECTING_SENT_CONFIGURATION_TO_DEVICE(2);

    public final int code;

    EZConfigWifiInfoEnum(int code) {
        this.code = code;
    }
}
