package ad.listener;

import com.anythink.splashad.api.ATSplashAd;

/**
 * Outcomes of a splash ad. All hooks are no-ops.
 */
public abstract class SplashAdListener {

    public void onSuccess(ATSplashAd splashAd) {
    }

    public void onShow() {
    }

    public void onClick() {
    }

    public void onClose() {
    }

    /**
     * A timeout has its own hook and does not go through onError.
     */
    public void onTimeOut() {
    }

    public void onError(int code, String message) {
    }
}
