/*
 * Posts one appraisal of a repair record to the save path, with seven values set through chained
 * setters and the session headers read from MMKV. The HTTP library sends the unannotated fields as
 * parameters and the annotated ones as headers. No reply type is declared in this class.
 */
package com.calravex.home.http.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class GetPingJiaSaveApi implements IRequestApi {

    /**
     * All seven are Strings, including the scores and isAnonymity, so callers turn numbers into
     * text, for example a score of 5 becomes "5"; any left unset stay null.
     */
    private String pkScheduleRepairInformation;
    private String id;
    private String userUid;
    private String isAnonymity;
    private String appraiseContent;
    private String speedScore;
    private String professionalScore;

    public GetPingJiaSaveApi setAppraiseContent(String appraiseContent) {
        this.appraiseContent = appraiseContent;
        return this;
    }

    public GetPingJiaSaveApi setId(String id) {
        this.id = id;
        return this;
    }

    public GetPingJiaSaveApi setIsAnonymity(String isAnonymity) {
        this.isAnonymity = isAnonymity;
        return this;
    }

    public GetPingJiaSaveApi setPkScheduleRepairInformation(String pkScheduleRepairInformation) {
        this.pkScheduleRepairInformation = pkScheduleRepairInformation;
        return this;
    }

    public GetPingJiaSaveApi setProfessionalScore(String professionalScore) {
        this.professionalScore = professionalScore;
        return this;
    }

    public GetPingJiaSaveApi setSpeedScore(String speedScore) {
        this.speedScore = speedScore;
        return this;
    }

    public GetPingJiaSaveApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    @HttpRename("Content-Type")
    @HttpHeader
    private String contentType = "application/json";

    /**
     * Captured from MMKV when the object is built, so construct it only after the user has a token
     * stored.
     */
    @HttpRename("Authorization")
    @HttpHeader
    private String authorization = MMKV.defaultMMKV().decodeString("token");

    @HttpRename("FamilyUid")
    @HttpHeader
    private String familyUid = MMKV.defaultMMKV().decodeString("FamilyUid");


    @Override
    public String getApi() {
        return "schedule/scheduleAppraise/saveScheduleAppraise";
    }
}
