/*
 * Base for RTC session classes that report ERTCMainStat figures to a listener on a timer.
 * startMainStat schedules two tasks: one refreshes the end time and pushes the statistics every
 * interval seconds. The other samples a flag every two seconds and credits remote video time if
 * accuRemoteVideoTime set the flag since the last sample. stopMainStat cancels both tasks and
 * sends one final report. Both tasks call mainStat, so it should be set before starting.
 */
package com.oblatix.sdk.videotalk.meeting;

import com.oblatix.sdk.videotalk.RtcStatisticListener;
import com.oblatix.sdk.videotalk.statistics.ERTCMainStat;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseEZRtc {

    protected ERTCMainStat mainStat;
    private Timer timer;
    protected int interval;
    private TimerTask timerTaskMain;
    private TimerTask timerTaskVideo;
    /**
     * Set by accuRemoteVideoTime and cleared by the video task on each tick, so several calls
     * within one two-second window count once.
     */
    private volatile boolean videoFlag;
    protected RtcStatisticListener rtcStatisticListener;

    public void exitRoom() {
        if(mainStat != null)
            mainStat.exit();
    }

    public void startMainStat(int interval) {
        // A non-positive interval falls back to 60, giving a first report after 60000 ms and then
        // one every 60000 ms. The interval field is not consulted here.
        if (interval<=0) {
            interval=60;
        }
        initTimerAndTask();
        timer.schedule(timerTaskMain, interval*1000, interval*1000);
        timer.schedule(timerTaskVideo, 2000, 2000);
    }

    public void stopMainStat() {
        if (timer != null) {
            timer.cancel();
            // A cancelled Timer cannot be reused, so it is dropped and initTimerAndTask builds a
            // new one on the next start.
            timer = null;
        }
        videoFlag = false;
        if (rtcStatisticListener != null && mainStat != null) {
            rtcStatisticListener.onMainStatistics(mainStat);
        }
    }
    private void initTimerAndTask(){
        timer = new Timer();
        timerTaskMain = new TimerTask() {
            @Override
            public void run() {
                mainStat.updateEndTime();
                if (rtcStatisticListener != null && mainStat != null) {
                    rtcStatisticListener.onMainStatistics(mainStat);
                }
            }
        };

        timerTaskVideo = new TimerTask() {
            @Override
            public void run() {
                boolean flag;
                // Reading and clearing the flag under the same lock as accuRemoteVideoTime means a
                // call landing between the read and the clear is not lost.
                synchronized (BaseEZRtc.this) {
                    flag = videoFlag;
                    videoFlag = false;
                }
                if (flag) {
                    mainStat.accuRemoteVideoTime();
                }
            }
        };
    }

    public synchronized void accuRemoteVideoTime() {
        videoFlag = true;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public final void setStatisticListener(RtcStatisticListener listener) {
        rtcStatisticListener = listener;
    }
}
