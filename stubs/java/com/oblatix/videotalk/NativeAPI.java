/* Stand-in for the camera vendor's native renderer of the peer's video. There is no renderer here:
 * the display is not drawn. */
package com.oblatix.videotalk;

import android.view.Surface;

public class NativeAPI {
    public static void setDisplay(long handle, Surface surface, int clientId, int port) {
    }
}
