/* Stand-in for the camera vendor's native fisheye (FEC) player: it hands out correction ports,
 * numbered from 0, and keeps which are open and the display of each. Nothing is drawn. */
package com.ez.player;

import android.view.SurfaceHolder;

import com.ez.stream.EZStreamClientManager;
import com.videogo.stream.EZStreamParamHelp;

import java.util.HashMap;
import java.util.Map;

public class EZFECMediaPlayer extends EZMediaPlayer {
    private final Map<Integer, SurfaceHolder> ports = new HashMap<>();
    private int nextPort;

    public EZFECMediaPlayer(EZStreamClientManager client, EZStreamParamHelp param) {
        super(client, param);
    }

    public int createFEC(int placeType, int mode) {
        ports.put(nextPort, null);
        return nextPort++;
    }

    public boolean setParamFEC(int port, int mode, int a, int b, float x, float y, int c, int d, int e, int f) {
        return ports.containsKey(port);
    }

    public void setDisplay(int port, SurfaceHolder holder) {
        if (ports.containsKey(port)) {
            ports.put(port, holder);
        }
    }

    public boolean setPTZoutLineShowMode(int mode) {
        return !ports.isEmpty();
    }

    public void destroyFEC(int port) {
        ports.remove(port);
    }
}
