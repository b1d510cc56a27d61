/*
 * Plain holder of per-screen flags: one String for each enter or quit point plus two single flags,
 * eighteen in all, each with a public getter and setter. Every field has a default, so a freshly
 * built object already gives a value for every point even if nothing sets it. Four fields default
 * to "0" (videro_player_enter, image_player_enter, scratch_enter and game_quit), and the other
 * fourteen default to "1". The flags are text, so callers compare them as strings.
 */
package com.galsavio.teach.start.entity;

public class AppTableAdScene {
    /** 视频播放界面进入 */
    public String videro_player_enter = "0";
    /** 视频播放界面退出 */
    public String videro_player_quit = "1";
    /** 图片播放界面进入 */
    public String image_player_enter = "0";
    /** 图片播放界面退出 */
    public String image_player_quit = "1";

    /** 我的界面进入 */
    public String mine_enter = "1";
    /** 我的界面退出 */
    public String mine_quit = "1";

    /** 态解主界面进入 */
    public String scratch_main_enter = "1";
    /** 态解主界面退出 */
    public String scratch_main_quit = "1";

    /** 态解奖励领取界进入 */
    public String scratch_reward_enter = "1";
    /** 态解奖励领取界退出 */
    public String scratch_reward_quit = "1";

    /** 态解主播页面进入 */
    public String scratch_enter = "0";
    /** 态解主播页面退出 */
    public String scratch_quit = "1";

    /** 态解主播页面填写资料进入 */
    public String scratch_anchor_enter = "1";
    /** 态解主播页面填写资料退出 */
    public String scratch_anchor_quit = "1";

    /** 首页，从后台切回前台时，弹出插屏 */
    public String main_resume_insert = "1";

    /** 首页,切换到不同的页时，弹出插屏 */
    public String main_tab_insert = "1";

    /** 游戏主页进入 */
    public String game_enter = "1";

    /** 游戏退出 */
    public String game_quit = "0";

    /**
     * Getters return the field as stored; once a setter has written null they return null, not the
     * default.
     */
    public String getGame_enter() {
        return game_enter;
    }

    /**
     * game_quit is the only quit flag that defaults to "0"; every other quit flag defaults to "1".
     */
    public String getGame_quit() {
        return game_quit;
    }

    public String getImage_player_enter() {
        return image_player_enter;
    }

    public String getImage_player_quit() {
        return image_player_quit;
    }

    /**
     * This flag and main_tab_insert are the only fields without an enter or quit counterpart.
     */
    public String getMain_resume_insert() {
        return main_resume_insert;
    }

    public String getMain_tab_insert() {
        return main_tab_insert;
    }

    public String getMine_enter() {
        return mine_enter;
    }

    public String getMine_quit() {
        return mine_quit;
    }

    public String getScratch_anchor_enter() {
        return scratch_anchor_enter;
    }

    public String getScratch_anchor_quit() {
        return scratch_anchor_quit;
    }

    /**
     * scratch_enter defaults to "0", while its counterpart scratch_quit defaults to "1".
     */
    public String getScratch_enter() {
        return scratch_enter;
    }

    public String getScratch_main_enter() {
        return scratch_main_enter;
    }

    public String getScratch_main_quit() {
        return scratch_main_quit;
    }

    public String getScratch_quit() {
        return scratch_quit;
    }

    public String getScratch_reward_enter() {
        return scratch_reward_enter;
    }

    public String getScratch_reward_quit() {
        return scratch_reward_quit;
    }

    /**
     * Defaults to "0", while videro_player_quit defaults to "1"; the image player pair follows the
     * same split.
     */
    public String getVidero_player_enter() {
        return videro_player_enter;
    }

    public String getVidero_player_quit() {
        return videro_player_quit;
    }

    /**
     * Setters overwrite without checks, so null or any other text is kept exactly as given.
     */
    public void setGame_enter(String game_enter) {
        this.game_enter = game_enter;
    }

    public void setGame_quit(String game_quit) {
        this.game_quit = game_quit;
    }

    public void setImage_player_enter(String image_player_enter) {
        this.image_player_enter = image_player_enter;
    }

    public void setImage_player_quit(String image_player_quit) {
        this.image_player_quit = image_player_quit;
    }

    public void setMain_resume_insert(String main_resume_insert) {
        this.main_resume_insert = main_resume_insert;
    }

    public void setMain_tab_insert(String main_tab_insert) {
        this.main_tab_insert = main_tab_insert;
    }

    public void setMine_enter(String mine_enter) {
        this.mine_enter = mine_enter;
    }

    public void setMine_quit(String mine_quit) {
        this.mine_quit = mine_quit;
    }

    public void setScratch_anchor_enter(String scratch_anchor_enter) {
        this.scratch_anchor_enter = scratch_anchor_enter;
    }

    public void setScratch_anchor_quit(String scratch_anchor_quit) {
        this.scratch_anchor_quit = scratch_anchor_quit;
    }

    public void setScratch_enter(String scratch_enter) {
        this.scratch_enter = scratch_enter;
    }

    public void setScratch_main_enter(String scratch_main_enter) {
        this.scratch_main_enter = scratch_main_enter;
    }

    public void setScratch_main_quit(String scratch_main_quit) {
        this.scratch_main_quit = scratch_main_quit;
    }

    public void setScratch_quit(String scratch_quit) {
        this.scratch_quit = scratch_quit;
    }

    public void setScratch_reward_enter(String scratch_reward_enter) {
        this.scratch_reward_enter = scratch_reward_enter;
    }

    public void setScratch_reward_quit(String scratch_reward_quit) {
        this.scratch_reward_quit = scratch_reward_quit;
    }

    public void setVidero_player_enter(String videro_player_enter) {
        this.videro_player_enter = videro_player_enter;
    }

    public void setVidero_player_quit(String videro_player_quit) {
        this.videro_player_quit = videro_player_quit;
    }
}
