/* Stand-in for the camera vendor's play statistics, read from the player's JSON. */
package com.ez.statistics;

public class RootStatistics {
    public int mFirstVIA_OK;
}
