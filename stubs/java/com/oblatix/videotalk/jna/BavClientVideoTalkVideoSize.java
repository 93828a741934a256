/* Stand-in for the camera vendor's talk SDK: the JNA structure that the native talk engine hands
 * with a "first frame displayed" message. */
package com.oblatix.videotalk.jna;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

@Structure.FieldOrder({"width", "height"})
public class BavClientVideoTalkVideoSize extends Structure {
    public int width;
    public int height;

    public BavClientVideoTalkVideoSize(Pointer pointer) {
        super(pointer);
    }
}
