/*
 * Checks how EZRtcP2PImpl.onMsg routes engine messages to a callback that records each call as a
 * line in a queue. The first argument picks notify (0) or error (1), and the second is the code.
 * Payloads are read from native memory: code 4 carries an int client id, and 1003 carries two
 * ints, width then height. The first test starts a session so quit reports carry its room id. The
 * second shows that codes 8, 50032 and 1001 never reach the callback, while 9 and 60001 pass as
 * notify and error.
 */
package com.oblatix.videotalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.oblatix.videotalk.jna.BavClientJoinInfo;
import com.oblatix.videotalk.p2ptalk.P2PTalkParam;
import com.sun.jna.Memory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** A talk session started over the native binding routes the engine's messages to its callback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EZRtcP2PImplTest {
    private final BlockingQueue<String> calls = new LinkedBlockingQueue<>();

    private final EZEZRtcP2PCallback callback = new EZEZRtcP2PCallback() {
        public void onJoinRoom(BavClientJoinInfo.Info info) { calls.add("join " + info.clientId); }
        public void onQuitRoom(int roomId, int clientId) { calls.add("quit " + roomId + " " + clientId); }
        public void onFirstFrameDisplayed(int w, int h, int clientId) { calls.add("frame " + w + "x" + h + " " + clientId); }
        public void onBadNet(int delayMs, int clientId) { calls.add("badnet " + delayMs); }
        public void onNotify(int code) { calls.add("notify " + code); }
        public void onError(int code) { calls.add("error " + code); }
    };

    /**
     * Waits up to two seconds, so a callback delivered off the calling thread is still caught; a
     * timeout gives null and fails the comparison.
     */
    private String next() throws InterruptedException {
        return calls.poll(2, TimeUnit.SECONDS);
    }

    @Test
    public void engineMessagesReachTheCallback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EZRtcP2PImpl session = new EZRtcP2PImpl(app);
        session.setMsgCallBack(callback);
        P2PTalkParam param = new P2PTalkParam();
        param.roomId = 42;
        param.clientId = 3;
        param.password = "pw";
        // The session must start with a zero return, and the room id 42 set here is what quit
        // messages report.
        param.secretKey = "0123456789012345678901234567890123456789";
        param.customerId = "c";
        param.extensions = "";
        param.debugFilePath = new File(app.getCacheDir(), "talk").getPath();
        assertEquals(0, session.start(param));

        // A four-byte buffer holding client id 7 is the join payload.
        Memory join = new Memory(4);
        join.setInt(0, 7);
        session.onMsg(0, 4, join, 0, 0, 7);
        assertEquals("join 7", next());
        session.onMsg(0, 5, null, 0, 0, 7);
        assertEquals("quit 42 7", next());
        Memory size = new Memory(8);
        size.setInt(0, 640);
        size.setInt(4, 480);
        // The frame payload holds 640 at offset 0 and 480 at offset 4, giving "frame 640x480 7".
        session.onMsg(0, 1003, size, 0, 0, 7);
        assertEquals("frame 640x480 7", next());
        session.onMsg(1, 50011, null, 0, 0, 7);
        assertEquals("error 50011", next());
        // The delay of 300 travels in the fourth argument, and the record has no client id.
        session.onMsg(0, 1004, null, 300, 0, 7);
        // Polled without waiting, so this record must already be in the queue when onMsg returns.
        assertEquals("badnet 300", calls.poll());
        session.release();
    }

    @Test
    public void otherCodesPassAsNotifyOrErrorUnlessTheSdkKeepsThem() throws Exception {
        EZRtcP2PImpl session = new EZRtcP2PImpl(RuntimeEnvironment.getApplication());
        session.setMsgCallBack(callback);
        session.onMsg(0, 8, null, 0, 0, 1);
        session.onMsg(1, 50032, null, 0, 0, 1);
        session.onMsg(1, 1001, null, 0, 0, 1);
        session.onMsg(0, 9, null, 0, 0, 1);
        assertEquals("notify 9", next());
        session.onMsg(1, 60001, null, 0, 0, 1);
        assertEquals("error 60001", next());
        // Had any of the kept codes reached the callback, its record would have come ahead of
        // "notify 9"; this last wait checks that nothing else arrives.
        assertNull(calls.poll(300, TimeUnit.MILLISECONDS));
        session.release();
    }
}
