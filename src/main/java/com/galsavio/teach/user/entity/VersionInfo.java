/*
 * Describes an app version that can be offered as an update: id, version name and code, download
 * URL, description, size, timestamps and update flags, all as strings. It implements Parcelable so
 * it can be passed in an Intent or Bundle. writeToParcel writes the eleven fields in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 * compel_update, wifi_auto_down and up default to "0" for objects built directly.
 */
package com.galsavio.teach.user.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class VersionInfo implements Parcelable {
    /**
     * Android looks up this static CREATOR field by name when unparcelling. createFromParcel hands
     * off to the Parcel constructor, and newArray only allocates an empty array of the requested
     * size.
     */
    public static final Creator<VersionInfo> CREATOR = new Creator<VersionInfo>() {
        @Override
        public VersionInfo createFromParcel(Parcel in) {
            return new VersionInfo(in);
        }

        @Override
        public VersionInfo[] newArray(int size) {
            return new VersionInfo[size];
        }
    };
    public String id;
    public String version;
    public String down_url;
    public String desp;
    public String addtime;
    public String version_code;
    public String size;
    public String uptimec;
    /**
     * 强制更新 0否 1强制更新
     */
    public String compel_update = "0";
    /**
     * 是否WiFi下自动下载 0否 1是
     */
    public String wifi_auto_down = "0";
    public String up = "0";

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public String toString() {
        return "VersionInfo{" +
                "id='" + id + '\'' +
                ", version='" + version + '\'' +
                ", down_url='" + down_url + '\'' +
                ", desp='" + desp + '\'' +
                ", addtime='" + addtime + '\'' +
                ", version_code='" + version_code + '\'' +
                ", size='" + size + '\'' +
                ", uptimec='" + uptimec + '\'' +
                ", compel_update='" + compel_update + '\'' +
                ", wifi_auto_down='" + wifi_auto_down + '\'' +
                ", up='" + up + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the contract, because the Parcel constructor reads in exactly this
        // sequence. Adding, removing or reordering a field here without the same change there
        // shifts every later value into the wrong field.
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
    /**
     * Keeps the field defaults, so the three flags read "0" and every other field is null.
     */
    public VersionInfo() {
    }

    public VersionInfo(Parcel in) {
        // Each read overwrites the field default, so a flag written as null comes back as null
        // rather than "0".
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
     * With true, fills in sample values through the setters: no forced update, a sample
     * description, size, version name, version code and download link. It leaves id, addtime,
     * uptimec and the other flags untouched. With false, it behaves like the no-argument
     * constructor.
     */
    public VersionInfo(boolean test) {
        if (test) {
            setCompel_update("0");
            setDesp("有新版本更新\n1.修复BUG\n2.修复BUG");
            setSize("11.0");
            setVersion("1.0.01");
            setVersion_code("100000");
            setDown_url("http://app.inke.cn/spread/inkeguanwang.apk");

        }
    }

    public String getAddtime() {
        return addtime;
    }

    /**
     * Returns the raw flag; per the field comment, "1" means a forced update and "0" means not. No
     * conversion to a boolean happens here.
     */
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

    /**
     * Same raw-string convention: "1" means automatic download on WiFi and "0" means not.
     */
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
}
