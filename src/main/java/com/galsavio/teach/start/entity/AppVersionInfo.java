/*
 * Holds version info in eleven String fields, each with a getter and setter, and implements
 * Parcelable so instances can travel in a Parcel. writeToParcel and the Parcel constructor handle
 * the same eleven fields in the same order, and CREATOR rebuilds instances through that
 * constructor. compel_update, wifi_auto_down and up default to "0", and the rest start null.
 * getMIMEType maps a file's extension to a MIME type and reads no field.
 */
package com.galsavio.teach.start.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * 应用版本信息
 */
public class AppVersionInfo implements Parcelable {

    /**
     * id
     */
    public String id;
    /**
     * 版本名
     */
    public String version;
    /**
     * 下载地址
     */
    public String down_url;
    /**
     * 版本描述
     */
    public String desp;
    /**
     * 添加时间
     */
    public String addtime;
    /**
     * 版本code
     */
    public String version_code;
    /**
     * apk大小
     */
    public String size;

    /**
     * 更新时间
     */
    public String uptimec;

    /**
     * 强制更新
     */
    public String compel_update = "0";

    /**
     * wifi自动下载
     */
    public String wifi_auto_down = "0";

    /**
     * Defaults to "0" like the two flags above and is the last value written to and read from the
     * parcel.
     */
    public String up = "0";

    public String getAddtime() {
        return addtime;
    }

    public String getCompel_update() {
        return compel_update;
    }

    public String getDesp() {
        return desp;
    }

    public String getDown_url() {
        return down_url;
    }

    public String getId() {
        return id;
    }

    /**
     * 计算文件的文件类型
     *
     * @param file 计算类型的文件
     * @return 计算后的文件类 格式例如：image/png
     */
    public String getMIMEType(File file) {
        // The extension is the text after the last dot, lower-cased, so "App.APK" gives "apk".
        // With no dot, lastIndexOf returns -1 and the whole name is used, so "readme" looks up
        // "readme".
        String name = file.getName();
        String end = name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase();
        // MimeTypeMap returns null for an unknown extension, and that null is passed back to the
        // caller.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(end);
        return type;
    }

    public String getSize() {
        return size;
    }

    public String getUp() {
        return up;
    }

    public String getUptimec() {
        return uptimec;
    }

    public String getVersion() {
        return version;
    }

    public String getVersion_code() {
        return version_code;
    }

    public String getWifi_auto_down() {
        return wifi_auto_down;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setCompel_update(String compel_update) {
        this.compel_update = compel_update;
    }

    public void setDesp(String desp) {
        this.desp = desp;
    }

    public void setDown_url(String down_url) {
        this.down_url = down_url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setUp(String up) {
        this.up = up;
    }

    public void setUptimec(String uptimec) {
        this.uptimec = uptimec;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public void setWifi_auto_down(String wifi_auto_down) {
        this.wifi_auto_down = wifi_auto_down;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly; a field
        // added, removed or moved on one side only shifts every later value.
        dest.writeString(this.id);
        dest.writeString(this.version);
        dest.writeString(this.down_url);
        dest.writeString(this.desp);
        dest.writeString(this.addtime);
        dest.writeString(this.version_code);
        dest.writeString(this.size);
        dest.writeString(this.uptimec);
        dest.writeString(this.compel_update);
        dest.writeString(this.wifi_auto_down);
        dest.writeString(this.up);
    }

    public AppVersionInfo() {
    }

    /**
     * Sets nothing: the flag is ignored, and the defaults apply just as with the no-argument
     * constructor.
     */
    public AppVersionInfo(boolean flag) {
    }

    /**
     * Reads the strings back in write order; a null that was written reads back as null, replacing
     * the "0" defaults.
     */
    public AppVersionInfo(Parcel in) {
        this.id = in.readString();
        this.version = in.readString();
        this.down_url = in.readString();
        this.desp = in.readString();
        this.addtime = in.readString();
        this.version_code = in.readString();
        this.size = in.readString();
        this.uptimec = in.readString();
        this.compel_update = in.readString();
        this.wifi_auto_down = in.readString();
        this.up = in.readString();
    }

    /**
     * Parcelable requires this so the framework can rebuild single instances and arrays of this
     * type.
     */
    public static final Parcelable.Creator<AppVersionInfo> CREATOR = new Parcelable.Creator<AppVersionInfo>() {
        @Override
        public AppVersionInfo createFromParcel(Parcel source) {
            return new AppVersionInfo(source);
        }

        @Override
        public AppVersionInfo[] newArray(int size) {
            // Returns an array of nulls; the caller fills in the elements.
            return new AppVersionInfo[size];
        }
    };
}
