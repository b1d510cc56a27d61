/*
 * Holds one verification delay time as a string; it is null until set and never parsed here.
 */
package com.galsavio.teach.user.entity;

public class VerificationInfo {
    /**
     * 验证延迟时间
     */
    public String delay_time;

    public String getDelay_time() {
        return delay_time;
    }

    public void setDelay_time(String delay_time) {
        this.delay_time = delay_time;
    }
}
