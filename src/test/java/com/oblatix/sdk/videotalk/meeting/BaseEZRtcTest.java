/*
 * Checks BaseEZRtc's statistics timer at a one-second interval. A report arrives within three
 * seconds, with endTime at least 900 ms past startTime. Stopping reports once more right away and
 * then stays silent for 1.5 seconds. exitRoom marks the stat as exited.
 */
package com.oblatix.sdk.videotalk.meeting;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.oblatix.sdk.videotalk.statistics.ERTCMainStat;

import org.junit.Test;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The statistics timer reports through the listener, and once more on stop. */
public class BaseEZRtcTest {

    @Test
    public void timerReportsEachIntervalAndOnceMoreOnStop() throws Exception {
        BlockingQueue<ERTCMainStat> reports = new LinkedBlockingQueue<>();
        BaseEZRtc rtc = new BaseEZRtc() {
        };
        rtc.mainStat = new ERTCMainStat();
        rtc.setStatisticListener(reports::add);

        rtc.startMainStat(1);
        assertSame(rtc.mainStat, reports.poll(3, TimeUnit.SECONDS));
        // The bound is 900 ms, a little under the one-second interval.
        assertTrue(rtc.mainStat.endTime >= rtc.mainStat.startTime + 900);

        reports.clear();
        rtc.stopMainStat();
        assertSame(rtc.mainStat, reports.poll());
        // Waits past one more interval to prove that stopping also halted the timer.
        assertNull(reports.poll(1500, TimeUnit.MILLISECONDS));

        rtc.exitRoom();
        assertTrue(rtc.mainStat.exited);
    }
}
