// Stand-in for the TopOn (AnyThink) ad SDK's ATSplashAdListener: callbacks of an ATSplashAd.
package com.anythink.splashad.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface ATSplashAdListener {

    void onAdLoaded(boolean isTimeout);

    void onNoAdError(AdError adError);

    void onAdClick(ATAdInfo entity);

    void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo atSplashAdExtraInfo);

    void onAdLoadTimeout();

    void onAdShow(ATAdInfo entity);
}
