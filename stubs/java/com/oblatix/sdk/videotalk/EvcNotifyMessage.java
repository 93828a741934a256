/* Stand-in for the camera vendor's talk SDK: the notify codes that its talk engine sends (the codes
 * EZRtcP2PImpl.onMsg handles as event type 0). */
package com.oblatix.sdk.videotalk;

public enum EvcNotifyMessage {
    START_PUSH(1, "开始推流"),
    CLIENT_JOINED(4, "有客户端加入房间"),
    CLIENT_QUIT(5, "有客户端退出房间"),
    FIRST_FRAME_DISPLAYED(1003, "首帧显示"),
    BAD_NET(1004, "网络差"),
    UNKNOWN(-1, "未知");

    public final int code;
    public String desc;

    EvcNotifyMessage(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
