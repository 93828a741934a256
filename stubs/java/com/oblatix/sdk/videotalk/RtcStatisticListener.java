/* Stand-in for the camera vendor's talk SDK: the listener that BaseEZRtc reports its statistics to. */
package com.oblatix.sdk.videotalk;

import com.oblatix.sdk.videotalk.statistics.ERTCMainStat;

public interface RtcStatisticListener {
    void onMainStatistics(ERTCMainStat mainStat);
}
