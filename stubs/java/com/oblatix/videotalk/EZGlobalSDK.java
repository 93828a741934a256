/* Stand-in for the camera vendor's global SDK settings (native log level and log callback). There
 * is no native library to hand them to. */
package com.oblatix.videotalk;

import com.oblatix.videotalk.videomeeting.ConstVideoMeeting;

public class EZGlobalSDK {

    public static void setBavLevel(ConstVideoMeeting.BavLogLevel level) {
    }

    public static void setLogCallback(EZLogCallback callback) {
    }
}
