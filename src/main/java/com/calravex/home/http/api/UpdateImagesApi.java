/*
 * Builds a form-body request to oss/upload/multi carrying a list of Files and an optional
 * folderType. It has the same shape as the single-file upload class but points at a different
 * path, and it declares no token header field.
 */
package com.calravex.home.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestBodyStrategy;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.RequestBodyType;

import java.io.File;
import java.util.List;

public final class UpdateImagesApi implements IRequestApi, IRequestType {

    @Override
    public IRequestBodyStrategy getBodyType() {
        return RequestBodyType.FORM;
    }


    /**
     * Stores the list reference as given rather than a copy, so changes the caller makes to that
     * list before sending show up in the request.
     */
    public UpdateImagesApi(List<File> files) {
        this.files = files;
    }

    /** 图片文件 */
    private List<File> files;
    private String folderType;

    @Override
    public String getApi() {
        return "oss/upload/multi";
    }



    public UpdateImagesApi setFolderType(String folderType) {
        this.folderType = folderType;
        return this;
    }

    public UpdateImagesApi setImage(List<File> files) {
        this.files = files;
        return this;
    }





}
