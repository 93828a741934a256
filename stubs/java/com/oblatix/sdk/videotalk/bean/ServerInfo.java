/* Stand-in for the camera vendor's talk SDK: the server info that HttpApi.getServerInfo reads as
 * JSON; no caller reads a member of it. */
package com.oblatix.sdk.videotalk.bean;

public class ServerInfo {
}
