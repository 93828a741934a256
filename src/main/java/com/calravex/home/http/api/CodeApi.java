/*
 * Request that sends an SMS code; unlike the other requests shown, it carries no Authorization
 * header, only a JSON content type.
 */
package com.calravex.home.http.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;

public class CodeApi implements IRequestApi {

    @HttpHeader
    @HttpRename("Content-Type")
    private String Type = "application/json";

    @Override
    public String getApi() {
        return "user/sendSmsCode";
    }
}
