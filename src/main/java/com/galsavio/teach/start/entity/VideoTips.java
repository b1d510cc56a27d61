/*
 * Plain holder of tip texts, on/off switches and delays, each a String with a public getter and
 * setter. The switches offon and offon_window and both delays default to "0"; the texts and
 * show_second start null. Delays and show_second are stored as text, so callers must parse them.
 */
package com.galsavio.teach.start.entity;

/**
 * 倍数底部提示数据
 */
public class VideoTips {

    /** 是否开启tips */
    public String offon = "0";

    /** 播放视频几秒后显示 */
    public String show_second;

    /** 任务提示文案 */
    public String task_tips;

    /** vip 用户展示的文案 */
    public String vip_tips;

    /** 应用提示文案 */
    public String app_tips;

    /** 悬浮窗提示是否开启 */
    public String offon_window = "0";

    /** 悬浮窗权限提示文案  */
    public String toast_window_permission;

    /** 悬浮窗任务提示文案  */
    public String toast_window_task;

    /** 悬浮窗权限提示文案延迟  */
    public String toast_window_permission_delayed = "0";

    /** 悬浮窗任务提示文案延迟  */
    public String toast_window_task_delayed = "0";


    public String getApp_tips() {
        return app_tips;
    }

    /**
     * Returns "0" unless a setter replaced it; callers compare it as a string.
     */
    public String getOffon() {
        return offon;
    }

    public String getOffon_window() {
        return offon_window;
    }

    /**
     * Can be null, because show_second has no default.
     */
    public String getShow_second() {
        return show_second;
    }

    public String getTask_tips() {
        return task_tips;
    }

    public String getToast_window_permission() {
        return toast_window_permission;
    }

    /**
     * The delay is kept as text with a default of "0"; nothing here fixes its unit.
     */
    public String getToast_window_permission_delayed() {
        return toast_window_permission_delayed;
    }

    public String getToast_window_task() {
        return toast_window_task;
    }

    public String getToast_window_task_delayed() {
        return toast_window_task_delayed;
    }

    public String getVip_tips() {
        return vip_tips;
    }

    /**
     * Setters store the given text without checks, and null replaces any default.
     */
    public void setApp_tips(String app_tips) {
        this.app_tips = app_tips;
    }

    public void setOffon(String offon) {
        this.offon = offon;
    }

    public void setOffon_window(String offon_window) {
        this.offon_window = offon_window;
    }

    public void setShow_second(String show_second) {
        this.show_second = show_second;
    }

    public void setTask_tips(String task_tips) {
        this.task_tips = task_tips;
    }

    public void setToast_window_permission(String toast_window_permission) {
        this.toast_window_permission = toast_window_permission;
    }

    public void setToast_window_permission_delayed(String toast_window_permission_delayed) {
        this.toast_window_permission_delayed = toast_window_permission_delayed;
    }

    public void setToast_window_task(String toast_window_task) {
        this.toast_window_task = toast_window_task;
    }

    public void setToast_window_task_delayed(String toast_window_task_delayed) {
        this.toast_window_task_delayed = toast_window_task_delayed;
    }

    public void setVip_tips(String vip_tips) {
        this.vip_tips = vip_tips;
    }
}
