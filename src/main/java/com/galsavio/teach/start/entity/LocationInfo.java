/*
 * Plain holder for latitude, longitude, city and province as Strings, with a getter and setter for
 * each and a toString that lists all four fields. Every field starts null, and the coordinates are
 * kept as text, so callers parse them when they need numbers.
 */
package com.galsavio.teach.start.entity;

/**
 * 地理位置信息
 */

public class LocationInfo {
    /**
     * 纬度
     */
    public String latitudel;
    /**
     * 经度
     */
    public String longitude;
    /**
     * 城市
     */
    public String city;
    /**
     * 省
     */
    public String province;

    public String getCity() {
        return city;
    }

    public String getLatitudel() {
        return latitudel;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Stores the value as given, without range or format checks.
     */
    public void setLatitudel(String latitudel) {
        this.latitudel = latitudel;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    @Override
    public String toString() {
        // A null field prints as null inside the quotes, such as city='null'.
        return "LocationInfo{" + "latitudel='" + latitudel + '\'' + ", longitude='" + longitude + '\'' + ", city='"
                + city + '\'' + ", province='" + province + '\'' + '}';
    }
}
