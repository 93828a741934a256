/* Stand-in for the camera vendor's log upload service. Nothing is uploaded: a record is logged. */
package com.videogo.ezdclog;

import com.google.gson.Gson;
import com.videogo.ezdclog.params.EZLogStreamClientParams;
import com.videogo.util.LogUtil;

public class EZDcLogManager {
    private static final EZDcLogManager INSTANCE = new EZDcLogManager();

    public static EZDcLogManager getInstance() {
        return INSTANCE;
    }

    public void submit(EZLogStreamClientParams params) {
        LogUtil.d("EZDcLogManager", new Gson().toJson(params));
    }
}
