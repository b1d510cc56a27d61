/*
 * Holds the app IDs for several SDKs (byte_app_id, gdt_app_id, um_app_id, bugly_app_id) plus
 * byte_app_name, all as strings with getters and setters and no defaults. It also carries the same
 * extension-to-MIME lookup helper found in other entity classes in this package.
 */
package com.galsavio.teach.user.entity;

import android.webkit.MimeTypeMap;

import java.io.File;

public class AppSdkConfig {
    /**
     * 字节广告ID
     */
    public String byte_app_id;
    /**
     * 字节广告名称
     */
    public String byte_app_name;
    /**
     * 广点通应用ID
     */
    public String gdt_app_id;
    /**
     * UM 应用id
     */
    public String um_app_id;
    /**
     *  bugly 监控id
     */
    public String bugly_app_id;


    public String getBugly_app_id() {
        return bugly_app_id;
    }

    public String getByte_app_id() {
        return byte_app_id;
    }

    public String getByte_app_name() {
        return byte_app_name;
    }

    public String getGdt_app_id() {
        return gdt_app_id;
    }

    /**
     * Lowercases the part after the last dot before the lookup, so "A.PNG" and "a.png" both map to
     * "image/png". For "archive.tar.gz" only "gz" is looked up. Returns null when MimeTypeMap
     * knows no type for the extension.
     */
    public String getMIMEType(File file) {
        String name = file.getName();
        String name2 = name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase();
        String mIMEType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name2);
        return mIMEType;
    }

    public String getUm_app_id() {
        return um_app_id;
    }

    public void setBugly_app_id(String bugly_app_id) {
        this.bugly_app_id = bugly_app_id;
    }

    public void setByte_app_id(String byte_app_id) {
        this.byte_app_id = byte_app_id;
    }

    public void setByte_app_name(String byte_app_name) {
        this.byte_app_name = byte_app_name;
    }

    public void setGdt_app_id(String gdt_app_id) {
        this.gdt_app_id = gdt_app_id;
    }

    public void setUm_app_id(String um_app_id) {
        this.um_app_id = um_app_id;
    }
}
