/* Stand-in for the camera vendor's talk SDK entry: its version. */
package com.oblatix.videotalk;

public class EZVideoTalk {
    public static String getSdkVersionInfo() {
        return "stand-in";
    }
}
