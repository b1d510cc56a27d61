/*
 * Holds a signed-in user's profile as strings: nickname, avatar, signature, position, sex, phone,
 * wallet money, two VIP fields, user id and auth token. It also has two counters and a nested
 * AdConfigBean. sex, money, vip, look_num and config_num start at "0" and the rest start null.
 * Values that look numeric, such as money, are kept as text, so callers parse them. The class also
 * carries the shared extension-to-MIME lookup.
 */
package com.galsavio.teach.user.entity;

import android.webkit.MimeTypeMap;

import java.io.File;

public class AppUserInfo {

    /**
     * 昵称
     */
    public String nickname;
    /**
     * 头像
     */
    public String avatar;
    /**
     * 个性签名
     */
    public String signature;
    /**
     * 职位
     */
    public String position;
    /**
     * 性别，默认为0
     */
    public String sex = "0";
    /**
     * 手机
     */
    public String phone;

    /**
     * 钱包余额
     */
    public String money = "0";

    /**
     * 是否是VIP
     */
    public String is_vip;

    /**
     * 用户id
     */
    public String userid;

    /**
     * 用户授权token
     */
    public String token;

    /**
     * 用户是否是VIP
     */
    public String vip = "0";
    /**
     * look_num and config_num default to "0" rather than null, so reading an unset counter gives
     * "0". A setter can still store null here.
     */
    public String look_num = "0";
    public String config_num = "0";
    /**
     * Nested ad settings for this user; null until set.
     */
    public AdConfigBean ad_config;

    public AdConfigBean getAd_config() {
        return ad_config;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getConfig_num() {
        return config_num;
    }

    /**
     * is_vip has no default, while vip starts at "0". The two are stored and returned
     * independently, and nothing in this class keeps them in step.
     */
    public String getIs_vip() {
        return is_vip;
    }

    public String getLook_num() {
        return look_num;
    }

    /**
     * Same extension lookup as the other entities: "photo.JPG" becomes "jpg" and then
     * "image/jpeg". Null comes back for an extension MimeTypeMap does not know.
     */
    public String getMIMEType(File file) {
        String name = file.getName();
        String name2 = name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase();
        String mIMEType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name2);
        return mIMEType;
    }

    public String getMoney() {
        return money;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getPosition() {
        return position;
    }

    public String getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public String getToken() {
        return token;
    }

    public String getUserid() {
        return userid;
    }

    public String getVip() {
        return vip;
    }

    public void setAd_config(AdConfigBean ad_config) {
        this.ad_config = ad_config;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setConfig_num(String config_num) {
        this.config_num = config_num;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public void setLook_num(String look_num) {
        this.look_num = look_num;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }


    /**
     * Static nested class, so it can be created without an AppUserInfo. It holds an ad's source,
     * type, code and delay, all as strings with no defaults.
     */
    public static class AdConfigBean {
        public String ad_source;
        public String ad_type;
        public String ad_code;
        /**
         * The delay is kept as text; nothing here converts it or checks that it is numeric.
         */
        public String delayed_second;


        public String getAd_code() {
            return ad_code;
        }

        public String getAd_source() {
            return ad_source;
        }

        public String getAd_type() {
            return ad_type;
        }

        public String getDelayed_second() {
            return delayed_second;
        }

        public void setAd_code(String ad_code) {
            this.ad_code = ad_code;
        }

        public void setAd_source(String ad_source) {
            this.ad_source = ad_source;
        }

        public void setAd_type(String ad_type) {
            this.ad_type = ad_type;
        }

        public void setDelayed_second(String delayed_second) {
            this.delayed_second = delayed_second;
        }
    }
}
