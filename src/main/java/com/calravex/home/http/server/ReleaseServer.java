/*
 * Supplies the fixed base host that production requests are sent to.
 */
package com.calravex.home.http.server;

import com.hjq.http.config.IRequestServer;

/**
 *    desc   : 正式环境
 */
public class ReleaseServer implements IRequestServer {

    @Override
    public String getHost() {
        return "https://api.app.example/";
    }
}
