/*
 * Holds the configuration of one ad slot as strings and can be passed between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor must handle the same fields in the
 * same order: ad_source, ad_type, ad_code, delayed_second, show_index. prob is not written, so a
 * copy rebuilt from a parcel has prob null.
 */
package com.galsavio.teach.ad.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PostConfig implements Parcelable {

    public String ad_code;
    /**
     * The defaults "1" and "0" hold only for objects built with the no-argument constructor. The
     * Parcel constructor overwrites them with whatever was written, null included.
     */
    public String ad_source = "1";
    public String ad_type;
    /**
     * prob is left out of writeToParcel, so it is lost whenever a PostConfig crosses a Parcel
     * boundary.
     */
    public String prob;
    public String delayed_second="0";
    public String show_index;

    public String getAd_code() {
        return ad_code;
    }

    public String getAd_source() {
        return ad_source;
    }

    public String getAd_type() {
        return ad_type;
    }

    public String getProb() {
        return prob;
    }

    public String getDelayed_second() {
        return delayed_second;
    }

    public String getShow_index() {
        return show_index;
    }

    public void setAd_code(String ad_code) {
        this.ad_code = ad_code;
    }

    public void setAd_source(String ad_source) {
        this.ad_source = ad_source;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public void setProb(String prob) {
        this.prob = prob;
    }

    public void setDelayed_second(String delayed_second) {
        this.delayed_second = delayed_second;
    }

    public void setShow_index(String show_index) {
        this.show_index = show_index;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in the Parcel constructor; swapping two lines
        // would put, say, ad_type's value into ad_source on the other side.
        dest.writeString(ad_source);
        dest.writeString(ad_type);
        dest.writeString(ad_code);
        dest.writeString(delayed_second);
        dest.writeString(show_index);
    }

    /**
     * Keeps the field defaults: ad_source "1", delayed_second "0", and the rest null.
     */
    public PostConfig() {

    }

    /**
     * Reads the same five strings in the order writeToParcel wrote them.
     */
    public PostConfig(Parcel in) {
        ad_source = in.readString();
        ad_type = in.readString();
        ad_code = in.readString();
        delayed_second = in.readString();
        show_index = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild PostConfig objects and arrays
     * from a Parcel.
     */
    public static final Creator<PostConfig> CREATOR = new Creator<PostConfig>() {
        @Override
        public PostConfig createFromParcel(Parcel source) {
            return new PostConfig(source);
        }

        @Override
        public PostConfig[] newArray(int size) {
            return new PostConfig[size];
        }
    };
}
