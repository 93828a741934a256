/* Stand-in for the camera vendor's camera settings; no caller reads a member of it. */
package com.oblatix.mediarecoder.configuration;

public class CameraConfiguration {
}
