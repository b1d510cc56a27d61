/*
 * Describes one reward task as five string fields: type, down_path, package_name, step and
 * btn_close. It has plain getters and setters and a toString for logging. No field has a default,
 * so each one is null until it is set.
 */
package com.galsavio.teach.ad.entity;

public class RewardTask {

    public String type;
    public String down_path;
    public String package_name;
    public String step;
    public String btn_close;

    public String getBtn_close() {
        return btn_close;
    }

    public String getDown_path() {
        return down_path;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getStep() {
        return step;
    }

    public String getType() {
        return type;
    }


    public void setBtn_close(String btn_close) {
        this.btn_close = btn_close;
    }

    public void setDown_path(String down_path) {
        this.down_path = down_path;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so an unset field prints as type='null'. This
        // makes it distinguishable from the text "null" only by context, not by the output.
        return "RewardTask{" +
                "type='" + type + '\'' +
                ", down_path='" + down_path + '\'' +
                ", package_name='" + package_name + '\'' +
                ", step='" + step + '\'' +
                ", btn_close='" + btn_close + '\'' +
                '}';
    }
}
