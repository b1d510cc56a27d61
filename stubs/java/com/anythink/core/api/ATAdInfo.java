// Stand-in for the TopOn (AnyThink) ad SDK's ATAdInfo: describes the ad a callback is about,
// here only the id of the ad network that served it.
package com.anythink.core.api;

public class ATAdInfo {

    private final int networkFirmId;

    ATAdInfo(int networkFirmId) {
        this.networkFirmId = networkFirmId;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }
}
