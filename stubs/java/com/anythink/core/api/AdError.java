// Stand-in for the TopOn (AnyThink) ad SDK's AdError: the code and description handed to a
// listener's fail callback.
package com.anythink.core.api;

public class AdError {

    private final String code;
    private final String desc;

    AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getFullErrorInfo() {
        return "code:[ " + code + " ] desc:[ " + desc + " ]";
    }
}
