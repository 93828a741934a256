/* Stand-in for the camera vendor's stream session base: a play of one device's stream through a
 * player that the subclass makes. The player is itself a stand-in (com.ez.player), so a start
 * always succeeds; messages for the app are only logged, as no caller takes them. */
package com.videogo.stream;

import com.ez.player.EZMediaPlayer;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.ezdclog.params.EZLogStreamClientParams;
import com.videogo.openapi.ConfigLoader;
import com.videogo.openapi.bean.EZDevicePtzAngleInfo;
import com.videogo.openapi.bean.EZPMPlayPrivateTokenInfo;
import com.videogo.util.LogUtil;

public abstract class EZStreamBase {
    protected int streamSource;
    protected EZMediaPlayer mediaPlayer;
    protected final EZStreamParamHelp streamParamHelp;
    protected final EZStreamParamHelp initParam;
    private final EZLogStreamClientParams logParams = new EZLogStreamClientParams();

    public EZStreamBase(EZStreamParamHelp param, ConfigLoader.PlayConfig config) {
        streamParamHelp = param;
        initParam = param;
    }

    public abstract boolean start();

    protected abstract boolean createEZMediaPlayer();

    protected abstract void handlePlayerFailed(ErrorInfo errorInfo);

    protected abstract void handlePlaySuccess();

    protected abstract void handlePlayFinished();

    protected abstract void handleVideoSizeChange(int width, int height);

    protected abstract void handlePlayAdditionalInfo(EZDevicePtzAngleInfo info);

    protected abstract void handlePlayPrivateTokenInfo(EZPMPlayPrivateTokenInfo info);

    /** Makes a new player, starts it and reports the outcome. */
    protected boolean startRealPlay() {
        logParams.timebyLong = System.currentTimeMillis();
        logParams.cost = 0;
        if (!createEZMediaPlayer()) {
            return false;
        }
        mediaPlayer.start();
        handlePlaySuccess();
        return true;
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    public void release() {
        stop();
        mediaPlayer = null;
    }

    protected EZLogStreamClientParams getEZLogStreamClientParams() {
        return logParams;
    }

    protected void sendMessage(int what, int arg, Object obj) {
        LogUtil.d("EZStreamBase", "message " + what + " " + arg + " " + obj);
    }
}
