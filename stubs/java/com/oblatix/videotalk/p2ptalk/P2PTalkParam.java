/* Stand-in for the camera vendor's talk SDK: the parameters of a P2P talk's start. */
package com.oblatix.videotalk.p2ptalk;

public class P2PTalkParam {
    public int roomId;
    public int clientId;
    public String password;
    public String secretKey;
    public String customerId;
    public String extensions;
    public String debugFilePath;
}
