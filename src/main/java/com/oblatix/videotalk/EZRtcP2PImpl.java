/*
 * Runs a native peer-to-peer talk session through JNA. The constructor creates a native handle and
 * registers this object as its message callback. start fills a parameter struct and opens the
 * session, and getPunchInfo and setPeerConnection exchange connection data with the peer. Native
 * events arrive in onMsg, which starts camera and microphone capture when pushing may begin,
 * records the peer's client id on join, and forwards other events to the app callback. Most of
 * that work is posted to a Handler on the TaskManager looper. Most methods that call native code
 * first check that the handle is not 0.
 */
package com.oblatix.videotalk;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;

import com.oblatix.mediarecoder.camera.CameraHolder;
import com.oblatix.mediarecoder.configuration.CameraConfiguration;
import com.oblatix.mediarecoder.configuration.VideoConfiguration;
import com.oblatix.mediarecoder.controller.audio.NormalAudioController;
import com.oblatix.mediarecoder.utils.LogUtil;
import com.oblatix.mediarecoder.video.MyRenderer;
import com.oblatix.videotalk.jna.BavClientJoinInfo;
import com.oblatix.videotalk.jna.BavClientVideoTalkVideoSize;
import com.oblatix.videotalk.jna.StructureRtcP2PParam;
import com.oblatix.videotalk.p2ptalk.ByteArrayByReference;
import com.oblatix.videotalk.p2ptalk.P2PPunchInfoResp;
import com.oblatix.videotalk.p2ptalk.P2PTalkParam;
import com.oblatix.videotalk.videomeeting.ConstVideoMeeting;
import com.sun.jna.Memory;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

import java.io.File;

public class EZRtcP2PImpl implements JNAApi.MsgCallback {
    private static final String TAG = "EZRtcP2PImpl";

    static {
        // 获取SDK版本信息
        EZVideoTalk.getSdkVersionInfo();
        //开启SDK日志
        EZGlobalSDK.setBavLevel(ConstVideoMeeting.BavLogLevel.BAV_LOG_LEVEL_INFO);
    }

    private Context mContext;
    private TaskManager mTaskManager;
    private Handler mHandler;
    private MyRenderer myRenderer;

    /**
     * Native session handle from ez_meeting_create; 0 means no session, and the recorders are
     * bound to this value when startAV first creates them.
     */
    private long mNativeHandle;
    private Surface mLocalSurface;
    private Surface mRemoteSurface;
    /**
     * Read by startAV each time it runs and changed through configAV, so a change applies from the
     * next start.
     */
    private boolean videoEnable = true;
    private boolean audioEnable = true;
    private EZCameraRecorder mVideoRecorder;
    private EZMicPhoneRecorder mAudioRecorder;
    private EZEZRtcP2PCallback mCallBack;
    /**
     * Client id from the most recent join event (code 4); it stays 0 until then, and
     * setRemoteWindow passes it to the native display call.
     */
    private int mPeerClientId;
    private EZLogCallback mEZLogCallback;
    private VideoConfiguration videoConfiguration;

    /**
     * Held in a field so the JNA callback object stays reachable while native code may call it, as
     * JNA requires for callbacks passed to native code.
     */
    private JNAApi.LogCallback mLogCallback = new JNAApi.LogCallback() {
        @Override
        public void onLog(Pointer message, int level, long userData) {
            // Converts the native C string; it is forwarded with level 1 whatever level the native
            // side passed.
            String sPrintMsg = message.getString(0);
            if (sPrintMsg != null) {
                if (mEZLogCallback != null) {
                    mEZLogCallback.onRcvLog(1, sPrintMsg);
                }
            }
        }
    };

    EZRtcP2PImpl(Context applicationContext) {
        this.mContext = applicationContext.getApplicationContext();
        mTaskManager = new TaskManager();
        // Posted work, such as recorder starts and most app callbacks, runs on the TaskManager's
        // looper rather than on the thread that delivered the native event.
        mHandler = new Handler(mTaskManager.getLooper());
        // Registers this object so native events reach onMsg; if the handle is 0, the guarded
        // methods below do nothing or return -1.
        mNativeHandle = JNAApi.sJNAApi.ez_meeting_create(this, mLogCallback);
        myRenderer = new MyRenderer(applicationContext);
    }

