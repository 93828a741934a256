/* Stand-in for the camera vendor's talk SDK: the app's callback of a P2P talk session. */
package com.oblatix.videotalk;

import com.oblatix.videotalk.jna.BavClientJoinInfo;

public interface EZEZRtcP2PCallback {
    void onJoinRoom(BavClientJoinInfo.Info info);

    void onQuitRoom(int roomId, int clientId);

    void onFirstFrameDisplayed(int width, int height, int clientId);

    void onBadNet(int delayMs, int clientId);

    void onNotify(int code);

    void onError(int code);
}
