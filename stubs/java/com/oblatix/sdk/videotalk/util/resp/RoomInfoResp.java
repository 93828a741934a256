/* Stand-in for the camera vendor's talk SDK: a room-info answer of its server, read from JSON. */
package com.oblatix.sdk.videotalk.util.resp;

public class RoomInfoResp {
    public ConferenceInfo conferenceInfos;

    public static class ConferenceInfo {
        public int roomId;
        public String vtmAddress;
    }
}
