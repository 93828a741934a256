/*
 * Gathers the constants and parameter holders used by the meeting code. Enums that carry a numeric
 * value expose it as a field, and NetQuality and MoveRoomReason convert incoming integers back
 * through make. The parameter classes are plain mutable holders whose field initializers are the
 * defaults.
 */
package com.oblatix.sdk.videotalk.meeting;

/**
 * @file EZRtcParam.java
 * @brief EZRtc 常量定义
 */
public class EZRtcParam {

    /**
     * @enum ClientType
     * @brief 客户端类型
     */
    public static enum ClientType {
        /**
         * These numbers are fixed codes, not ordinals, so read value rather than ordinal().
         */
        USER(13), DEVICE(111);

        public int value;

        private ClientType(int value) {
            this.value = value;
        }
    }

    /**
     * @enum State
     * @brief EZRtc 类的状态
     *
     */
    public static enum State {
        /**
         * A join moves from INIT to JOINING and ends in either SUCCEED or FAILED.
         */
        INIT,         //!< 初始状态
        JOINING,      //!< 正在加入房间
        SUCCEED,      //!< 成功加入房间
        FAILED        //!< 加入房间失败
    }

    /**
     * @enum NetQuality
     * @brief 网络质量
     */
    public static enum NetQuality{
        BAV_NETWORK_QUALITY_UNKNOWN(0, "未知"),
        BAV_NETWORK_QUALITY_GOOD(1, "很好"),
        BAV_NETWORK_QUALITY_POOR(2, "一般"),
        BAV_NETWORK_QUALITY_BAD(3, "很差"),
        BAV_NETWORK_QUALITY_UNAVAILABLE(4, "非常差"),;

        private int value;
        private String desc;

        NetQuality(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        /**
         * Maps 1 to 4 onto their constants. 0, negative numbers and anything above 4 all become
         * BAV_NETWORK_QUALITY_UNKNOWN, so make(7) returns UNKNOWN.
         */
        public static NetQuality make(int networkQuality){
            NetQuality quality;
            switch (networkQuality){
                case 1:
                    quality = BAV_NETWORK_QUALITY_GOOD;
                    break;
                case 2:
                    quality = BAV_NETWORK_QUALITY_POOR;
                    break;
                case 3:
                    quality = BAV_NETWORK_QUALITY_BAD;
                    break;
                case 4:
                    quality = BAV_NETWORK_QUALITY_UNAVAILABLE;
                    break;
                case 0:
                default:
                    quality = BAV_NETWORK_QUALITY_UNKNOWN;
                    break;
            }
            return quality;
        }

        public String getDesc() {
            return desc;
        }
    }

    public static enum StreamType {
        NONE(0), MAIN(1), SUB(2);
        public int value;

        private StreamType(int value) {
            this.value = value;
        }
    }

    /**
     * Mode values start at 1, so no mode is coded as 0.
     */
    public enum JoinAVMode {
        TWO_WAY_AV_MODE(1),
        INTERCOM_MODE(2);
        public int value;

        private JoinAVMode(int value) {
            this.value = value;
        }
    }

    public enum LogStreamType {
        /**
         * These codes differ from StreamType: BIG is 0 while MAIN is 1, so a value from one enum
         * cannot be read as the other.
         */
        BIG(0), MIN(1), SHARE(2);
        public int value;

        private LogStreamType(int value) {
            this.value = value;
        }
    }

    /**
     * @enum MoveRoomReason
     * @brief 踢出原因
     */
    public enum MoveRoomReason{
        BAV_MOVE_OUT_REPEAT_JOIN(0, "在其它地方加入"),
        BAV_MOVE_OUT_ADMIN(1, "被管理员剔出"),
        BAV_MOVE_OUT_ROOM_DISSOLVED(2, "房间解散");

        private int value;
        private String desc;

        MoveRoomReason(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        /**
         * Only 1 and 2 have their own branch. 0 and any unrecognised code map to
         * BAV_MOVE_OUT_REPEAT_JOIN, so make(5) reports a repeat join rather than an unknown
         * reason.
         */
        public static MoveRoomReason make(int moveoutReason){
            MoveRoomReason roomReason;
            switch (moveoutReason){
                case 1:
                    roomReason = BAV_MOVE_OUT_ADMIN;
                    break;
                case 2:
                    roomReason = BAV_MOVE_OUT_ROOM_DISSOLVED;
                    break;
                case 0:
                default:
                    roomReason = BAV_MOVE_OUT_REPEAT_JOIN;
                    break;
            }
            return roomReason;
        }

        public String getDesc() {
            return desc;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * @class EncodeParam
     * @brief 编码参数
     */
    public static class EncodeParam {
        public int width = 480;    //!< 视频的分辨率宽 width
        public int height = 640;   //!< 视频的分辨率高 height
        public int fps = 15;       //!< 视频编码帧率
        /**
         * 409600 bit/s is 400 × 1024, about 400 kbit/s.
         */
        public int bitrate = 409600;//!< 视频码率, bit/s
        public int ifi = 4;         //!< I帧间隔


        /// @fn createDefault
        /// @brief 创建一套默认的编码参数
        /// @return                 返回默认配置的EncodeParam
        public static EncodeParam createDefault() {
            // Each call builds a fresh instance, so a caller can change its fields without
            // affecting any other default.
            return new EncodeParam();
        }
    }

    public static class ScreenEncodeParam {
        public int  fps = 10;              //!< 视频编码帧率
        /**
         * 1024 * 1024 gives 1048576 bit/s, more than twice the camera default of 409600 bit/s, at
         * a lower frame rate of 10 rather than 15.
         */
        public int bitrate = 1024 * 1024;   //!< 视频码率, bit/s
        public int ifi = 4;                 //!< I帧间隔
    }

    /**
     * @class CameraParam
     * @brief 摄像头参数
     */
    public static class CameraParam {
        /**
         * Both flags default to true, so a new CameraParam asks for the front camera in portrait.
         */
        public boolean front = true;      //!< 是否采用前置摄像头
        public boolean portrait = true;   //!< 是否竖屏
    }
}
