/* Stand-in for the camera vendor's talk SDK: the error codes that its talk engine sends (the codes
 * EZRtcP2PImpl.onMsg handles as event type 1). */
package com.oblatix.sdk.videotalk;

public enum EvcErrorMessage {
    STREAM_HEADER_ARRIVED(1001, "流头达到"),
    ROOM_INVALID(50011, "房间号无效"),
    UNKNOWN(-1, "未知");

    public final int code;
    public String desc;

    EvcErrorMessage(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
