/*
 * Holds one home-page configuration entry as string fields, a selector flag and a list of child
 * entries of the same type, so entries form a tree. It implements Parcelable so entries can pass
 * between Android components. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order, recursing into
 * son_page. Getters, setters and toString only read or replace fields.
 */
package com.galsavio.teach.main.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 首页配置数据
 */

public class ConfigPageBean implements Parcelable{
    public String type;
    public String text;
    /**
     * Defaults to an empty string only for the no-argument constructor; the Parcel constructor
     * overwrites it with whatever was written, which may be null.
     */
    public String target_id = "";
    public String img_url;
    public String width;
    public String height;
    public String show_index;
    public String icon;
    public String open_url;
    public String sub_title;
    public String icon_check;
    public String filter_type;
    public String params;
    public boolean selector;
    /**
     * Child entries of the same shape; this may be null, and a null list stays null across a
     * parcel round trip.
     */
    public List<ConfigPageBean> son_page;
    public String hot_img;

    public ConfigPageBean() {
    }

    /**
     * The read order must match writeToParcel field for field; reordering or adding a field on
     * only one side shifts every later value and corrupts the rest of the entry.
     */
    public ConfigPageBean(Parcel in) {
        type = in.readString();
        text = in.readString();
        target_id = in.readString();
        img_url = in.readString();
        width = in.readString();
        height = in.readString();
        show_index = in.readString();
        icon = in.readString();
        open_url = in.readString();
        sub_title = in.readString();
        icon_check = in.readString();
        filter_type = in.readString();
        params = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        selector = in.readByte() != 0;

        // Children are rebuilt with this class's own CREATOR, so nesting can go to any depth. A
        // list written as null by writeTypedList comes back as null, not as an empty list.
        son_page = in.createTypedArrayList(CREATOR);
        hot_img = in.readString();
    }

    /**
     * Required by Parcelable; Android uses it to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<ConfigPageBean> CREATOR = new Creator<ConfigPageBean>() {
        @Override
        public ConfigPageBean createFromParcel(Parcel in) {
            return new ConfigPageBean(in);
        }

        @Override
        public ConfigPageBean[] newArray(int size) {
            return new ConfigPageBean[size];
        }
    };

    public String getFilter_type() {
        return filter_type;
    }

    public String getHeight() {
        return height;
    }

    public String getHot_img() {
        return hot_img;
    }

    public String getIcon() {
        return icon;
    }

    public String getIcon_check() {
        return icon_check;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getOpen_url() {
        return open_url;
    }

    public String getParams() {
        return params;
    }

    public String getShow_index() {
        return show_index;
    }

    public List<ConfigPageBean> getSon_page() {
        return son_page;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getTarget_id() {
        return target_id;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public String getWidth() {
        return width;
    }

    public boolean isSelector() {
        return selector;
    }

    public void setFilter_type(String filter_type) {
        this.filter_type = filter_type;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setHot_img(String hot_img) {
        this.hot_img = hot_img;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIcon_check(String icon_check) {
        this.icon_check = icon_check;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setOpen_url(String open_url) {
        this.open_url = open_url;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setSelector(boolean selector) {
        this.selector = selector;
    }

    public void setShow_index(String show_index) {
        this.show_index = show_index;
    }

    public void setSon_page(List<ConfigPageBean> son_page) {
        this.son_page = son_page;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // Nested son_page entries are printed through the list's toString, which calls this method
        // on each child in turn.
        return "ConfigPageBean{" +
                "type='" + type + '\'' +
                ", text='" + text + '\'' +
                ", target_id='" + target_id + '\'' +
                ", img_url='" + img_url + '\'' +
                ", width='" + width + '\'' +
                ", height='" + height + '\'' +
                ", show_index='" + show_index + '\'' +
                ", icon='" + icon + '\'' +
                ", open_url='" + open_url + '\'' +
                ", sub_title='" + sub_title + '\'' +
                ", icon_check='" + icon_check + '\'' +
                ", filter_type='" + filter_type + '\'' +
                ", params='" + params + '\'' +
                ", hot_img='" + hot_img + '\'' +
                ", selector=" + selector +
                ", son_page=" + son_page +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero signals that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(text);
        dest.writeString(target_id);
        dest.writeString(img_url);
        dest.writeString(width);
        dest.writeString(height);
        dest.writeString(show_index);
        dest.writeString(icon);
        dest.writeString(open_url);
        dest.writeString(sub_title);
        dest.writeString(icon_check);
        dest.writeString(filter_type);
        dest.writeString(params);
        // Written as a byte to mirror readByte in the constructor, keeping both sides the same
        // width.
        dest.writeByte((byte) (selector ? 1 : 0));

        // Must stay between the selector byte and hot_img, matching the constructor's order.
        dest.writeTypedList(son_page);
        dest.writeString(hot_img);

    }
}
