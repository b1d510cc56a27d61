// Stand-in for the TopOn (AnyThink) ad SDK's ATBannerView: a FrameLayout that loads a banner for
// its placement and reports the result to its listener on the main looper.
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.AdError;
import com.anythink.core.api.AdSupport;

public class ATBannerView extends FrameLayout {

    private String placementId;
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final AdError error = AdSupport.checkRequest(placementId);
        AdSupport.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (error != null) {
                    listener.onBannerFailed(error);
                } else {
                    listener.onBannerLoaded();
                }
            }
        });
    }
}
