package ad.listener;

import com.anythink.banner.api.ATBannerView;
import com.anythink.nativead.api.ATNative;

/**
 * Outcomes of a banner or native ad request. All hooks are no-ops.
 */
public abstract class BannerAdListener {

    /**
     * Subclasses override only the hooks they need; the rest do nothing.
     */
    public void onTopOnBannerLoaded(ATBannerView bannerView) {
    }

    public void onTopOnNativeLoaded(ATNative nativeAd) {
    }

    public void onError(int code, String message) {
    }

    public void onClose() {
    }
}
