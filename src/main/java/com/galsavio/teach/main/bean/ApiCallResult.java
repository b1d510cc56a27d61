/*
 * Carries an upload address, an upload policy and an ad click address, plus a helper that maps a
 * file's extension to a MIME type.
 */
package com.galsavio.teach.main.bean;

import android.webkit.MimeTypeMap;

import java.io.File;

public class ApiCallResult {

    public String up; //文件上传地址
    public String policy; //文件打包上传参数
    public String click_ad;//点击请求地址

    public String getClick_ad() {
        return click_ad;
    }

    public String getMIMEType(File file) {
        String fName = file.getName();
        // Takes the text after the last dot, lowercased, so "Photo.JPG" gives "jpg". A name with
        // no dot yields the whole name, since lastIndexOf returns -1.
        String end = fName.substring(fName.lastIndexOf(".")+1,fName.length()).toLowerCase();
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(end);
    }

    public String getPolicy() {
        return policy;
    }

    public String getUp() {
        return up;
    }

    public void setClick_ad(String click_ad) {
        this.click_ad = click_ad;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public void setUp(String up) {
        this.up = up;
    }


}
