/* Stand-in for the camera vendor's log record of a play: its player, kind, outcome, cost and path. */
package com.videogo.ezdclog.params;

public class EZLogStreamClientParams {
    public String opId;
    public int plTp;
    public int errCd;
    public int cost;
    public int via;
    public long timebyLong;
}
