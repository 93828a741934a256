/*
 * Keeps one shared instance that turns integer codes into EvcNotifyMessage and EvcErrorMessage
 * constants. The constructor fills both maps once from each enum's values(); afterwards they are
 * only read.
 */
package com.oblatix.sdk.videotalk.common;

import com.oblatix.sdk.videotalk.EvcErrorMessage;
import com.oblatix.sdk.videotalk.EvcNotifyMessage;

import java.util.HashMap;

public class MessageManager {

    private static MessageManager mInstance = new MessageManager();

    private HashMap<Integer, EvcNotifyMessage> mNotifyMap;
    private HashMap<Integer, EvcErrorMessage> mErrorMap;

    private MessageManager() {
        mNotifyMap = new HashMap<>();
        mErrorMap = new HashMap<>();

        // 创建通知消息
        {
            mNotifyMap.clear();
            EvcNotifyMessage[] notifyMessages = EvcNotifyMessage.values();
            for (EvcNotifyMessage extendNotify : notifyMessages) {
                // If two constants share a code, the later one in declaration order replaces the
                // earlier one in the map.
                mNotifyMap.put(extendNotify.code, extendNotify);
            }
        }

        // 创建错误消息
        {
            mErrorMap.clear();
            EvcErrorMessage[] errorMessages = EvcErrorMessage.values();
            for (EvcErrorMessage extendError : errorMessages) {
                mErrorMap.put(extendError.code, extendError);
            }
        }
    }

    public EvcNotifyMessage getNotifyMessageByCode(int code) {
        EvcNotifyMessage msg = mNotifyMap.get(code);
        // A miss such as code 9999 returns the single UNKNOWN constant with desc set to "real
        // notify code is 9999". Every miss reuses that constant, so its desc holds the most recent
        // unmatched code.
        if (msg == null) {
            msg = EvcNotifyMessage.UNKNOWN;
            msg.desc = "real notify code is " + code;
        }

        return msg;
    }

    public EvcErrorMessage getErrorMessageByCode(int code) {
        EvcErrorMessage msg = mErrorMap.get(code);
        if (msg == null) {
            msg = EvcErrorMessage.UNKNOWN;
            msg.desc = "real error code is " + code;
        }

        return msg;
    }

    public static MessageManager getInstance() {
        return mInstance;
    }

}
