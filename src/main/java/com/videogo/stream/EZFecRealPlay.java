/*
 * Plays a live stream through an EZFECMediaPlayer made in createEZMediaPlayer. Player callbacks
 * become numbered messages via sendMessage, and the time to the first success or failure goes into
 * the shared stream log parameters. On top of that it manages FEC correction: openFecCorrect
 * records the requested mode, openFecCorrectInternal destroys any existing sub-ports, and
 * createFecSubPorts opens new ones, placing them with positions from getFecMovePositions and
 * attaching the SurfaceHolders given to setSurfaceHolds. fecSubPorts is the shared state, where -1
 * marks an empty slot. Holders are attached only while sub-ports are created, so surfaces must be
 * supplied before a mode is opened.
 */
package com.videogo.stream;

import android.view.SurfaceHolder;

import com.ez.player.EZFECMediaPlayer;
import com.ez.statistics.RootStatistics;
import com.ez.stream.EZStreamClientManager;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.ezdclog.EZDcLogManager;
import com.videogo.ezdclog.params.EZLogStreamClientParams;
import com.videogo.openapi.ConfigLoader;
import com.videogo.openapi.PlayAPI;
import com.videogo.openapi.bean.EZDevicePtzAngleInfo;
import com.videogo.openapi.bean.EZPMPlayPrivateTokenInfo;
import com.videogo.util.JsonTools;
import com.videogo.util.LogUtil;

import java.util.HashMap;

/**
 * fec异形解码实现查看的StreamClient实现类.<br>
 */
public class EZFecRealPlay extends EZStreamBase {

	/**
	 * Uses the base class name as the tag rather than this class's own name.
	 */
	private static final String TAG = "EZStreamBase";
	/**分屏数量*/
	private static final int SUB_PORT_COUNT = 6;
	/**自定义异径解码Surface*/
	private SurfaceHolder[] fecSurfaceHolders = new SurfaceHolder[SUB_PORT_COUNT];
	/**存放FEC六个子画面的数组*/
	private int[] fecSubPorts = {-1, -1, -1, -1, -1, -1};
	/**异径解码类型定义:-1表示关闭*/
    public int fecCorrectType = -1;
	/**异径解码画面位置定义*/
    public int fecPlaceType = 3;
	/**实际异径解码类型定义:-1表示关闭*/
    private int inFecCorrectType = -1;
	/**实际异径解码画面位置定义*/
    private int inFecPlaceType = 0;
	/**保存不同设备通道的异形解码坐标数据*/
	private HashMap<String, float[][]> fecMovePositionsMap = new HashMap<String, float[][]>();
	/**保存异径解码的画面的放大缩小*/
	private float[] fecTouchScales = {1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F};
	/**保存异径解码的画面的放大缩小的基准值*/
	private float[] fecTouchBaseScales = {1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F};
	/**记录连续触屏的上次间距*/
	private float[] fecTouchLastDistances = {1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F};
	/**是否支持放大缩小*/
	private boolean[] fecTouchScalables = new boolean[SUB_PORT_COUNT];
	/**是否支持拖动*/
	private boolean[] fecTouchDraggables = new boolean[SUB_PORT_COUNT];
    /**FEC视频子画面的数量*/
    private int subPortCount;

	/**
	 * Construction
	 * @param param StreamParamHelp
	 */
	public EZFecRealPlay(EZStreamParamHelp param, ConfigLoader.PlayConfig config) {
		super(param, config);
		streamSource = 0;
	}

	/**
	 *	Releases internal source when I exit
	 */
	@Override
	public void release() {
		super.release();
	}

	/**
	 * Builds the FEC player on a new stream client from the application context, then links the
	 * log parameters to this player through its UUID; always returns true.
	 */
	@Override
	protected boolean createEZMediaPlayer() {
		mediaPlayer = new EZFECMediaPlayer(EZStreamClientManager.create(PlayAPI.mApplication.getApplicationContext()), initParam);
        EZLogStreamClientParams streamClientParams = getEZLogStreamClientParams();
        streamClientParams.opId = mediaPlayer.getUUID();
        streamClientParams.plTp = 1;   // 1 实时
		return true;
	}

	/**
	 * Start Realplay session
	 */
	@Override
	public boolean start() {
		// The whole start sequence is left to the base class's startRealPlay; the log line is
		// written only when that succeeds.
		if (!super.startRealPlay())
			return false;
		LogUtil.d(TAG, "streamsdk. start fecrealplay");
		return true;
	}

	/**
	 *停止播放，释放播放资源
	 */
	@Override
	public void stop() {
		super.stop();
		// Uses message code 133 here, the same code as handlePlayFinished, so a local stop and the
		// stream ending reach listeners as the same message.
		handleStopSuccess();
	}

	/************************************************消息处理*****の*****************************************************/

