/* Stand-in for the camera vendor's talk SDK: the result of reading this side's P2P punch info. */
package com.oblatix.videotalk.p2ptalk;

public class P2PPunchInfoResp {
    public int ret;
    public int len;
    public byte[] data;
}
