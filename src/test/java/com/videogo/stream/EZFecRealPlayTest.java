/*
 * Checks that EZFecRealPlay starts and stops, and how it opens and closes FEC ports. A player
 * subclass logs each createFEC and destroyFEC call. Ports come from a rising counter, so the log
 * shows which port each destroy hits. Mode 0 opens four ports. Switching to mode 1 destroys those
 * four and opens one. Closing destroys that one. Asking again for the current mode adds no calls.
 * A negative mode destroys the open port and leaves fecCorrectType at -1.
 */
package com.videogo.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ez.player.EZFECMediaPlayer;
import com.videogo.openapi.PlayAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The fisheye play starts and stops, and opens and closes FEC correction on its player's ports. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EZFecRealPlayTest {

    /** Records the port calls that the play makes on its player. */
    static class RecordingPlayer extends EZFECMediaPlayer {
        final List<String> calls = new ArrayList<>();
        /**
         * Shared by every createFEC call and never reset by destroyFEC, so the port made after
         * ports 0 to 3 are destroyed is 4.
         */
        int next = 0;

        RecordingPlayer() {
            super(null, null);
        }

        @Override public int createFEC(int placeType, int mode) {
            calls.add("create " + next + " mode " + mode);
            return next++;
        }

        @Override public void destroyFEC(int port) {
            calls.add("destroy " + port);
        }
    }

    private EZFecRealPlay newPlay() {
        EZStreamParamHelp param = new EZStreamParamHelp();
        param.deviceSerial = "AA:BB:CC";
        return new EZFecRealPlay(param, null);
    }

    @Test
    public void startsAndStopsAndOpensAndClosesCorrection() {
        // PlayAPI's application is set before start is called; the second test never calls start
        // and skips this.
        PlayAPI.mApplication = RuntimeEnvironment.getApplication();
        EZFecRealPlay play = newPlay();
        assertTrue(play.start());
        assertNotNull(play.getEZLogStreamClientParams().opId);
        assertEquals(1, play.getEZLogStreamClientParams().plTp);

        RecordingPlayer player = new RecordingPlayer();
        // The recorder replaces the play's player before any FEC call, so every port call lands in
        // calls.
        play.mediaPlayer = player;
        play.openFecCorrect(0, 3, false);
        assertEquals(List.of("create 0 mode 0", "create 1 mode 0", "create 2 mode 0", "create 3 mode 0"), player.calls);
        player.calls.clear();
        play.openFecCorrect(1, 3, false);
        // Changing mode destroys all open ports, in the order they were made, before creating the
        // new one.
        assertEquals(List.of("destroy 0", "destroy 1", "destroy 2", "destroy 3", "create 4 mode 1"), player.calls);
        player.calls.clear();
        play.closeFecCorrect(false);
        assertEquals(List.of("destroy 4"), player.calls);

        play.stop();
        play.release();
    }

    @Test
    public void invalidModeClosesAndSameModeKeepsThePorts() {
        EZFecRealPlay play = newPlay();
        RecordingPlayer player = new RecordingPlayer();
        play.mediaPlayer = player;
        play.openFecCorrect(2, 1, false);
        // The same mode again, here with the last flag true, makes no new port, so the log still
        // holds only the first create.
        play.openFecCorrect(2, 1, true);
        assertEquals(List.of("create 0 mode 2"), player.calls);
        play.openFecCorrect(-1, 1, false);
        // Mode -1 destroys the one open port and creates nothing.
        assertEquals(List.of("create 0 mode 2", "destroy 0"), player.calls);
        assertEquals(-1, play.fecCorrectType);
    }
}
