/*
 * Drives interstitial display on top of AdTopOnManager: it schedules a show, with or without a
 * delay, shows a cached TopOn interstitial if one exists, and otherwise loads one from the insert
 * ad config and shows it as soon as it loads. One shared listener keeps the showing flag in step
 * with the ad. When an ad closes, that listener clears the cache and preloads the next ad, so the
 * following show call can find it ready.
 */
package ad.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.natives.LogUtils;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.galsavio.teach.ad.entity.PostConfig;
import com.galsavio.teach.base.LibApplication;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import ad.listener.InterstitialAdListener;

/**
 * 插屏广告控制类
 */
public class InsertManager {

    private volatile static InsertManager INSTANCE;

    public static final String TAG = "InsertManager";

    /**
     * 获取实例
     */
    public static InsertManager getInstance() {
        if (INSTANCE == null) {
            synchronized (InsertManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new InsertManager();
                }
            }
        }
        return INSTANCE;
    }

    private int showMode = 1;
    // 当前插屏广告是否显示中
    private boolean showing;
    // 是否需要显示插屏广告
    private boolean pending;
    /**
     * Bound to the main looper, so delayed shows run on the UI thread; it is created only when a
     * delay is first needed.
     */
    private Handler handler;

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean isShowing) {
        showing = isShowing;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean p) {
        pending = p;
    }

    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * Shared by every show and load started here; each loaded callback shows the ad only when the
     * current temporary activity exists and is not finishing, and marks showing first.
     */
    private InterstitialAdListener interstitialListener = new InterstitialAdListener() {
        @Override
        public void onClose() {
            setShowing(false);
            AdTopOnManager.getInstance().clearInterstitial();
            // The used ad is cleared first so the preload creates a new one instead of reusing the
            // closed ad.
            loadInsertAd();
        }

        @Override
        public void onError(int errorCode, String errorReason) {
            setShowing(false);
        }

        @Override
        public void onTopOnAdLoaded(ATInterstitial topOnAd) {
            // 加载成功
            Activity activity = LibApplication.getInstance().getTempActivity();
            if (topOnAd != null && activity != null && !activity.isFinishing()) {
                setShowing(true);
                topOnAd.show(activity);
            }
        }

        @Override
        public void onClick() {
        }

        @Override
        public void onShow() {
            setShowing(true);
        }

        @Override
        public void onKsAdLoaded(KsInterstitialAd ksInterstitialAd) {
            Activity activity = LibApplication.getInstance().getTempActivity();
            if (ksInterstitialAd != null && activity != null && !activity.isFinishing()) {
                setShowing(true);
                // Played in portrait with sound enabled.
                KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder().showLandscape(false).build();
                playConfig.setVideoSoundEnable(true);
                ksInterstitialAd.showInterstitialAd(activity, playConfig);
            }
        }

        @Override
        public void onGdtAdLoaded(UnifiedInterstitialAD iad) {
            Activity activity = LibApplication.getInstance().getTempActivity();
            if (iad != null && activity != null && !activity.isFinishing()) {
                setShowing(true);
                iad.show(activity);
            }
        }
    };


    /**
     * 显示插屏广告
     */
    private void showInsertAd() {
        if (AdTopOnManager.getInstance().hasInterstitial()) {
            // topon
            AdTopOnManager.getInstance().showInterstitial(interstitialListener);
        } else {
            // 加载广告
            PostConfig post = AdConfigManager.getInstance().getInsertConfigChecked(true);
            // Loading only goes ahead when the config has a non-empty code and its source is
            // exactly "8"; a source of "3" or an empty code does nothing.
            if (post != null && !TextUtils.isEmpty(post.getAd_source()) && !TextUtils.isEmpty(post.getAd_code())
                    && !"5".equals(post.getAd_source()) && !"3".equals(post.getAd_source())
                    && !"1".equals(post.getAd_source()) && "8".equals(post.getAd_source())) {
                // Passing the shared listener makes the ad show as soon as it loads.
                AdTopOnManager.getInstance().loadInterstitial(post.getAd_code(), interstitialListener);
            }
        }
    }

    /**
     * t毫秒后显示插屏广告
     */
    public void showInsertAfterMillis(long t) {
        // Any earlier scheduled show is dropped first, so a call with 3000 ms followed by one with
        // 1000 ms shows only once, after 1000 ms.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.removeMessages(0);
        }
        boolean logged = LogUtils.getInstance().log(TAG, "showInsert");
        // When the log call returns true, nothing is shown or scheduled.
        if (!logged) {
            if (t <= 0) {
                showInsertAd();
            } else {
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showInsertAd();
                    }
                }, t);
            }
        }
    }

    /**
     * delay秒后显示插屏广告
     */
    public void showInsertDelayed(double delay) {
        // Seconds become milliseconds, e.g. 1.5 gives 1500; zero, negative values and NaN give 0
        // and show at once.
        long t = delay > 0 ? (long) (delay * 1000) : 0L;
        showInsertAfterMillis(t);
    }

    /**
     * 预加载插屏广告
     */
    public void loadInsertAd() {
        // 获取广告配置
        PostConfig post = AdConfigManager.getInstance().getInsertConfig();
        if (post != null && !TextUtils.isEmpty(post.getAd_source()) && !TextUtils.isEmpty(post.getAd_code())
                && !"5".equals(post.getAd_source()) && !"3".equals(post.getAd_source())
                && !"1".equals(post.getAd_source()) && "8".equals(post.getAd_source())) {
            // Preloads with a null listener, so the ad is only cached and nothing shows it; the
            // next showInsertAd finds it through hasInterstitial.
            AdTopOnManager.getInstance().loadInterstitialAd(LibApplication.getInstance().getTempActivity(), post.getAd_code(), null);
        }
    }

}
