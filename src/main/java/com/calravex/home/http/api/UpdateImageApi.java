/*
 * Builds a form-body request to oss/upload/single carrying one File and an optional folderType.
 * Unlike the header-based request classes here, it declares no content type or token header
 * fields.
 */
package com.calravex.home.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestBodyStrategy;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.RequestBodyType;

import java.io.File;

public final class UpdateImageApi implements IRequestApi, IRequestType {

    @Override
    public IRequestBodyStrategy getBodyType() {
        return RequestBodyType.FORM;
    }


    /**
     * The file is required up front; setImage can replace it later, and folderType stays null
     * until setFolderType is called.
     */
    public UpdateImageApi(File file) {
        this.file = file;
    }

    /** 图片文件 */
    private File file;
    private String folderType;

    @Override
    public String getApi() {
        return "oss/upload/single";
    }



    public UpdateImageApi setFolderType(String folderType) {
        this.folderType = folderType;
        return this;
    }

    public UpdateImageApi setImage(File file) {
        this.file = file;
        return this;
    }





}
