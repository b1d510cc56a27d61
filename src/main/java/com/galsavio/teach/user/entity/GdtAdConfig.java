/*
 * Holds five ad code strings, one each for the reward video, splash, stream, banner and insert
 * placements. Each has a getter and a setter and no default, so an unset placement reads as null.
 */
package com.galsavio.teach.user.entity;

public class GdtAdConfig {
    /**
     * 激励视频广告代码
     */
    public  String reward;
    /**
     * 开屏广告代码
     */
    public  String splash;
    /**
     * 信息流代码
     */
    public  String stream;
    /**
     * Banner代码
     */
    public  String banner;
    /**
     * 插屏代码
     */
    public  String insert;

    /**
     * Returns the banner code unchanged; nothing here checks that it is present.
     */
    public String getBanner() {
        return banner;
    }

    public String getInsert() {
        return insert;
    }

    public String getReward() {
        return reward;
    }

    public String getSplash() {
        return splash;
    }

    public String getStream() {
        return stream;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setInsert(String insert) {
        this.insert = insert;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public void setSplash(String splash) {
        this.splash = splash;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }
}
