/* Stand-in for the camera vendor's PTZ angle info of a play; passed on unread. */
package com.videogo.openapi.bean;

public class EZDevicePtzAngleInfo {
}
