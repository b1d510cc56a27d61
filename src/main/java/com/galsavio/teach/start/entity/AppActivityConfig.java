/*
 * Plain holder for an activity popup's settings: one String field per setting, a public getter and
 * setter for each, and a toString that lists all twelve fields. Sizes and flags are stored as text
 * too, so callers must parse numbers and compare flags as strings. Only view_width and
 * display_close have defaults, "76" and "0"; every other field stays null until it is set.
 */
package com.galsavio.teach.start.entity;

/**
 * 活动弹窗配置实体
 */
public class AppActivityConfig {
    /** 大图高 */
    public String big_height;
    /** 大图地址 */
    public String big_img;
    /** 大图宽 */
    public String big_width;
    /** 小图高 */
    public String height;
    /** 跳转地址 */
    public String jump_url;
    /** 小图 */
    public String small_img;
    /** 小图宽 */
    public String width;
    /** 活动类型 **/
    public String activity_type;
    /** 自定义宽度 */
    public String view_width = "76";
    /** 是否显示关闭按钮 */
    public String display_close = "0";
    /** 按钮文字 */
    public String submit_text;
    /** 按钮图标 */
    public String submit_icon;

    /**
     * Getters return the stored field as it is, which is null for any field that was never set.
     */
    public String getActivity_type() {
        return activity_type;
    }

    public String getBig_height() {
        return big_height;
    }

    public String getBig_img() {
        return big_img;
    }

    public String getBig_width() {
        return big_width;
    }

    /**
     * Returns "0" unless a setter replaced it.
     */
    public String getDisplay_close() {
        return display_close;
    }

    public String getHeight() {
        return height;
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getSmall_img() {
        return small_img;
    }

    public String getSubmit_icon() {
        return submit_icon;
    }

    public String getSubmit_text() {
        return submit_text;
    }

    /**
     * Returns "76" unless a setter replaced it; the value is text, not a number.
     */
    public String getView_width() {
        return view_width;
    }

    public String getWidth() {
        return width;
    }

    /**
     * Setters accept any String without checks; passing null also erases the defaults of
     * view_width and display_close.
     */
    public void setActivity_type(String activity_type) {
        this.activity_type = activity_type;
    }

    public void setBig_height(String big_height) {
        this.big_height = big_height;
    }

    public void setBig_img(String big_img) {
        this.big_img = big_img;
    }

    public void setBig_width(String big_width) {
        this.big_width = big_width;
    }

    public void setDisplay_close(String display_close) {
        this.display_close = display_close;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setSmall_img(String small_img) {
        this.small_img = small_img;
    }

    public void setSubmit_icon(String submit_icon) {
        this.submit_icon = submit_icon;
    }

    public void setSubmit_text(String submit_text) {
        this.submit_text = submit_text;
    }

    public void setView_width(String view_width) {
        this.view_width = view_width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, and a null field prints as the word null inside
        // them, such as big_img='null'.
        return "AppActivityConfig{" + "big_height='" + big_height + '\'' + ", big_img='" + big_img + '\''
                + ", big_width='" + big_width + '\'' + ", height='" + height + '\'' + ", jump_url='" + jump_url + '\''
                + ", small_img='" + small_img + '\'' + ", width='" + width + '\'' + ", view_width='" + view_width + '\''
                + ", activity_type='" + activity_type + '\'' + ", display_close='" + display_close + '\''
                + ", submit_text='" + submit_text + '\'' + ", submit_icon='" + submit_icon + '\'' + '}';
    }
}
