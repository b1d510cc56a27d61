/*
 * Holds the text and display settings for an unlock page. These include a title and name; format
 * strings and submit-button labels for the day, moon and quarter choices; a background image;
 * several deblocking_ and super_ texts; title attributes; and a close-button switch. Every field
 * is a public string or list with no default, so each is null until set, and each getter returns
 * the field as stored. AppConfig carries one of these as its deblocking field.
 */
package com.galsavio.teach.user.entity;

import java.util.List;

public class Deblocking {
    /**
     * 标题
     */
    public String title;
    /**
     * name has no inline description; like the other fields, it is returned exactly as set.
     */
    public String name;
    /**
     * moon_format, day_format and quarter_format are stored raw. Any formatting done with these
     * strings happens outside this class.
     */
    public String moon_format;
    /**
     * 月度解锁提交按钮文字
     */
    public String moon_submit;
    /**
     * day_format and day_desc make up the day option's text along with day_submit. There is no
     * matching desc field for moon or quarter.
     */
    public String day_format;
    public String day_desc;
    /**
     * 每天解锁提交按钮文字
     */
    public String day_submit;
    public String quarter_format;
    /**
     * 季度解锁提交按钮文字
     */
    public String quarter_submit;
    /**
     * 背景图片
     */
    public String bg_image;
    /**
     * The five deblocking_ strings are independent fields. Setting one leaves the others null, so
     * a caller that shows them has to handle each missing value on its own.
     */
    public String deblocking_tips;
    public String deblocking_tips2;
    public String deblocking_submit;
    public String deblocking_number_people;
    public String deblocking_success;
    /**
     * super_tips, super_line1 and super_line2 are likewise separate strings that stay null until
     * set.
     */
    public String super_tips;
    public String super_line1;
    public String super_line2;
    /**
     * 标题属性
     */
    public List<String> title_attribute;
    /**
     * 是否显示关闭按钮
     */
    public String show_close;

    public String getBg_image() {
        return bg_image;
    }

    public String getDay_desc() {
        return day_desc;
    }

    public String getDay_format() {
        return day_format;
    }

    public String getDay_submit() {
        return day_submit;
    }

    public String getDeblocking_number_people() {
        return deblocking_number_people;
    }

    public String getDeblocking_submit() {
        return deblocking_submit;
    }

    public String getDeblocking_success() {
        return deblocking_success;
    }

    public String getDeblocking_tips() {
        return deblocking_tips;
    }

    public String getDeblocking_tips2() {
        return deblocking_tips2;
    }

    public String getMoon_format() {
        return moon_format;
    }

    public String getMoon_submit() {
        return moon_submit;
    }

    public String getName() {
        return name;
    }

    public String getQuarter_format() {
        return quarter_format;
    }

    public String getQuarter_submit() {
        return quarter_submit;
    }

    /**
     * Returns the raw string. The class defines no default and no mapping to a boolean, so null
     * means the value was never set.
     */
    public String getShow_close() {
        return show_close;
    }

    public String getSuper_line1() {
        return super_line1;
    }

    public String getSuper_line2() {
        return super_line2;
    }

    public String getSuper_tips() {
        return super_tips;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this object.
     */
    public List<String> getTitle_attribute() {
        return title_attribute;
    }


    public void setBg_image(String bg_image) {
        this.bg_image = bg_image;
    }

    public void setDay_desc(String day_desc) {
        this.day_desc = day_desc;
    }

    public void setDay_format(String day_format) {
        this.day_format = day_format;
    }

    public void setDay_submit(String day_submit) {
        this.day_submit = day_submit;
    }

    public void setDeblocking_number_people(String deblocking_number_people) {
        this.deblocking_number_people = deblocking_number_people;
    }

    public void setDeblocking_submit(String deblocking_submit) {
        this.deblocking_submit = deblocking_submit;
    }

    public void setDeblocking_success(String deblocking_success) {
        this.deblocking_success = deblocking_success;
    }

    public void setDeblocking_tips(String deblocking_tips) {
        this.deblocking_tips = deblocking_tips;
    }

    public void setDeblocking_tips2(String deblocking_tips2) {
        this.deblocking_tips2 = deblocking_tips2;
    }

    public void setMoon_format(String moon_format) {
        this.moon_format = moon_format;
    }

    public void setMoon_submit(String moon_submit) {
        this.moon_submit = moon_submit;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuarter_format(String quarter_format) {
        this.quarter_format = quarter_format;
    }

    public void setQuarter_submit(String quarter_submit) {
        this.quarter_submit = quarter_submit;
    }

    public void setShow_close(String show_close) {
        this.show_close = show_close;
    }

    public void setSuper_line1(String super_line1) {
        this.super_line1 = super_line1;
    }

    public void setSuper_line2(String super_line2) {
        this.super_line2 = super_line2;
    }

    public void setSuper_tips(String super_tips) {
        this.super_tips = super_tips;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Keeps a reference to the caller's list rather than copying it, so later edits to that list
     * show up here.
     */
    public void setTitle_attribute(List<String> title_attribute) {
        this.title_attribute = title_attribute;
    }
}
