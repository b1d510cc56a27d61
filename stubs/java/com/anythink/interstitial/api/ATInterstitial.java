// Stand-in for the TopOn (AnyThink) ad SDK's ATInterstitial: loads an interstitial for a placement
// and, once loaded, shows it; every callback is posted to the main looper.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.AdSupport;

public class ATInterstitial {

    private final String placementId;
    private ATInterstitialListener listener;
    private int networkFirmId;
    private boolean loaded;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the network firm id reported in the ATAdInfo of later callbacks (0 by default).
     */
    public void setNetworkFirmId(int networkFirmId) {
        this.networkFirmId = networkFirmId;
    }

    public void load() {
        final AdError error = AdSupport.checkRequest(placementId);
        AdSupport.post(new Runnable() {
            @Override
            public void run() {
                loaded = error == null;
                if (listener == null) {
                    return;
                }
                if (error != null) {
                    listener.onInterstitialAdLoadFail(error);
                } else {
                    listener.onInterstitialAdLoaded();
                }
            }
        });
    }

    public void show(Activity activity) {
        if (!loaded || activity == null || activity.isFinishing()) {
            final AdError error = AdSupport.error(AdSupport.CODE_NOT_READY,
                    loaded ? "no activity to show the ad in" : "ad is not loaded");
            AdSupport.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onInterstitialAdVideoError(error);
                    }
                }
            });
            return;
        }
        // A shown ad is used up; another show needs a new load.
        loaded = false;
        final ATAdInfo info = AdSupport.adInfo(networkFirmId);
        AdSupport.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialAdShow(info);
                }
            }
        });
        // Close follows show at once in this stub; in the TopOn SDK, onInterstitialAdClose comes
        // only when the user closes the ad.
        AdSupport.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialAdClose(info);
                }
            }
        });
    }
}
