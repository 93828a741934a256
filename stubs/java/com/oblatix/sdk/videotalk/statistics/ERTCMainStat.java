/* Stand-in for the camera vendor's talk SDK: the main statistics of a talk, kept by BaseEZRtc's
 * timers (the remote video time grows by the 2-second tick of BaseEZRtc's video task). */
package com.oblatix.sdk.videotalk.statistics;

public class ERTCMainStat {
    public final long startTime = System.currentTimeMillis();
    public volatile long endTime = startTime;
    public volatile int remoteVideoSeconds;
    public volatile boolean exited;

    public void updateEndTime() {
        endTime = System.currentTimeMillis();
    }

    public void accuRemoteVideoTime() {
        remoteVideoSeconds += 2;
    }

    public void exit() {
        updateEndTime();
        exited = true;
    }
}
