/*
 * Wraps the HttpApi calls for server info and room info, so callers get either usable data or an
 * Exception. Room info counts as usable only when conferenceInfos is present, its roomId is
 * positive and its vtmAddress is non-empty. A null server info is also rejected. The only state is
 * one eagerly created instance.
 */
package com.oblatix.sdk.videotalk.common;

import android.text.TextUtils;

import com.oblatix.sdk.videotalk.bean.ServerInfo;
import com.oblatix.sdk.videotalk.util.HttpApi;
import com.oblatix.sdk.videotalk.util.resp.RoomInfoResp;
import com.videogo.util.JsonTools;

public class ServerInfoManager {

    private static ServerInfoManager mInstance = new ServerInfoManager();

    private ServerInfoManager() {
    }

    public ServerInfo getServerInfo(String url) throws Exception {
        ServerInfo info = HttpApi.getServerInfo(url);
        if (info == null) {
            throw new Exception("failed to get server info!");
        }

        return info;
    }

    /**
     * Parses the JSON text returned for the password request into a RoomInfoResp. It then applies
     * the same validity check as getRoomInfoByRoomId.
     */
    public RoomInfoResp genRoomInfoByPassword(String host, String token, String password) throws Exception {
        RoomInfoResp conferenceInfo = JsonTools.fromJson(HttpApi.genRoomInfoByPassword(host, token, password),
                RoomInfoResp.class);

        if (conferenceInfo.conferenceInfos == null || conferenceInfo.conferenceInfos.roomId <= 0 ||
                TextUtils.isEmpty(conferenceInfo.conferenceInfos.vtmAddress)) {
            throw new Exception("failed to create room info!");
        }

        return conferenceInfo;
    }


    /**
     * Here HttpApi returns an already parsed response, and a roomId of 0 or below fails the check.
     */
    public RoomInfoResp getRoomInfoByRoomId(Integer roomId, String host, String token) throws Exception {
        RoomInfoResp conferenceInfo = HttpApi.getRoomInfoByRoomId(roomId, host, token);
        if (conferenceInfo.conferenceInfos == null || conferenceInfo.conferenceInfos.roomId <= 0 ||
                TextUtils.isEmpty(conferenceInfo.conferenceInfos.vtmAddress)) {
            throw new Exception("failed to get room info!");
        }

        return conferenceInfo;
    }

    public static ServerInfoManager getInstance() {
        return mInstance;
    }
}
