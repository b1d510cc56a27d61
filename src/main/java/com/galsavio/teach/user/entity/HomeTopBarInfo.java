/*
 * Holds one top-bar entry for the home page: a title, a jump URL and a tag image. All three are
 * strings with no defaults or checks, so any of them may be null.
 */
package com.galsavio.teach.user.entity;

public class HomeTopBarInfo {
    /**
     * 标题
     */
    public String title;
    /**
     * 跳转链接
     */
    public String jump_url;
    /**
     * 标题图片
     */
    public String tag_img;

    public String getJump_url() {
        return jump_url;
    }

    public String getTag_img() {
        return tag_img;
    }

    public String getTitle() {
        return title;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setTag_img(String tag_img) {
        this.tag_img = tag_img;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
