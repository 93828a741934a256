/* Stand-in for the camera vendor's play settings; no caller reads a member of them. */
package com.videogo.openapi;

public class ConfigLoader {
    public static class PlayConfig {
    }
}
