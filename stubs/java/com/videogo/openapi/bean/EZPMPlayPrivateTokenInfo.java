/* Stand-in for the camera vendor's private token info of a play; passed on unread. */
package com.videogo.openapi.bean;

public class EZPMPlayPrivateTokenInfo {
}
