/*
 * Holds a home-screen response: a state string, the task_list of IndexData rows, two tip texts and
 * an ad item configuration, each with a plain getter and setter.
 */
package com.galsavio.teach.main.bean;

import com.galsavio.teach.ad.entity.PostConfig;

import java.util.List;

public class Index {
    public String state;

    /**
     * 广告申请item数据
     */
    public List<IndexData> task_list;

    public String tips_txt;

    /**
     * 解锁顶部提示文字
     */
    public String unlock_tips_txt;

    /**
     * The contents are defined by PostConfig; this class only stores and returns the reference.
     */
    public PostConfig ad_item_config;

    public PostConfig getAd_item_config() {
        return ad_item_config;
    }

    public String getState() {
        return state;
    }

    /**
     * Returns the stored list as is, so it is null when the field was never set.
     */
    public List<IndexData> getTask_list() {
        return task_list;
    }

    public String getTips_txt() {
        return tips_txt;
    }

    public String getUnlock_tips_txt() {
        return unlock_tips_txt;
    }

    public void setAd_item_config(PostConfig ad_item_config) {
        this.ad_item_config = ad_item_config;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTask_list(List<IndexData> task_list) {
        this.task_list = task_list;
    }

    public void setTips_txt(String tips_txt) {
        this.tips_txt = tips_txt;
    }

    public void setUnlock_tips_txt(String unlock_tips_txt) {
        this.unlock_tips_txt = unlock_tips_txt;
    }
}
