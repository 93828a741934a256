/* Stand-in for the camera vendor's audio capture controller; no member of it is called. */
package com.oblatix.mediarecoder.controller.audio;

public class NormalAudioController {
}
