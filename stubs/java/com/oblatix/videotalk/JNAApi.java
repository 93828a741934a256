/* Stand-in for the camera vendor's native talk engine, which the SDK binds through JNA. There is no
 * engine here: each session keeps its local IP and started room; nothing is sent or received, so no
 * message comes back. */
package com.oblatix.videotalk;

import com.oblatix.videotalk.jna.StructureRtcP2PParam;
import com.oblatix.videotalk.p2ptalk.ByteArrayByReference;
import com.sun.jna.Callback;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;
import com.sun.jna.ptr.IntByReference;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class JNAApi {
    public static final JNAApi sJNAApi = new JNAApi();

    public interface MsgCallback extends Callback {
        int onMsg(int eventType, int eventCode, Pointer pointer, int msgParam, long userData, int clientId);
    }

    public interface LogCallback extends Callback {
        void onLog(Pointer message, int level, long userData);
    }

    /** The talk status of a session. */
    @Structure.FieldOrder({"iRoomId"})
    public static class StatusParam extends Structure {
        public int iRoomId;
    }

    private static class Session {
        String localIp = "";
        int roomId;
    }

    private final Map<Long, Session> sessions = new HashMap<>();
    private long lastHandle;

    public synchronized long ez_meeting_create(MsgCallback msgCallback, LogCallback logCallback) {
        sessions.put(++lastHandle, new Session());
        return lastHandle;
    }

    public synchronized void ez_p2p_set_local_ip(long handle, String localIp) {
        sessions.get(handle).localIp = localIp;
    }

    public synchronized int ez_p2p_start(long handle, StructureRtcP2PParam.ByReference param) {
        Session session = sessions.get(handle);
        if (session == null) {
            return -1;
        }
        session.roomId = param.m_iRoomId;
        return 0;
    }

    public synchronized void ez_p2p_stop(long handle, int reason) {
        sessions.get(handle).roomId = 0;
    }

    /** This side's punch info is its local IP; -1 when it does not fit the buffer. */
    public synchronized int ez_p2p_getPunchInfo(long handle, int role, ByteArrayByReference data, IntByReference len) {
        byte[] info = sessions.get(handle).localIp.getBytes(StandardCharsets.UTF_8);
        if (info.length > len.getValue()) {
            return -1;
        }
        data.getPointer().write(0, info, 0, info.length);
        len.setValue(info.length);
        return 0;
    }

    /** There is no peer to connect to: the info is taken as it is. */
    public synchronized int ez_p2p_setPeerConnectInfo(long handle, Pointer info, int len) {
        return sessions.containsKey(handle) ? 0 : -1;
    }

    public synchronized StatusParam ez_talk_getStatusParam(long handle) {
        StatusParam status = new StatusParam();
        status.iRoomId = sessions.get(handle).roomId;
        return status;
    }
}
