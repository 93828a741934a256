/*
 * Builds an authenticated request to "order/orderPlace/updateScheduleRepairInformationStatus"
 * carrying id, status and reason. Callers set these through chained setters, and the library sends
 * them as parameters with the Content-Type, Authorization and FamilyUid headers. Both header
 * values are read from the default MMKV store when the object is constructed.
 */
package com.calravex.home.http.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class GetDingDanInfoUpdateApi implements IRequestApi {
    @Override
    public String getApi() {
        return "order/orderPlace/updateScheduleRepairInformationStatus";
    }

    /**
     * {
     *   "id": "string",
     *   "status": "string",
     *   "reason": "string"
     * }
     */

    @HttpRename("Content-Type")
    @HttpHeader
    private String Content_Type = "application/json";
    @HttpRename("Authorization")
    @HttpHeader
    private String Authorization = MMKV.defaultMMKV().decodeString("token");
    @HttpRename("FamilyUid")
    @HttpHeader
    private String FamilyUid = MMKV.defaultMMKV().decodeString("FamilyUid");

    private String id;
    /**
     * status is sent as a string, not a number, as listed in the key sample above.
     */
    private String status;
    private String reason;

    public GetDingDanInfoUpdateApi setId(String id) {
        this.id = id;
        return this;
    }

    /**
     * Chainable. A reason left unset stays null.
     */
    public GetDingDanInfoUpdateApi setReason(String reason) {
        this.reason = reason;
        return this;
    }

    public GetDingDanInfoUpdateApi setStatus(String status) {
        this.status = status;
        return this;
    }


}
