/*
 * Checks MessageManager's code lookups: a known code returns its own constant, and an unknown code
 * returns UNKNOWN with a desc that names the code. Also checks EZRtcParam's make fallbacks, a
 * ClientType value, and EncodeParam's defaults.
 */
package com.oblatix.sdk.videotalk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.oblatix.sdk.videotalk.EvcErrorMessage;
import com.oblatix.sdk.videotalk.EvcNotifyMessage;
import com.oblatix.sdk.videotalk.meeting.EZRtcParam;

import org.junit.Test;

/** Code lookups, and the fallbacks and defaults of EZRtcParam. */
public class MessageManagerTest {

    @Test
    public void knownCodesGiveTheirMessageAndUnknownOnesTheSharedUnknownWithTheCode() {
        MessageManager manager = MessageManager.getInstance();
        assertEquals(EvcNotifyMessage.CLIENT_JOINED, manager.getNotifyMessageByCode(4));
        assertEquals(EvcErrorMessage.ROOM_INVALID, manager.getErrorMessageByCode(50011));

        EvcNotifyMessage notify = manager.getNotifyMessageByCode(777);
        assertEquals(EvcNotifyMessage.UNKNOWN, notify);
        assertEquals("real notify code is 777", notify.desc);
        EvcErrorMessage error = manager.getErrorMessageByCode(888);
        assertEquals(EvcErrorMessage.UNKNOWN, error);
        assertEquals("real error code is 888", error.desc);
    }

    @Test
    public void rtcParamsFallBackForUnknownCodesAndGiveFreshDefaults() {
        // NetQuality code 3 is BAD, while an unlisted code such as 9 falls back to UNKNOWN.
        assertEquals(EZRtcParam.NetQuality.BAV_NETWORK_QUALITY_BAD, EZRtcParam.NetQuality.make(3));
        assertEquals(EZRtcParam.NetQuality.BAV_NETWORK_QUALITY_UNKNOWN, EZRtcParam.NetQuality.make(9));
        assertEquals(EZRtcParam.MoveRoomReason.BAV_MOVE_OUT_ADMIN, EZRtcParam.MoveRoomReason.make(1));
        // A code MoveRoomReason does not list, such as -5, falls back to BAV_MOVE_OUT_REPEAT_JOIN
        // rather than to an unknown entry.
        assertEquals(EZRtcParam.MoveRoomReason.BAV_MOVE_OUT_REPEAT_JOIN, EZRtcParam.MoveRoomReason.make(-5));
        assertEquals(111, EZRtcParam.ClientType.DEVICE.value);

        EZRtcParam.EncodeParam param = EZRtcParam.EncodeParam.createDefault();
        assertEquals(480, param.width);
        assertEquals(409600, param.bitrate);
        // createDefault builds a new object on each call, so changing one leaves the next default
        // untouched.
        assertNotSame(param, EZRtcParam.EncodeParam.createDefault());
    }
}