	/**
	 * 播放失败处理
	 * @param lastErrorInfo ErrorInfo
	 */
	@Override
	protected void handlePlayerFailed(ErrorInfo lastErrorInfo) {
		LogUtil.d(TAG, "EZFecRealPlay. handlePlayerFailed = " + lastErrorInfo.errorCode);
		// The failure message is posted first and unconditionally; only the log bookkeeping below
		// is guarded.
		sendMessage(103, lastErrorInfo.errorCode, lastErrorInfo);
        EZLogStreamClientParams streamClientParams = getEZLogStreamClientParams();
		// A cost of 0 means neither this method nor handlePlaySuccess has recorded an outcome yet,
		// so only the first outcome is logged; failures with code 400037 are never recorded here.
		if (lastErrorInfo.errorCode != 400037 && null != mediaPlayer && streamClientParams.cost == 0) {
            streamClientParams.errCd = lastErrorInfo.errorCode;
            // Elapsed milliseconds since timebyLong, e.g. a start at 1000 and a failure at 3500
            // give a cost of 2500.
            streamClientParams.cost = (int) (System.currentTimeMillis() - streamClientParams.timebyLong);

            // The player reports statistics as JSON; if parsing yields null, via is set to -1.
            RootStatistics rootStatistics = JsonTools.fromJson(mediaPlayer.getRootStatistics(), RootStatistics.class);
            streamClientParams.via = rootStatistics != null ? rootStatistics.mFirstVIA_OK : -1;
            // Unlike the success path, a failure submits the record at once.
            EZDcLogManager.getInstance().submit(streamClientParams);
        }
	}

	/**
	 * 播放成功处理
	 */
	@Override
	protected void handlePlaySuccess() {
		LogUtil.d(TAG, "EZFecRealPlay. handlePlaySuccess");
		sendMessage(102, 0, null);
        EZLogStreamClientParams streamClientParams = getEZLogStreamClientParams();
		// Same first-outcome guard as handlePlayerFailed, but here the fields are only filled, not
		// submitted, and errCd is set to 0.
		if (null != mediaPlayer && streamClientParams.cost == 0) {
            streamClientParams.cost = (int) (System.currentTimeMillis() - streamClientParams.timebyLong);

            RootStatistics rootStatistics = JsonTools.fromJson(mediaPlayer.getRootStatistics(), RootStatistics.class);
            streamClientParams.via = rootStatistics != null ? rootStatistics.mFirstVIA_OK : -1;
            streamClientParams.errCd = 0;
		}
	}

	@Override
	protected void handlePlayFinished() {
		LogUtil.d(TAG, "EZFecRealPlay. handlePlayFinished");
		sendMessage(133, 0, null);
	}

	@Override
	protected void handleVideoSizeChange(int newWidth, int newHeight) {
		LogUtil.d(TAG, "EZFecRealPlay. handleVideoSizeChange");
		// The new size travels as one string, e.g. 1920 by 1080 becomes "1920:1080".
		sendMessage(134, 0, newWidth + ":" + newHeight);
	}

	@Override
	protected void handlePlayAdditionalInfo(EZDevicePtzAngleInfo info) {
		sendMessage(122, 0, info);
	}

	@Override
	protected void handlePlayPrivateTokenInfo(EZPMPlayPrivateTokenInfo info) {
		sendMessage(135, 0, info);
	}

	/**
	 * 播放停止回调
	 */
	protected void handleStopSuccess() {
		LogUtil.d(TAG, "EZFecRealPlay. handleStopSuccess");
		sendMessage(133, 0, null); 
	}

	/***************************************FEC***《START》*************************************************/

	/**
	 * 设置FEC子画面Surface 
	 * @param index FEC子画面序号
	 * @param holder holder
	 * @param force 强制设置，不管之前是否已经设置
	 */
	private void setSurfaceHolder(int index, SurfaceHolder holder, boolean force) {
		// Runs only when a player exists, the slot holds a live sub-port, and either force is set
		// or the holder differs from the stored one. createFecSubPorts passes the holder already
		// stored in fecSurfaceHolders, so there it is force that lets the call proceed.
		if (mediaPlayer != null && fecSubPorts[index] != -1 && (force || fecSurfaceHolders[index] != holder)) {
			// The stored surface is detached from the sub-port before the new one is attached, so
			// passing a null holder just detaches.
			if (fecSurfaceHolders[index] != null) {
				((EZFECMediaPlayer)mediaPlayer).setDisplay(fecSubPorts[index], null);
			}
			
			if (holder != null) {
				((EZFECMediaPlayer)mediaPlayer).setDisplay(fecSubPorts[index], holder);
			}

			// The play is refreshed only once every slot up to subPortCount has a holder, so a
			// partial setup does not trigger a refresh.
			if (this.checkAllFecSurfaceSet()) {
				mediaPlayer.refreshPlay();
			}
		}
	}
	
