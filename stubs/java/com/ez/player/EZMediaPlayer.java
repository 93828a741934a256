/* Stand-in for the camera vendor's native media player. There is no decoder or renderer here: it
 * plays nothing, and its statistics stay at their start values. */
package com.ez.player;

import com.ez.statistics.RootStatistics;
import com.ez.stream.EZStreamClientManager;
import com.google.gson.Gson;
import com.videogo.stream.EZStreamParamHelp;

import java.util.UUID;

public class EZMediaPlayer {
    private final String uuid = UUID.randomUUID().toString();
    private final RootStatistics statistics = new RootStatistics();

    public EZMediaPlayer(EZStreamClientManager client, EZStreamParamHelp param) {
    }

    public String getUUID() {
        return uuid;
    }

    public String getRootStatistics() {
        return new Gson().toJson(statistics);
    }

    public void start() {
    }

    public void stop() {
    }

    public void refreshPlay() {
    }
}
