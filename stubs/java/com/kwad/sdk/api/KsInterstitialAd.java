// Stand-in for the Kuaishou ad SDK's KsInterstitialAd: a loaded interstitial the app shows.
package com.kwad.sdk.api;

import android.app.Activity;

public interface KsInterstitialAd {

    void showInterstitialAd(Activity activity, KsVideoPlayConfig config);
}