	/**
	 * 设置自定义异径解码Surface.分屏优先
	 * @param shs shs
	 */
	public void setSurfaceHolds(SurfaceHolder shs[]) {

		// Copies at most SUB_PORT_COUNT holders. With 8 given, the last 2 are ignored; with 2
		// given, slots 2 to 5 keep what they held before. Null or empty input only logs and
		// changes nothing. Nothing is attached here; holders take effect when createFecSubPorts
		// next runs.
		if (shs != null) {
	        if (shs.length == 0) {
	        	LogUtil.d(TAG, "EZFecRealPlay. setSurfaceHolds shs's length must > 0");
	        	return;
	        }

			int cnt;
			if (shs.length < SUB_PORT_COUNT)
				cnt = shs.length;
			else 
				cnt = SUB_PORT_COUNT;

			for (int i = 0; i < cnt; i++) {
				fecSurfaceHolders[i] = shs[i];
			}
		} else {
			LogUtil.d(TAG, "EZFecRealPlay. setSurfaceHolds shs's length must > 0");
		}
	}
    
	/**
	 * 停止异形解码
	 * @param surfaceDestroyed
	 */
    public void closeFecCorrect(boolean surfaceDestroyed) {
        // The applied-mode fields are reset before the null check, so the next
        // openFecCorrectInternal call does not return early on the old mode, even when no player
        // exists.
        inFecCorrectType = -1;
        inFecPlaceType = 0;
        
        if (mediaPlayer == null) {
        	return;
        }

        destroyFecSubPorts();
    }
	
	/**
	 * 设置异形解码模式
	 * @param correctType 矫正类型
	 * @param placeType 放置类型
	 * @param surfaceDestroyed surface是否被销毁
	 */
    public void openFecCorrect(int correctType, int placeType, boolean surfaceDestroyed) {
        // fecCorrectType and fecPlaceType hold the requested mode. surfaceDestroyed pushes the
        // call through even for an unchanged mode, though openFecCorrectInternal still returns
        // early if its own applied mode already matches.
        if (fecCorrectType != correctType || fecPlaceType != placeType || surfaceDestroyed) {
            fecCorrectType = correctType;
            fecPlaceType = placeType;

            openFecCorrectInternal(correctType, placeType);
        }
    }
    
    /**
     * 按实际类型打开异形解码，类型无效时关闭
     * @param correctType 矫正类型
     * @param placeType 放置类型
     * @return false表示创建子画面失败
     */
	private boolean openFecCorrectInternal(int correctType, int placeType) {
		if (mediaPlayer == null)
			return false;

		// inFecCorrectType and inFecPlaceType hold the mode actually applied; an identical request
		// returns true without touching any sub-port.
		if ((inFecCorrectType == correctType) && (inFecPlaceType == placeType)) {
			return true;
		}

		// Recorded before the sub-ports are built, and cleared again if creation fails.
		inFecCorrectType = correctType;
		inFecPlaceType = placeType;

		// A mode is valid only with a correctType of 0 or more and a placeType above 0. For
		// example, (0, 3) goes on to build sub-ports, while (-1, 3) or (0, 0) closes correction
		// and returns true.
		if (correctType > -1 && placeType > 0) {
			
		} else {
			closeFecCorrect(false);
			return true;
		}
		
		// Old sub-ports go first, because createFecSubPorts creates nothing while slot 0 is still
		// in use.
		destroyFecSubPorts();
		if (!createFecSubPorts(correctType, placeType)) {
			inFecCorrectType = -1;
			inFecPlaceType = 0;
			return false;
		}
		
		return true;
	}

