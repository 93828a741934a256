/*
 * Request that adds a task, carrying a JSON content type plus Authorization and FamilyUid headers.
 */
package com.calravex.home.http.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

/**
 * 添加任务
 */
public class AddTaskApi implements IRequestApi {

    @HttpHeader
    @HttpRename("Content-Type")
    private String Type = "application/json";

    /**
     * Both header values come from the default MMKV store when this object is created.
     */
    @HttpHeader
    @HttpRename("Authorization")
    private String Token = MMKV.defaultMMKV().decodeString("token");

    @HttpHeader
    @HttpRename("FamilyUid")
    private String FamilyUid = MMKV.defaultMMKV().decodeString("FamilyUid");

    @Override
    public String getApi() {
        return "device/task/addTask";
    }
}
