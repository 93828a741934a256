/* Stand-in for the camera vendor's Wi-Fi configuration SDK: the errors a configuration reports. */
package com.oblatix.sdk.configwifi;

public enum EZConfigWifiErrorEnum {
    CONFIG_TIMEOUT(101),
    MAY_LACK_LOCATION_PERMISSION(102),
    WRONG_DEVICE_VERIFY_CODE(103);

    public final int code;

    EZConfigWifiErrorEnum(int code) {
        this.code = code;
    }
}
