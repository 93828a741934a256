/* Stand-in for the camera vendor's talk SDK: the JNA structure of a P2P talk's start parameters,
 * as handed to the native talk engine. Text fields are NUL-terminated byte arrays. */
package com.oblatix.videotalk.jna;

import com.sun.jna.Native;
import com.sun.jna.Structure;

@Structure.FieldOrder({"m_iCltType", "m_iRoomId", "m_uClientId", "m_szPassword", "m_szSecretKey",
        "m_szCustomId", "m_szExtensionParas", "m_szFilePath"})
public class StructureRtcP2PParam extends Structure {
    public int m_iCltType;
    public int m_iRoomId;
    public int m_uClientId;
    public byte[] m_szPassword = new byte[64];
    public byte[] m_szSecretKey = new byte[64];
    public byte[] m_szCustomId = new byte[64];
    public byte[] m_szExtensionParas = new byte[256];
    public byte[] m_szFilePath = new byte[256];

    public static class ByReference extends StructureRtcP2PParam implements Structure.ByReference {
    }

    /** The parameters for a log line, with the password and secret key left out. */
    public String toJson() {
        return "{\"cltType\":" + m_iCltType + ",\"roomId\":" + m_iRoomId + ",\"clientId\":" + m_uClientId
                + ",\"customId\":\"" + Native.toString(m_szCustomId) + "\",\"extensions\":\""
                + Native.toString(m_szExtensionParas) + "\",\"filePath\":\"" + Native.toString(m_szFilePath) + "\"}";
    }
}