	/**
	 * 创建FEC子画面
	 * @param correctType 矫正类型
	 * @param placeType 放置类型
	 * @return true表示创建成功
	 */
	private boolean createFecSubPorts(int correctType, int placeType) {
		boolean result = true;
		// A missing player and an already-used slot 0 both count as success.
		if (mediaPlayer == null || fecSubPorts[0] != -1) {
			return result;
		}

		// Type 0 opens four sub-ports and types 1 and 2 open one in slot 0; any other type creates
		// nothing and still returns true.
		switch (correctType) {
		case 0:{
			float[][] positions = getFecMovePositions(correctType, placeType);
			for (int i = 0; i < 4; i++) {
				// A failed creation sets result to false, but the loop goes on, so the other
				// sub-ports may still be created.
				fecSubPorts[i] = ((EZFECMediaPlayer)mediaPlayer).createFEC(placeType, 0);
				if (fecSubPorts[i] != -1) {
					float[] position = positions[i];
					// Each sub-port takes its x and y from getFecMovePositions; a failed
					// setParamFEC is only logged, and the surface is still attached.
					if (!((EZFECMediaPlayer)mediaPlayer).setParamFEC(fecSubPorts[i], 
							8, 0, 0, position[0], position[1], 0, 0, 0, 0)) {
						LogUtil.d(TAG, "EZFecRealPlay. setParamFEC " + i + " return fail");
					}
					setSurfaceHolder(i, fecSurfaceHolders[i], true);
				} else {
					result = false;
				}
			}}
			break;
		case 1:
			fecSubPorts[0] = ((EZFECMediaPlayer)mediaPlayer).createFEC(placeType, 1);
			if (fecSubPorts[0] != -1) {
				setSurfaceHolder(0, fecSurfaceHolders[0], true);
			} else {
				result =false;
			}
			break;
		case 2:
			fecSubPorts[0] = ((EZFECMediaPlayer)mediaPlayer).createFEC(placeType, 2);
			if (fecSubPorts[0] != -1) {
				setSurfaceHolder(0, fecSurfaceHolders[0], true);
			} else {
				result =false;
			}
			break;
		default:
			break;
		}

		return result;
	}

	/**
	 * 销毁FEC子窗口
	 */
	private void destroyFecSubPorts() {
		// When slot 0 is in use, setPTZoutLineShowMode(0) is called once before any port is
		// destroyed. Both callers check mediaPlayer for null before reaching this method.
		if (fecSubPorts[0] != -1) {
			if (!((EZFECMediaPlayer)mediaPlayer).setPTZoutLineShowMode(0)) {
				LogUtil.d(TAG, "EZFecRealPlay. setPTZLineShowMode return fail");
			}
		}

		for (int i = 0; i < fecSubPorts.length; i++) {
			if (fecSubPorts[i] != -1) {
				LogUtil.d(TAG, "destroyFEC index = " + i);
				((EZFECMediaPlayer)mediaPlayer).destroyFEC(fecSubPorts[i]);
				// Resetting to -1 makes a repeated call do nothing and lets createFecSubPorts
				// build again.
				fecSubPorts[i] = -1;
			}
		}
	}

	/**
	 * 获取px
	 * @return 0 px, 1 py
	 */
	private float[][] getFecMovePositions(int correctType, int placeType) {
		// Only type 0 has points (four of them); any other type gives a cnt of 0 and an empty
		// array.
		int cnt = 0;
		switch (correctType) {
		case 0:
			cnt = 4;
			break;
		default:
			break;
		}

		int type = 0;
		switch (correctType) {
		case 0:
			type = 1;
			break;
		default:
			break;
		}

		// Positions are cached per device serial, camera number and type, so each channel keeps
		// its own array for the life of this object; a cached entry of the wrong length is
		// rebuilt.
		String key = streamParamHelp.deviceSerial + "-" + streamParamHelp.cameraNo + "-" + type;
		float[][] points = fecMovePositionsMap.get(key);
		if (points == null || points.length != cnt) {
			// Worked for cnt 4: angleRatio is 90, half is 45, and r = 0.2 / cos 45° ≈ 0.283.
			// Angles 135, 45, -45 and -135 give (0.3, 0.3), (0.7, 0.3), (0.7, 0.7) and (0.3, 0.7).
			// y is subtracted from 0.5 because view y grows downward, so the order runs top-left,
			// top-right, bottom-right, bottom-left, each point 0.2 from the centre on both axes.
			float beginAngle = (cnt == 4) ? 180 : 0;
			float angleRatio = 360.0F / cnt;
			float halfAngleRatio = angleRatio / 2;
			// 小窗口半径0.2
			double r = 0.2f / Math.cos(Math.toRadians(halfAngleRatio));
			points = new float[cnt][2];
			for (int i = 0; i < cnt; i++) {
				// 以播放控件中心点为原点，右、上为正方向，水平向右为0度
				float angle = beginAngle - halfAngleRatio - i * angleRatio;
				points[i][0] = (float) (0.5 + r * Math.cos(Math.toRadians(angle)));
				points[i][1] = (float) (0.5 - r * Math.sin(Math.toRadians(angle)));
			}
			fecMovePositionsMap.put(key, points);
		}
		return points;
	}



	/**
	 * 检测是否所有FEC窗口Surface都已经设置
	 * @return true 已设置，false未设置
	 */
	private boolean checkAllFecSurfaceSet() {
		// Walks only the first subPortCount slots and returns false at the first null holder.
		for (int i = 0; i < this.subPortCount; i++) {
			SurfaceHolder surfaceHolder = fecSurfaceHolders[i];
			if (surfaceHolder == null) {
				return false;
			}
		}
		return true;
	}
	/**************************************FEC导航视图*《END》************************************************/
	
	private void onFecTouchMove(int subindex, float touchX, float touchY) {
	}
}
