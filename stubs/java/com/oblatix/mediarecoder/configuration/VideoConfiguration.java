/* Stand-in for the camera vendor's video encoder settings, with its builder. The defaults are those
 * of EZRtcParam.EncodeParam. */
package com.oblatix.mediarecoder.configuration;

public class VideoConfiguration {
    public int width = 480;
    public int height = 640;
    public int fps = 15;
    public int bps = 409600;
    public int maxBps = 409600;
    public int ifi = 4;
    public String mime = "video/avc";

    public static class Builder {
        private final VideoConfiguration configuration = new VideoConfiguration();

        public Builder setBps(int bps, int maxBps) {
            configuration.bps = bps;
            configuration.maxBps = maxBps;
            return this;
        }

        public Builder setIfi(int ifi) {
            configuration.ifi = ifi;
            return this;
        }

        public Builder setSize(int width, int height) {
            configuration.width = width;
            configuration.height = height;
            return this;
        }

        public Builder setMime(String mime) {
            configuration.mime = mime;
            return this;
        }

        public Builder setFps(int fps) {
            configuration.fps = fps;
            return this;
        }

        public VideoConfiguration build() {
            return configuration;
        }
    }
}
