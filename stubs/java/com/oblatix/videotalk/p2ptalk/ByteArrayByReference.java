/* Stand-in for the camera vendor's talk SDK: a native byte buffer passed by reference. */
package com.oblatix.videotalk.p2ptalk;

import com.sun.jna.ptr.ByReference;

public class ByteArrayByReference extends ByReference {
    public ByteArrayByReference(int size) {
        super(size);
    }
}
