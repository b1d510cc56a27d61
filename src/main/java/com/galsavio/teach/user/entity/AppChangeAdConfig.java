/*
 * Holds three string switches for the full-screen, table-screen and start-screen ads, each
 * defaulting to "0" when nothing sets it. It also has a helper that maps a file's extension to a
 * MIME type.
 */
package com.galsavio.teach.user.entity;

import android.webkit.MimeTypeMap;

import java.io.File;

public class AppChangeAdConfig {
    /**
     * 全屏广告是否换字节
     */
    public String full_screen_ad = "0";
    /**
     * table页面广告是否换字节
     */
    public String table_screen_ad = "0";
    /**
     * 开屏广告是否换字节
     */
    public String start_screen_ad = "0";

    public String getFull_screen_ad() {
        return full_screen_ad;
    }

    /**
     * Takes the text after the last dot, lowercases it and asks Android's MimeTypeMap for its
     * type: "clip.MP4" gives "mp4" and then "video/mp4". A name with no dot is used whole, because
     * lastIndexOf returns -1 and the substring starts at 0. An unknown extension yields null.
     */
    public String getMIMEType(File file) {
        String name = file.getName();
        String name2 = name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase();
        String mIMEType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name2);
        return mIMEType;
    }

    public String getStart_screen_ad() {
        return start_screen_ad;
    }

    public String getTable_screen_ad() {
        return table_screen_ad;
    }

    public void setFull_screen_ad(String full_screen_ad) {
        this.full_screen_ad = full_screen_ad;
    }

    public void setStart_screen_ad(String start_screen_ad) {
        this.start_screen_ad = start_screen_ad;
    }

    public void setTable_screen_ad(String table_screen_ad) {
        this.table_screen_ad = table_screen_ad;
    }
}
