/* Stand-in for the camera vendor's P2P talk facade: only its role enum is used. */
package com.oblatix.videotalk;

public class EZRtcP2P {
    public enum EZ_P2P_ROLE {
        CALLER, CALLEE
    }
}
