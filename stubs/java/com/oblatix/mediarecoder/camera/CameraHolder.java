/* Stand-in for the camera vendor's camera holder. There is no camera here to configure
 * or switch. */
package com.oblatix.mediarecoder.camera;

import com.oblatix.mediarecoder.configuration.CameraConfiguration;

public class CameraHolder {
    private static final CameraHolder INSTANCE = new CameraHolder();

    public static CameraHolder instance() {
        return INSTANCE;
    }

    public void setConfiguration(CameraConfiguration configuration) {
    }

    public void switchCamera() {
    }
}
