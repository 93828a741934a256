/* Stand-in for the camera vendor's talk SDK constants: the native log level used. */
package com.oblatix.videotalk.videomeeting;

public class ConstVideoMeeting {
    public enum BavLogLevel {
        BAV_LOG_LEVEL_INFO
    }
}
