/*
 * Lets a caller hear how an interstitial turned out by overriding only the hooks it needs, since
 * every default is empty. Each network has its own loaded hook, so each one receives that
 * network's ad object type.
 */
package ad.listener;

import com.anythink.interstitial.api.ATInterstitial;
import com.kwad.sdk.api.KsInterstitialAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/**
 * Outcomes of an interstitial ad of any network. All hooks are no-ops.
 */
public abstract class InterstitialAdListener {

    public void onTopOnAdLoaded(ATInterstitial topOnAd) {
    }

    public void onKsAdLoaded(KsInterstitialAd ksInterstitialAd) {
    }

    public void onGdtAdLoaded(UnifiedInterstitialAD iad) {
    }

    public void onShow() {
    }

    public void onClick() {
    }

    public void onClose() {
    }

    public void onError(int code, String message) {
    }
}