    /**
     * Only the renderer receives the local preview surface and size; the native session is not
     * told about the local surface here.
     */
    void setLocalWindow(Surface surface, int previewWidth, int previewHeight) {
        mLocalSurface = surface;
        myRenderer.setPreviewSize(previewWidth, previewHeight);
        myRenderer.setPreviewSurface(surface);
    }

    /**
     * Synchronized with itself only; if no peer has joined yet, the client id passed to the
     * display call is 0.
     */
    synchronized void setRemoteWindow(Surface surface) {
        mRemoteSurface = surface;
        if (mNativeHandle != 0) {
            NativeAPI.setDisplay(mNativeHandle, surface, mPeerClientId, 0);
        }
    }

    void setLocalIP(String localIP) {
        if (mNativeHandle != 0) {
            JNAApi.sJNAApi.ez_p2p_set_local_ip(mNativeHandle, localIP);
        }
    }

    /**
     * Returns -1 without a native handle, otherwise the result of ez_p2p_start.
     */
    int start(P2PTalkParam param) {
        LogUtil.d(TAG,"p2pTalk Start");
        if (mNativeHandle == 0) {
            return -1;
        }
        StructureRtcP2PParam.ByReference rtcP2PInfo = new StructureRtcP2PParam.ByReference();
        rtcP2PInfo.m_iCltType = 3;
        rtcP2PInfo.m_iRoomId = param.roomId;
        rtcP2PInfo.m_uClientId = param.clientId;
        System.arraycopy(param.password.getBytes(), 0, rtcP2PInfo.m_szPassword, 0, param.password.length());
        // Each string goes into a fixed-size array of the struct; the secret key is always copied
        // as exactly 40 bytes, so it must supply at least that many.
        System.arraycopy(param.secretKey.getBytes(), 0, rtcP2PInfo.m_szSecretKey, 0, 40);
        System.arraycopy(param.customerId.getBytes(), 0, rtcP2PInfo.m_szCustomId, 0, param.customerId.length());
        System.arraycopy(param.extensions.getBytes(), 0, rtcP2PInfo.m_szExtensionParas, 0, param.extensions.length());
        // Creates the debug directory when a path is given; debugFilePath must still be non-null
        // because it is copied below either way.
        if (!TextUtils.isEmpty(param.debugFilePath)) {
            File file = new File(param.debugFilePath);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        System.arraycopy(param.debugFilePath.getBytes(), 0, rtcP2PInfo.m_szFilePath, 0, param.debugFilePath.length());
        // Copies the Java field values into the struct's native memory before the pointer is
        // passed to native code.
        rtcP2PInfo.write();
        LogUtil.d(TAG,"enterConfluence" + rtcP2PInfo.toJson());
        return JNAApi.sJNAApi.ez_p2p_start(mNativeHandle, rtcP2PInfo);
    }

    /**
     * Local capture is stopped first, then the native session is told to stop with the given
     * reason.
     */
    void stop(int reason) {
        stopAV();
        if (mNativeHandle != 0) {
            JNAApi.sJNAApi.ez_p2p_stop(mNativeHandle, reason);
        }
    }

    /**
     * Usually reached from onMsg event code 1 on the handler thread. Recorders are built once and
     * reused, and videoConfiguration is applied only when the video recorder is first built, so
     * later changes to it do not reach an existing recorder.
     */
    void startAV() {
        if (videoEnable) {
            if (mVideoRecorder == null) {
                mVideoRecorder = new EZCameraRecorder(myRenderer);
                mVideoRecorder.setHandler(mNativeHandle, mHandler, 1);
                if (videoConfiguration != null) {
                    mVideoRecorder.setVideoConfiguration(videoConfiguration);
                }
            }
            mVideoRecorder.setCanPushData(true);
            mVideoRecorder.start();
        }
        if (audioEnable) {
            if (mAudioRecorder == null) {
                mAudioRecorder = new EZMicPhoneRecorder(mContext, new NormalAudioController());
                mAudioRecorder.setHandler(mNativeHandle, mHandler, 2, false);
            }
            mAudioRecorder.setCanPushData(true);
            mAudioRecorder.start();
        }
    }

    /**
     * Leaves both recorders allocated, so a later startAV restarts the same instances.
     */
    void stopAV() {
        if (mVideoRecorder != null) {
            mVideoRecorder.stop();
        }
        if (mAudioRecorder != null) {
            mAudioRecorder.stop();
        }
    }

    /**
     * Native code fills a 128-byte buffer; lenRef goes in as that capacity and comes back as the
     * length written. The role is passed by enum ordinal, so the order of EZ_P2P_ROLE matters.
     * data stays null unless ret is 0 and len is positive.
     */
    P2PPunchInfoResp getPunchInfo(EZRtcP2P.EZ_P2P_ROLE role) {
        P2PPunchInfoResp punchInfoResp = new P2PPunchInfoResp();
        ByteArrayByReference byref = new ByteArrayByReference(128);
        IntByReference lenRef = new IntByReference(128);
        punchInfoResp.ret = JNAApi.sJNAApi.ez_p2p_getPunchInfo(mNativeHandle, role.ordinal(), byref, lenRef);
        punchInfoResp.len = lenRef.getValue();
        if (punchInfoResp.ret == 0 && punchInfoResp.len > 0) {
            punchInfoResp.data = byref.getPointer().getByteArray(0, punchInfoResp.len);
        }
        return punchInfoResp;
    }

    int setPeerConnection(byte[] pPeerConnectInfo) {
        int result = -1;
        if (mNativeHandle != 0) {
            // The peer info is copied into JNA native memory of exactly its length before the
            // native call.
            final Pointer data = new Memory(pPeerConnectInfo.length);
            data.write(0, pPeerConnectInfo, 0, pPeerConnectInfo.length);
            LogUtil.d(TAG, "setPeerConnection " + new String(pPeerConnectInfo));
            result = JNAApi.sJNAApi.ez_p2p_setPeerConnectInfo(mNativeHandle, data, pPeerConnectInfo.length);
        }
        return result;
    }

    /**
     * CameraHolder is a shared singleton, so this configuration applies to every user of it, not
     * only this session.
     */
    void setCameraConfiguration(CameraConfiguration configuration) {
        CameraHolder.instance().setConfiguration(configuration);
    }

    void switchCamera() {
        CameraHolder.instance().switchCamera();
    }

    /**
     * Sets both the global SDK log callback and the one used by this instance's native log
     * callback.
     */
    void setLogCallback(EZLogCallback logCallback) {
        EZGlobalSDK.setLogCallback(logCallback);
        mEZLogCallback = logCallback;
    }

    /**
     * Does nothing until startAV has created the video recorder.
     */
    void startLocalVideoRecord(String recordPath) {
        if (null != mVideoRecorder) {
            mVideoRecorder.startLocalVideoRecord(recordPath);
        }
    }

    void stopLocalVideoRecord() {
        if (null != mVideoRecorder) {
            mVideoRecorder.stopLocalVideoRecord();
        }
    }

    void release() {
        mTaskManager.quit();
    }

    /**
     * Invoked through the callback registered in the constructor and always returns 0. Type 0
     * codes 1, 2, 4, 5, 1003 and 1004, and type 1 code 50011, are handled here and return early;
     * any other event is forwarded unless filteredBySDK claims it.
     */
    @Override
    public int onMsg(final int eventType, final int eventCode, final Pointer pointer, final int msgParam, final long userData, final int clientId) {
        if (eventType == 0) {
            if (eventCode == 1) {
                LogUtil.i(TAG, "开始推流");
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        startAV();
                    }
                });
                return 0;
            } else {
                if (eventCode == 2) {
                    return 0;
                } else if (eventCode == 4) {
                    // The struct is read into Java fields here on the calling thread, so the
                    // posted task uses the copied values rather than the pointer.
                    final BavClientJoinInfo pJoinInfo = new BavClientJoinInfo(pointer);
                    pJoinInfo.read();
                    LogUtil.i(TAG, "onMsg----有客户端加入房间" + pJoinInfo.toString());
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mCallBack != null) {
                                mCallBack.onJoinRoom(pJoinInfo.toInfo());
                            }
                        }
                    });
                    // Assigned after the post, so onJoinRoom may run before or after this field
                    // changes; the next setRemoteWindow call uses the new id.
                    mPeerClientId = pJoinInfo.m_uClientId;
                    return 0;
                } else if (eventCode == 5) {
                    LogUtil.i(TAG, "onMsg----有客户端退出房间");
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mCallBack != null) {
                                // The room id is queried from native status when the task runs,
                                // while clientId is the value delivered with the event.
                                int id = JNAApi.sJNAApi.ez_talk_getStatusParam(mNativeHandle).iRoomId;
                                mCallBack.onQuitRoom(id, clientId);
                            }
                        }
                    });
                    return 0;
                } else if (eventCode == 1003) {
                    LogUtil.i(TAG, "onMsg----首帧显示");
                    final BavClientVideoTalkVideoSize videoSize = new BavClientVideoTalkVideoSize(pointer);
                    videoSize.read();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            int width = videoSize.width;
                            int height = videoSize.height;
                            if (mCallBack != null) {
                                mCallBack.onFirstFrameDisplayed(width, height, clientId);
                            }
                            LogUtil.i(TAG, "首帧显示:width = " + width + ",height = " + height);
                        }
                    });
                    return 0;
                } else if (eventCode == 1004) {
                    // Unlike the other branches, this calls the app directly on the thread that
                    // delivered the event; msgParam is logged as milliseconds.
                    if (mCallBack != null) {
                        mCallBack.onBadNet(msgParam, clientId);
                        LogUtil.w(TAG, "onMsg----onBadNet " + msgParam + "ms");
                    }
                    return 0;
                }
            }
        } else if (eventType == 1) {
            if (eventCode == 50011) {
                LogUtil.i(TAG, "onMsg----房间号无效");
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posted here and posted again inside sendEventCodeToApp, so the app gets
                        // onError two handler hops later.
                        sendEventCodeToApp(eventType, eventCode);
                    }
                });
                return 0;
            }
        }
        // Reached for every event not handled above, including unknown codes of type 0 and 1.
        if (!filteredBySDK(eventType, eventCode)) {
            LogUtil.i(TAG, "onMsg----msg type is: " + eventType + ", msg code is " + eventCode);
            sendEventCodeToApp(eventType, eventCode);
        }
        return 0;
    }

    /**
     * Type 0 maps to onNotify and type 1 to onError; any other type is dropped. mCallBack is
     * checked again inside the task because it may be replaced or cleared between posting and
     * running.
     */
    private void sendEventCodeToApp(final int eventType, final int eventCode) {
        if (mCallBack == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallBack != null) {
                    if (eventType == 0) {
                        mCallBack.onNotify(eventCode);
                    } else if (eventType == 1) {
                        mCallBack.onError(eventCode);
                    }
                }
            }
        });
    }

    /**
     * Returns true for events that are not forwarded: type 0 codes 7 and 8, and for any non-zero
     * type codes 1001, 50001, 50032 and 60032. For example, type 1 code 50032 returns true and is
     * dropped, while type 1 code 50002 returns false and reaches onError.
     */
    private boolean filteredBySDK(final int eventType, final int eventCode) {
        boolean handleBySdk = false;

        if (eventType == 0) {
            if (eventCode == 7 || eventCode == 8) {
                handleBySdk = true;
            }
        } else {
            if (eventCode == 1001) {
                LogUtil.i(TAG, "流头达到");
                handleBySdk = true;
            } else if (eventCode == 50001 || eventCode == 50032 || eventCode == 60032) {
                handleBySdk = true;
            }
        }

        return handleBySdk;
    }

    /**
     * Takes effect at the next startAV; recorders that are already running are not stopped here.
     */
    void configAV(boolean audioEnable, boolean videoEnable) {
        this.audioEnable = audioEnable;
        this.videoEnable = videoEnable;
    }

    void setMsgCallBack(EZEZRtcP2PCallback msgCallBack) {
        mCallBack = msgCallBack;
    }

    /**
     * Used only when startAV first creates the video recorder.
     */
    void setVideoConfiguration(VideoConfiguration configuration) {
        videoConfiguration = configuration;
    }
}
