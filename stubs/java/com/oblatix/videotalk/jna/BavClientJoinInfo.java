/* Stand-in for the camera vendor's talk SDK: the JNA structure that the native talk engine hands
 * with a "client joined" message, and the bean the app's callback receives. */
package com.oblatix.videotalk.jna;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

@Structure.FieldOrder({"m_uClientId"})
public class BavClientJoinInfo extends Structure {
    public int m_uClientId;

    public BavClientJoinInfo(Pointer pointer) {
        super(pointer);
    }

    public Info toInfo() {
        return new Info(m_uClientId);
    }

    public static class Info {
        public final int clientId;

        public Info(int clientId) {
            this.clientId = clientId;
        }
    }
}
