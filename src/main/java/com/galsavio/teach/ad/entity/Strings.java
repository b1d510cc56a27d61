/*
 * Carries the user-facing message texts for the ad and VIP flows as public string fields, so the
 * wording is supplied at run time by whoever fills the object instead of being fixed in code.
 * Every field starts null and has a matching getter and setter that only return or replace the
 * value. Nothing here supplies a fallback text, so a caller that shows one of these messages must
 * handle null or empty values itself.
 */
package com.galsavio.teach.ad.entity;

public class Strings {
    /**
     * There are twenty-one fields, and each one has exactly one getter and one setter below,
     * though in a different order. Any name-based binding must use these exact spellings,
     * vip_requst included.
     */
    public String ad_init_error;
    public String ad_unknown_config;
    public String ad_unknown_ad;
    public String ad_unknown_type;
    public String ad_unknown_loading;
    public String ad_unknown_success;
    public String ad_unknown_try;
    public String ad_unknown_error;
    public String ad_unknown_appid;
    public String ad_unknown_source;
    public String ad_unknown_context;
    public String ad_unknown_container;
    public String ad_unknown_postid;
    /**
     * The vip_* fields sit alongside the ad texts, so one Strings instance covers both flows.
     * Filling only some fields leaves the others null.
     */
    public String vip_loading;
    public String vip_requst;
    public String ad_play_error;
    public String ad_video_forbidden;
    public String vip_error;
    public String text_empty;
    public String text_loading;
    public String ad_close;


    /**
     * Getters return the stored reference as is; for example, after setText_empty("")
     * getText_empty() returns "" rather than null.
     */
    public String getAd_close() {
        return ad_close;
    }

    public String getText_empty() {
        return text_empty;
    }

    public String getText_loading() {
        return text_loading;
    }

    public String getVip_error() {
        return vip_error;
    }

    public String getAd_init_error() {
        return ad_init_error;
    }

    public String getAd_unknown_config() {
        return ad_unknown_config;
    }

    public String getAd_unknown_ad() {
        return ad_unknown_ad;
    }

    public String getAd_unknown_type() {
        return ad_unknown_type;
    }

    public String getAd_unknown_loading() {
        return ad_unknown_loading;
    }

    public String getAd_unknown_success() {
        return ad_unknown_success;
    }

    public String getAd_unknown_try() {
        return ad_unknown_try;
    }

    public String getAd_unknown_error() {
        return ad_unknown_error;
    }

    public String getAd_unknown_appid() {
        return ad_unknown_appid;
    }

    public String getAd_unknown_source() {
        return ad_unknown_source;
    }

    public String getAd_unknown_context() {
        return ad_unknown_context;
    }

    public String getAd_unknown_container() {
        return ad_unknown_container;
    }

    public String getAd_unknown_postid() {
        return ad_unknown_postid;
    }

    public String getVip_loading() {
        return vip_loading;
    }

    public String getVip_requst() {
        return vip_requst;
    }

    public String getAd_play_error() {
        return ad_play_error;
    }

    public String getAd_video_forbidden() {
        return ad_video_forbidden;
    }

    /**
     * Setters store the argument unchanged, null or empty included, so a later getter returns
     * exactly what was last set. There is no check that a text is present.
     */
    public void setAd_close(String ad_close) {
        this.ad_close = ad_close;
    }

    public void setText_empty(String text_empty) {
        this.text_empty = text_empty;
    }

    public void setText_loading(String text_loading) {
        this.text_loading = text_loading;
    }

    public void setVip_error(String vip_error) {
        this.vip_error = vip_error;
    }

    public void setAd_init_error(String ad_init_error) {
        this.ad_init_error = ad_init_error;
    }

    public void setAd_unknown_config(String ad_unknown_config) {
        this.ad_unknown_config = ad_unknown_config;
    }

    public void setAd_unknown_ad(String ad_unknown_ad) {
        this.ad_unknown_ad = ad_unknown_ad;
    }

    public void setAd_unknown_type(String ad_unknown_type) {
        this.ad_unknown_type = ad_unknown_type;
    }

    public void setAd_unknown_loading(String ad_unknown_loading) {
        this.ad_unknown_loading = ad_unknown_loading;
    }

    public void setAd_unknown_success(String ad_unknown_success) {
        this.ad_unknown_success = ad_unknown_success;
    }

    public void setAd_unknown_try(String ad_unknown_try) {
        this.ad_unknown_try = ad_unknown_try;
    }

    public void setAd_unknown_error(String ad_unknown_error) {
        this.ad_unknown_error = ad_unknown_error;
    }

    public void setAd_unknown_appid(String ad_unknown_appid) {
        this.ad_unknown_appid = ad_unknown_appid;
    }

    public void setAd_unknown_source(String ad_unknown_source) {
        this.ad_unknown_source = ad_unknown_source;
    }

    public void setAd_unknown_context(String ad_unknown_context) {
        this.ad_unknown_context = ad_unknown_context;
    }

    public void setAd_unknown_container(String ad_unknown_container) {
        this.ad_unknown_container = ad_unknown_container;
    }

    public void setAd_unknown_postid(String ad_unknown_postid) {
        this.ad_unknown_postid = ad_unknown_postid;
    }

    public void setVip_loading(String vip_loading) {
        this.vip_loading = vip_loading;
    }

    public void setVip_requst(String vip_requst) {
        this.vip_requst = vip_requst;
    }

    public void setAd_play_error(String ad_play_error) {
        this.ad_play_error = ad_play_error;
    }

    public void setAd_video_forbidden(String ad_video_forbidden) {
        this.ad_video_forbidden = ad_video_forbidden;
    }
}
