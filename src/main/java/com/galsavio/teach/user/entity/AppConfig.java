/*
 * Gathers the app's remote settings in one object: ad code lists, two ad-switch configs, a
 * background, a preload flag, the unlock page style, a package list, unlock page texts, video
 * popup tips and activity settings. Each part is a separate entity type held by reference, so
 * callers reach AdCodeConfig, AppChangeAdConfig, Deblocking and the others through here. Only
 * insert_prepare_load and vip_style have defaults; every other field is null until set.
 */
package com.galsavio.teach.user.entity;

import android.text.TextUtils;

import com.galsavio.teach.start.entity.AppActivityConfig;
import com.galsavio.teach.start.entity.VideoTips;

import java.util.List;

public class AppConfig {
    /**
     * 广告代码配置
     */
    public AdCodeConfig ad_code_config;
    /**
     * app切换广告配置
     */
    public AppChangeAdConfig change_app_ad_config;
    /**
     * 首页切换广告配置
     */
    public AppChangeAdConfig change_main_ad_config;
    /**
     * 背景配置
     */
    public String index_bg;

    /**
     * 插屏广告是否提前加载
     */
    public String insert_prepare_load = "1";

    /**
     * 解锁页面风格，为空时按 "0" 处理
     */
    public String vip_style = "0";

    /**
     * Stored as the list object passed in; nothing in this class reads or checks its entries.
     */
    public List<String> black_package;
    public Deblocking deblocking;
    public VideoTips video_ad_popup;

    public AppActivityConfig activity_config;


    public AppActivityConfig getActivity_config() {
        return activity_config;
    }

    public AdCodeConfig getAd_code_config() {
        return ad_code_config;
    }

    public List<String> getBlack_package() {
        return black_package;
    }

    public AppChangeAdConfig getChange_app_ad_config() {
        return change_app_ad_config;
    }

    public AppChangeAdConfig getChange_main_ad_config() {
        return change_main_ad_config;
    }

    public Deblocking getDeblocking() {
        return deblocking;
    }

    public String getIndex_bg() {
        return index_bg;
    }

    public String getInsert_prepare_load() {
        return insert_prepare_load;
    }

    public VideoTips getVideo_ad_popup() {
        return video_ad_popup;
    }

    public String getVip_style() {
        // TextUtils.isEmpty covers both null and "", so a payload or setter that cleared the value
        // still yields "0". The default is written back to the field, so after the first call
        // direct reads of vip_style also see "0". Example: setVip_style("") followed by
        // getVip_style() returns "0".
        if (TextUtils.isEmpty(vip_style)) {
            vip_style = "0";
        }
        return vip_style;
    }

    public void setActivity_config(AppActivityConfig activity_config) {
        this.activity_config = activity_config;
    }

    public void setAd_code_config(AdCodeConfig ad_code_config) {
        this.ad_code_config = ad_code_config;
    }

    public void setBlack_package(List<String> black_package) {
        this.black_package = black_package;
    }

    public void setChange_app_ad_config(AppChangeAdConfig change_app_ad_config) {
        this.change_app_ad_config = change_app_ad_config;
    }

    public void setChange_main_ad_config(AppChangeAdConfig change_main_ad_config) {
        this.change_main_ad_config = change_main_ad_config;
    }

    public void setDeblocking(Deblocking deblocking) {
        this.deblocking = deblocking;
    }

    public void setIndex_bg(String index_bg) {
        this.index_bg = index_bg;
    }

    /**
     * Accepts any string, including null. Unlike vip_style, there is no fallback on read, so a
     * null stored here replaces the "1" default for good.
     */
    public void setInsert_prepare_load(String insert_prepare_load) {
        this.insert_prepare_load = insert_prepare_load;
    }

    public void setVideo_ad_popup(VideoTips video_ad_popup) {
        this.video_ad_popup = video_ad_popup;
    }

    public void setVip_style(String vip_style) {
        this.vip_style = vip_style;
    }
}
