/*
 * Holds four image names, for the tag, VIP, video and game images, as plain strings with getters,
 * setters and a toString. None of them has a default.
 */
package com.galsavio.teach.user.entity;

public class ImageConfig {
    /**
     * 标签图片名
     */
    public String tag_img;
    /**
     * VIP 图片名
     */
    public String vip_img;
    /**
     * 视频图片名
     */
    public String video_img;
    /**
     * 游戏图片名
     */
    public String game_img;

    public String getGame_img() {
        return game_img;
    }

    public String getTag_img() {
        return tag_img;
    }

    public String getVideo_img() {
        return video_img;
    }

    public String getVip_img() {
        return vip_img;
    }

    public void setGame_img(String game_img) {
        this.game_img = game_img;
    }

    public void setTag_img(String tag_img) {
        this.tag_img = tag_img;
    }

    public void setVideo_img(String video_img) {
        this.video_img = video_img;
    }

    public void setVip_img(String vip_img) {
        this.vip_img = vip_img;
    }

    @Override
    public String toString() {
        // Wraps each value in single quotes so that names with spaces stay readable in logs. An
        // unset field prints as 'null'.
        return "ImageConfig{" +
                "tag_img='" + tag_img + '\'' +
                ", vip_img='" + vip_img + '\'' +
                ", video_img='" + video_img + '\'' +
                ", game_img='" + game_img + '\'' +
                '}';
    }
}
