/*
 * Holds the blur switch, sampling and radius for item images as strings, leaving any numeric
 * parsing to callers. It also carries the shared extension-to-MIME helper.
 */
package com.galsavio.teach.user.entity;

import android.webkit.MimeTypeMap;

import java.io.File;

public class ItemBlurConfig {
    /**
     * 项目图片是否模糊
     */
    public String is_blur;
    /**
     * 采样
     */
    public String sampling;
    /**
     * 半径
     */
    public String radius;

    public String getIs_blur() {
        return is_blur;
    }

    /**
     * Looks up the MIME type from the lowercased text after the last dot, so "cover.WEBP" is
     * looked up as "webp". Returns null for an extension MimeTypeMap does not know.
     */
    public String getMIMEType(File file) {
        String name = file.getName();
        String name2 = name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase();
        String mIMEType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name2);
        return mIMEType;
    }

    public String getRadius() {
        return radius;
    }

    public String getSampling() {
        return sampling;
    }

    public void setIs_blur(String is_blur) {
        this.is_blur = is_blur;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public void setSampling(String sampling) {
        this.sampling = sampling;
    }
}
