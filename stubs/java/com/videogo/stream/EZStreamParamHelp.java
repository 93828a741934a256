/* Stand-in for the camera vendor's stream parameters: which device and channel to play. */
package com.videogo.stream;

public class EZStreamParamHelp {
    public String deviceSerial;
    public int cameraNo;
}
