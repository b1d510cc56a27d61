/*
 * Describes one home-screen row and reports its view type to the multi-type adapter through
 * getItemType. That type is derived from the itemCategory string rather than the stored itemType.
 * Other fields carry the row's key, title, lock state, counts, tip text, attribute strings, icon
 * and an optional feed-ad object, each with a plain getter and setter.
 */
package com.galsavio.teach.main.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.kwad.sdk.api.KsFeedAd;

import java.util.List;

public class IndexData implements MultiItemEntity {

    /**
     * View type codes used by the adapter to pick a layout; 0 is also the fallback for empty or
     * unrecognised categories.
     */
    public static final int ITEM_TYPE_UNKNOWN = 0;
    public static final int ITEM_TYPE_SELECTED = 1;
    public static final int ITEM_TYPE_GRIDE = 2;
    public static final int ITEM_TYPE_PROGRESS = 3;
    public static final int ITEM_TYPE_DRAW = 4;

    /**
     * 申请条件
     */
    public String key;
    public String title;

    /**
     * 锁的状态 0：未锁定，1：锁定
     */
    public String state;

    /**
     * 剩余天数或次数
     */
    public String surplus_num;

    /**
     * 总天数或次数
     */
    public String day_num;
    public String tips_txt;
    public String deblock_status;
    /**
     * 项目属性
     */
    public List<String> attribute;
    public String icon;
    public String itemCategory;
    /**
     * Overwritten by every getItemType call, so a value set through setItemType lasts only until
     * the type is next read.
     */
    public int itemType;
    public KsFeedAd ksFeedAd;

    public List<String> getAttribute() {
        return attribute;
    }

    public String getDay_num() {
        return day_num;
    }

    public String getDeblock_status() {
        return deblock_status;
    }

    public String getIcon() {
        return icon;
    }

    public String getItemCategory() {
        return itemCategory;
    }

    @Override
    public int getItemType() {
        // TextUtils.isEmpty treats null and "" alike, and both give ITEM_TYPE_UNKNOWN. "1" to "4"
        // map to types 1 to 4; anything else, such as "5" or " 2", also gives ITEM_TYPE_UNKNOWN.
        if (TextUtils.isEmpty(itemCategory)) {
            itemType = ITEM_TYPE_UNKNOWN;
        } else if (TextUtils.equals(itemCategory, "1")) {
            itemType = ITEM_TYPE_SELECTED;
        } else if (TextUtils.equals(itemCategory, "2")) {
            itemType = ITEM_TYPE_GRIDE;
        } else if (TextUtils.equals(itemCategory, "3")) {
            itemType = ITEM_TYPE_PROGRESS;
        } else if (TextUtils.equals(itemCategory, "4")) {
            itemType = ITEM_TYPE_DRAW;
        } else {
            itemType = ITEM_TYPE_UNKNOWN;
        }

        return itemType;
    }

    public String getKey() {
        return key;
    }

    public KsFeedAd getKsFeedAd() {
        return ksFeedAd;
    }

    public String getState() {
        return state;
    }

    public String getSurplus_num() {
        return surplus_num;
    }

    public String getTips_txt() {
        return tips_txt;
    }

    public String getTitle() {
        return title;
    }

    public void setAttribute(List<String> attribute) {
        this.attribute = attribute;
    }

    public void setDay_num(String day_num) {
        this.day_num = day_num;
    }

    public void setDeblock_status(String deblock_status) {
        this.deblock_status = deblock_status;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setItemCategory(String itemCategory) {
        this.itemCategory = itemCategory;
    }

    /**
     * Has no lasting effect on getItemType, which recomputes the field from itemCategory.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setKsFeedAd(KsFeedAd ksFeedAd) {
        this.ksFeedAd = ksFeedAd;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setSurplus_num(String surplus_num) {
        this.surplus_num = surplus_num;
    }

    public void setTips_txt(String tips_txt) {
        this.tips_txt = tips_txt;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
