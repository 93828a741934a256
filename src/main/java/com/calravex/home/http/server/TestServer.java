/*
 * Overrides the host for the test environment, reusing the production server type.
 */
package com.calravex.home.http.server;

/**
 *    desc   : 测试环境
 */
public class TestServer extends ReleaseServer {
    @Override
    public String getHost() {
        return "https://api.app.example/";
    }

}
