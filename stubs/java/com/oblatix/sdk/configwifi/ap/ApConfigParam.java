/* Stand-in for the camera vendor's Wi-Fi configuration SDK: what an AP-mode configuration needs,
 * the router to join and the device whose hotspot carries it there. */
package com.oblatix.sdk.configwifi.ap;

public class ApConfigParam {
    public String routerWifiSsid;
    public String routerWifiPwd;
    public String deviceSerial;
    public String deviceVerifyCode;
    public String deviceHotspotSsid;
    public String deviceHotspotPwd;
    public boolean autoConnect;
}
